// Stand-in for Alipay's app SDK (com.alipay.sdk.util.H5PayResultModel): the result code of an H5 payment
// ("9000" paid) and the address the cashier returns to.
package com.alipay.sdk.util;

public class H5PayResultModel {
    private final String resultCode;
    private final String returnUrl;

    public H5PayResultModel(String resultCode, String returnUrl) {
        this.resultCode = resultCode;
        this.returnUrl = returnUrl;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getReturnUrl() {
        return returnUrl;
    }
}
