/*
 * One-method callback carrying only a success flag.
 */
package com.talvirio.center.sdk.listener;

/**
 * 微信小程序分享结果
 */
public interface IWechatShareListener {
    void onShareMini(boolean isSuccessful);
}
