/*
 * Registered through XoSDK.setWelcomeListener; onFinish carries no data.
 */
package com.talvirio.center.sdk.mvp.inter;

/**
 * Told once the welcome dialog closes without a switch of account.
 */
public interface IWelcomeListener {
    void onFinish();
}
