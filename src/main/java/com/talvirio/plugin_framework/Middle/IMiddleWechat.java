/*
 * Abstract WeChat plugin. createWXApi takes a Context and app id, onLogin reports authorization
 * through IAuthWXListener, and shareMedia shares from a string map and reports through
 * IShareWxListener.
 */
package com.talvirio.plugin_framework.Middle;

import android.content.Context;

import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IShareWxListener;

import java.util.Map;

/**
 * 微信登录与小程序分享插件
 */
public abstract class IMiddleWechat {

    public abstract void createWXApi(Context context, String appId);

    public abstract void onLogin(IAuthWXListener listener);

    public abstract void shareMedia(Map<String, String> params, IShareWxListener listener);

}
