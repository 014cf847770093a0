package com.talvirio.center.sdk.listener;

/**
 * 绑定账号回调
 */
public interface IBindAccountListener {
    /**
     * @param type "weixin" 或 "mobile"
     * @param name 微信昵称或手机号，失败时为 null
     */
    void onBindCallback(String type, boolean isSuccess, String name);
}
