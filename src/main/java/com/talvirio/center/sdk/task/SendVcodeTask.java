/*
 * Posts caller-built params to the given URL through HttpUtils, using the caller's context. Only
 * success is handled here: it logs the result, or "null" when there is none. Failures and the
 * other callbacks use HttpListener's default behaviour.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.utils.Logger;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SendVcodeTask implements BaseTask {

    private final Context mContext;
    private final String url;
    private final Map<String,String> params;

    public SendVcodeTask(Context mContext, String url, Map<String, String> params) {
        this.mContext = mContext;
        this.url = url;
        this.params = params;
    }

    @Override
    public void start() {
        HttpUtils.post(mContext, url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject result, String msg) throws JSONException {
                super.onHttpSuccess(code, result, msg);
                Logger.i("send mobile Vcode success：" + (result == null ? "null" : result.toString()));
            }
        });
    }

}
