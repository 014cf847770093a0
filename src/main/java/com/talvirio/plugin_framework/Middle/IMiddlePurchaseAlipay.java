/*
 * Abstract plugin for paying from a web page URL. purchase returns a boolean at once, and the
 * result code arrives later through IPurchaseAlipayListener.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;

import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

/**
 * 支付宝 H5 支付拦截插件
 */
public abstract class IMiddlePurchaseAlipay {

    public abstract boolean purchase(Activity activity, String url, IPurchaseAlipayListener listener);

}
