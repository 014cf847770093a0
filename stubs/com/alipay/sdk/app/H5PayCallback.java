// Stand-in for Alipay's app SDK (com.alipay.sdk.app.H5PayCallback): the answer to PayTask.payInterceptorWithUrl.
package com.alipay.sdk.app;

import com.alipay.sdk.util.H5PayResultModel;

public interface H5PayCallback {
    void onPayResult(H5PayResultModel result);
}
