/*
 * Registration contract. The View supplies account, password and confirmation and receives one
 * error-or-correct call per field, with the codes noted below. It offers
 * isAgreePrivacyAndAgreement beside noConsentAgreement, and onRegister is the only presenter step.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IRegister {

    interface View {
        String getAccount();

        String getPassword();

        String getConfirmPassword();

        /**
         * 1: fewer than 6 characters, 2: wrong format.
         */
        void onAccountError(int codeError);

        void onAccountCorrect();

        /**
         * 1: fewer than 6 characters, 2: only one kind of character.
         */
        void onPasswordError(int codeError);

        void onPasswordCorrect();

        void onConfirmPasswordError();

        void onConfirmPasswordSuccess();

        boolean isAgreePrivacyAndAgreement();

        void onLoginSuccess();

        void noConsentAgreement();
    }

    interface Presenter {
        void onRegister();
    }
}
