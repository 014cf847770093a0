/*
 * Forwards WeChat API creation, login and mini-program sharing to an IMiddleWechat object from the
 * base helper, and does nothing when isSuccessful() is false.
 */
package com.talvirio.common.logic;

import android.content.Context;

import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IShareWxListener;
import com.talvirio.plugin_framework.Middle.IMiddleWechat;

import java.util.Map;

/**
 * @Desc 微信登录与分享
 */
public class WechatHelper extends BaseIMiddleHelper {

    private IMiddleWechat wechat;

    public WechatHelper() {
        super("com.talvirio.wechat.WechatManager");
        if (isSuccessful()) {
            wechat = (IMiddleWechat) getNewInstance();
        }
    }

    public void createWXApi(Context context, String appId) {
        if (isSuccessful()) {
            wechat.createWXApi(context, appId);
        }
    }

    /**
     * When isSuccessful() is false the listener is never called, so a login flow waiting on it
     * gets no result.
     */
    public void onLogin(IAuthWXListener listener) {
        if (isSuccessful()) {
            wechat.onLogin(listener);
        }
    }

    /**
     * 分享小程序
     */
    public void shareMedia(Map<String, String> params, IShareWxListener listener) {
        if (isSuccessful()) {
            wechat.shareMedia(params, listener);
        }
    }
}
