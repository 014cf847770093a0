/*
 * Implements the purchase hook by handing a web payment URL to the Alipay SDK's PayTask
 * interceptor. It then relays the asynchronous return URL and result code to the caller's listener
 * on the UI thread.
 */
package com.talvirio.purchasealipay;

import android.app.Activity;

import com.alipay.sdk.app.H5PayCallback;
import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.util.H5PayResultModel;
import com.talvirio.plugin_framework.Middle.IMiddlePurchaseAlipay;
import com.talvirio.plugin_framework.callback.IPurchaseAlipayListener;

public class PurchaseManager extends IMiddlePurchaseAlipay {

    @Override
    public boolean purchase(final Activity activity, String url, final IPurchaseAlipayListener listener) {
        PayTask alipay = new PayTask(activity);
        // The boolean the SDK returns is passed back unchanged; the payment outcome arrives later
        // through onPayResult, not through this value.
        boolean result = alipay.payInterceptorWithUrl(url, true, new H5PayCallback() {
            @Override
            public void onPayResult(final H5PayResultModel result) {
                final String url = result.getReturnUrl();
                String resultCode = result.getResultCode();
                // runOnUiThread puts the listener call on the Activity's UI thread, whatever
                // thread the SDK calls back on; a null listener just drops the result.
                activity.runOnUiThread(new Runnable() {
                    public void run() {
                        if(listener!=null){
                            listener.onPayResult(url,resultCode);
                        }
                    }
                });
            }
        });
        return result;
    }

}
