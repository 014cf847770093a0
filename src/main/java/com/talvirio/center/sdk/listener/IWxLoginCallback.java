/*
 * Single no-argument callback; failure has no method here.
 */
package com.talvirio.center.sdk.listener;

/**
 * 微信登录成功
 */
public interface IWxLoginCallback {
    void onSuccess();
}
