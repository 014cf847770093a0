/*
 * A single callback that gives the page URL and the payment result code as a string.
 */
package com.talvirio.plugin_framework.callback;

public interface IPurchaseAlipayListener {
    /**
     * @param payResultCode "9000" 为支付成功
     */
    void onPayResult(String url, String payResultCode);
}
