/*
 * Hands a payment URL to an IMiddlePurchaseAlipay object from the base helper and reports whether
 * it was accepted as an Alipay payment.
 */
package com.talvirio.common.logic.alipay;

import android.app.Activity;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddlePurchaseAlipay;
import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

/**
 * @Desc 支付宝 H5 支付拦截
 */
public class PurchaseHelper extends BaseIMiddleHelper {

    private IMiddlePurchaseAlipay purchaseAlipay;

    public PurchaseHelper() {
        super("com.talvirio.purchasealipay.PurchaseManager");
        if (isSuccessful()) {
            purchaseAlipay = (IMiddlePurchaseAlipay) getNewInstance();
        }
    }

    /**
     * @return true when the plug-in took the URL as an Alipay payment; false without the plug-in
     */
    public boolean purchase(Activity activity, String url, IPurchaseAlipayListener listener) {
        // When false comes back because isSuccessful() failed, the listener is never called, so
        // the return value is the only answer the caller gets.
        if (isSuccessful()) {
            return purchaseAlipay.purchase(activity, url, listener);
        }
        return false;
    }
}
