/*
 * Abstract identity check plugin. It takes an ID number and a name from an Activity and answers
 * through IRealNameVerifyCallback.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;

import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

/**
 * 支付宝实名认证插件
 */
public abstract class IMiddleRealNameVerify {

    public abstract void realVerify(Activity activity, String certNo, String userName, IRealNameVerifyCallback callback);

}
