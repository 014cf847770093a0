/*
 * View supplies the original password and the new one twice, and receives identical, rule-error,
 * new-password-error or success calls; onModify starts the change.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface IOriginalChangePass {

    interface View {
        String getOriginalPass();

        String getNewPass();

        String getNewPass2();

        void onNewOldPassIdentical();

        void onPasswordError(int codeError);

        void onNewPasswordError();

        void onModifySuccess();
    }

    interface Presenter {
        void onModify();
    }
}
