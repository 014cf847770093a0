/*
 * Callbacks for a phone-number login page. They report the result with a code and token, clicks by
 * type and code, whether the page opened, and a request for customer service.
 */
package com.talvirio.plugin_framework.callback;

public interface IShanyanListener {
    /**
     * @param code 100 取号成功, 101/103 其他方式登录, 102 取号失败, 104 游客登录, 105 微信登录
     */
    void onShanyanResult(int code, boolean result, String token, String msg);

    void onClickAction(int type, int code, String message);

    void onOpenLogin(boolean isSuc, String result);

    void onContactCustomService();
}
