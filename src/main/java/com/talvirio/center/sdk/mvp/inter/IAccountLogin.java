/*
 * Contract for the account-and-password page. The View supplies account and password and gets an
 * error or correct call per field, with onPasswordError given an error count. It also inherits
 * fastGameSuccess.
 */
package com.talvirio.center.sdk.mvp.inter;

import org.json.JSONObject;

public interface IAccountLogin {

    interface View extends IBaseAccount.View {
        String getAccount();

        String getPassword();

        void onAccountError();

        void onAccountCorrect();

        boolean isAgreePrivacyAndAgreement();

        void onPasswordError(int errorCount);

        void onPasswordCorrect();

        void onLoginSuccess();

        void onWxSuccess();
    }

    interface Presenter {
        void login();

        void wxlogin(JSONObject jsonObject);
    }
}
