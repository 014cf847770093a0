/*
 * View supplies phone number and code and receives send results, login success, or
 * onMobileAccountList with extension, account list and mobile strings.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IMobileLogin {

    interface View {
        String getPhoneNumber();

        String getCode();

        boolean isAgreePrivacyAndAgreement();

        void onLoginSuccess();

        void onSendCodeFailure();

        void onSendCodeSuccess();

        void onMobileAccountList(String extension, String mobileAccountList, String mobile);
    }

    interface Presenter {
        void onSendCode();

        void doPhoneCodeLogin();
    }
}
