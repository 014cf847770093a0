/*
 * Starts an Alipay SDK account-authorisation task for real-name verification. It forwards the
 * resulting code, message and Bundle to whichever callback the latest realVerify call stored.
 */
package com.talvirio.purchasealipay;

import android.app.Activity;
import android.os.Bundle;

import com.alipay.sdk.app.OpenAuthTask;
import com.talvirio.plugin_framework.Middle.IMiddleRealNameVerify;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

import java.util.HashMap;
import java.util.Map;

public class RealNameVerifyManager extends IMiddleRealNameVerify {

    private final String returnurl = "loveverify://xhhd.realname/open?verifyResult=";

    private IRealNameVerifyCallback callback;

    @Override
    public void realVerify(Activity activity, String certNo, String userName, IRealNameVerifyCallback callback) {
        // Kept in a field because authCallback reads it only when the result arrives. A second
        // call made before the first result replaces it, so both results then go to the newer
        // callback.
        this.callback = callback;
        Map<String, String> params = new HashMap<String, String>();
        // certNo is passed in the params map under the key url, not in the URL built below.
        params.put("url", certNo);
        // userName is appended straight after the prefix's final '=', so "abc" ends the URL with
        // verifyResult=abc.
        String url = returnurl+userName;
        OpenAuthTask task = new OpenAuthTask(activity);
        task.execute(url, OpenAuthTask.BizType.AccountAuth, params, authCallback, true);

    }

    private OpenAuthTask.Callback authCallback = new OpenAuthTask.Callback() {
        @Override
        public void onResult(int code, String msg, Bundle bundle) {
            if(callback!=null){
                callback.onResult(code,msg,bundle);
            }

        }
    };
}
