// Stand-in for Alipay's app SDK auth task (com.alipay.sdk.app.OpenAuthTask): there is no Alipay app to
// authorise in, so the user is taken to agree at once. The callback gets 9000 and the auth code
// "alipay_auth_" + the auth link (param "url"), which the SDK server stand-in accepts for that link.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.util.Map;

public class OpenAuthTask {

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bizResult);
    }

    /**
     * The activity is ignored here, whereas the real task uses it to open Alipay's authorisation.
     */
    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, final Callback callback,
                        boolean isShowLoading) {
        Log.d("OpenAuthTask", bizType + " " + scheme);
        final Bundle result = new Bundle();
        result.putString("auth_code", "alipay_auth_" + params.get("url"));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onResult(9000, "success", result);
            }
        });
    }
}
