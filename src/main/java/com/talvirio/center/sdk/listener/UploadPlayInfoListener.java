/*
 * Optional callback for upload results; both methods do nothing unless overridden.
 */
package com.talvirio.center.sdk.listener;

public class UploadPlayInfoListener {
    public void onSuccess(String msg){

    }

    public void onFailure(String msg){

    }
}
