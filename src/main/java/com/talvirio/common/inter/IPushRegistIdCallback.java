/*
 * Callback that receives the push service's registration id.
 */
package com.talvirio.common.inter;

public interface IPushRegistIdCallback {
    void onCallback(String registrationId);
}
