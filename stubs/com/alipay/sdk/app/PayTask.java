// Stand-in for Alipay's app SDK pay task (com.alipay.sdk.app.PayTask), a billing service: no payment is
// made. An Alipay cashier page is taken over and answered unpaid ("6001", the user left the cashier);
// only a test's own setPaid(true) makes it answer paid ("9000" with the page's return_url).
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

public class PayTask {
    private static boolean paid = false;

    public PayTask(Activity activity) {
    }

    /**
     * The real PayTask has no setPaid. Here the flag is static, so the answer it picks holds for
     * every PayTask made afterwards in the process.
     */
    public static void setPaid(boolean isPaid) {
        paid = isPaid;
    }

    /**
     * Returns false for a page that is not an Alipay cashier; the web view then loads it itself.
     */
    public boolean payInterceptorWithUrl(String url, boolean isShowPayLoading, final H5PayCallback callback) {
        if (!url.startsWith("http") || !url.contains("alipay")) {
            return false;
        }
        final H5PayResultModel result = paid
                ? new H5PayResultModel("9000", Uri.parse(url).getQueryParameter("return_url"))
                : new H5PayResultModel("6001", "");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onPayResult(result);
            }
        });
        return true;
    }
}
