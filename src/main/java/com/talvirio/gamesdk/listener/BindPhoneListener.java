/*
 * Result callback for quick phone binding: success, or failure with a message.
 */
package com.talvirio.gamesdk.listener;

/**
 * 快捷绑定手机号结果
 */
public interface BindPhoneListener {
    void onSuccess();

    void onFailure(String msg);
}
