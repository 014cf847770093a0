/*
 * View supplies phone and code and reports whether the agreement is accepted. It hears success
 * with mobile and vcode, login, account list or send failure; onSendCode takes an int type.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IVerificationCodeListener {

    interface View {
        String getPhoneNumber();

        String getCode();

        boolean isAgreePrivacyAndAgreement();

        void onApplySuccess(String mobile, String vcode);

        void onLoginSuccess();

        void onMobileAccountList(String extension, String mobile);

        void onSendCodeFailure();
    }

    interface Presenter {
        void doPhoneCodeLogin();

        void onMobileAccountList();

        void onSendCode(int type);

        void onVerifyMobile();
    }
}
