package com.talvirio.center.sdk.listener;

/**
 * 绑定手机监听
 */
public interface BindMobileListener {
}
