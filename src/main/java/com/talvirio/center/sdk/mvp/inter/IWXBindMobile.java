/*
 * View supplies mobile and code and hears send and bind results; onBindMobile takes an int source.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IWXBindMobile {

    interface View {
        String getMobile();

        String getCode();

        void onSendCodeSuccess();

        void onSendCodeFailure();

        void onBindSuccess();
    }

    interface Presenter {
        void onBindMobile(int source);

        void onSendCode();

        void onStartGame();
    }
}
