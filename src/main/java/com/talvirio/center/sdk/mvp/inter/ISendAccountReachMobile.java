/*
 * View supplies phone number and code and hears send results; the presenter offers onSendCode,
 * onCallbackMerge and doSendMobile with a password.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface ISendAccountReachMobile {

    interface View {
        String getPhoneNumber();

        String getCode();

        void onSendonFailure();

        void onSendSuccess();
    }

    interface Presenter {
        void onCallbackMerge();

        void onSendCode();

        void doSendMobile(String password);
    }
}
