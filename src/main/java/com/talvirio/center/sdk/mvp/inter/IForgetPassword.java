/*
 * View supplies mobile, account and code, and receives verify or retrieve success or one of three
 * failures: notBind, notExit or notMatch.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IForgetPassword {

    interface View {
        String getMobile();

        String getAccount();

        String getCode();

        void onVerifySuccess();

        void onRetrieveSuccess();

        void notBind();

        void notExit();

        void notMatch();
    }

    interface Presenter {
        void sendVerificationCode();

        void onVerifyAccountBindMobile();

        void onRetrievePassword();
    }
}
