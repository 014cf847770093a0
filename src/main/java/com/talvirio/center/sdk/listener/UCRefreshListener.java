/*
 * Refresh callback: subclasses must implement onRefreshUi, while onFailure is an optional empty
 * hook.
 */
package com.talvirio.center.sdk.listener;

public abstract class UCRefreshListener {

    public abstract void onRefreshUi();

    public void onFailure(String errorMsg){

    }
}
