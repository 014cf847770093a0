/*
 * Forwards real-name verification to an IMiddleRealNameVerify object from the base helper;
 * onRealVerify maps to realVerify with the same arguments in the same order.
 */
package com.talvirio.common.logic.alipay;

import android.app.Activity;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleRealNameVerify;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

/**
 * @Desc 支付宝实名认证
 */
public class RealNameHelper extends BaseIMiddleHelper {

    private IMiddleRealNameVerify realNameVerify;

    public RealNameHelper() {
        super("com.talvirio.purchasealipay.RealNameVerifyManager");
        if (isSuccessful()) {
            realNameVerify = (IMiddleRealNameVerify) getNewInstance();
        }
    }

    /**
     * When isSuccessful() is false this returns at once and the callback is never invoked.
     */
    public void onRealVerify(Activity activity, String appId, String userid, IRealNameVerifyCallback callback) {
        if (isSuccessful()) {
            realNameVerify.realVerify(activity, appId, userid, callback);
        }
    }
}
