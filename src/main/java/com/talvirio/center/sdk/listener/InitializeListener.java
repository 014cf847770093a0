/*
 * Single int-code callback, taken by XoSDK's initTomato and initDalmetro.
 */
package com.talvirio.center.sdk.listener;

/**
 * 初始化结果，0 为成功
 */
public interface InitializeListener {
    void initback(int code);
}
