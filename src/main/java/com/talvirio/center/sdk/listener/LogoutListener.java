/*
 * No-argument callback, registered through XoSDK.setLogoutListener.
 */
package com.talvirio.center.sdk.listener;

/**
 * 登出回调
 */
public interface LogoutListener {
    void onLogout();
}
