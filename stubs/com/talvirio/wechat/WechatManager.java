// Stand-in for the WeChat plug-in module com.talvirio.wechat.WechatManager (WeChat OpenSDK login and share):
// no WeChat app, so the user authorises at once: onLogin answers errCode 0 with {"code":"wx_<openid>"}
// (openid kept per install), which the SDK server stand-in accepts; shares succeed.
package com.talvirio.wechat;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IShareWxListener;
import com.talvirio.plugin_framework.Middle.IMiddleWechat;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;
import java.util.UUID;

public class WechatManager extends IMiddleWechat {
    private static final String TAG = "WechatStub";
    private Context context;

    @Override
    public void createWXApi(Context context, String appId) {
        this.context = context.getApplicationContext();
        Log.d(TAG, "registerApp " + appId);
    }

    @Override
    public void onLogin(IAuthWXListener listener) {
        SharedPreferences sp = context.getSharedPreferences("wechat_stub", Context.MODE_PRIVATE);
        String openid = sp.getString("openid", "");
        if (openid.isEmpty()) {
            openid = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openid", openid).apply();
        }
        try {
            // This answers at once, on the caller's thread, with the same code at every login,
            // while a real WeChat auth code is single-use and arrives later from the WeChat app.
            listener.onAuthCallback(0, new JSONObject().put("code", "wx_" + openid));
        } catch (JSONException e) {
            listener.onAuthCallback(-1, null);
        }
    }

    @Override
    public void shareMedia(Map<String, String> params, IShareWxListener listener) {
        Log.d(TAG, "share mini program " + params);
        listener.onShareCallback(true);
    }
}
