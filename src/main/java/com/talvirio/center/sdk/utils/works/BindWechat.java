/*
 * Binds a WeChat account for the game in two steps: WeChat authorization through ApiMiddle, then a
 * bind request sent with the returned auth data. Every path ends in onResult, which reports to the
 * listener with the type it was given. Only a successful response that carries a "data" object
 * counts as bound, and then the returned name is also stored in DataCenter.
 */
package com.talvirio.center.sdk.utils.works;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 游戏调用的绑定微信：微信授权后提交绑定，结果回调给 IBindAccountListener
 */
public class BindWechat {
    /**
     * Not used here; it is handed back unchanged in the callback so the caller can tell which bind
     * finished.
     */
    private final String type;
    private final IBindAccountListener listener;

    public BindWechat(String type, IBindAccountListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * Asynchronous: the result comes later through the listener, never as a return value.
     */
    public void bind() {
        ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {
            @Override
            public void onAuthCallback(int code, JSONObject json) {
                // Only code 0 goes on to the server call; any other code is reported as a failure
                // with no name.
                if (code == 0) {
                    onBind(json);
                } else {
                    onResult(false, null);
                }
            }
        });
    }

    private void onBind(JSONObject json) {
        new AccountLoginRegisterModel().onBindWechat(json, new HttpListener() {
            @Override
            public void onHttpException(String result) {
                // The super calls keep HttpListener's shared handling, including closing its
                // loading dialog, before the failure is reported.
                super.onHttpException(result);
                onResult(false, null);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                onResult(false, null);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);
                // The bind result sits under a nested "data" object. Without it the bind is
                // reported as a failure even though the request itself succeeded.
                JSONObject bindData = data.optJSONObject("data");
                if (bindData == null) {
                    onResult(false, null);
                    return;
                }
                // optString gives "" when "name" is missing, so a success can carry an empty name.
                String name = bindData.optString("name");
                // Stored before the callback, so a listener that reads DataCenter sees the new
                // name.
                DataCenter.getInstance().setWeixinName(name);
                onResult(true, name);
            }
        });
    }

    private void onResult(boolean isSuccess, String name) {
        // A null listener is allowed; the outcome is then dropped.
        if (listener != null) {
            listener.onBindCallback(type, isSuccess, name);
        }
    }
}
