/*
 * Result callback for sending a verification code, with a failure message.
 */
package com.talvirio.gamesdk.listener;

/**
 * 发送验证码结果
 */
public interface SendCodeListener {
    void onSuccess();

    void onFailure(String msg);
}
