/*
 * Changes the password by checking the new one locally and then handing it, with the SMS code, to
 * the model; it can also ask the model to send a code to the bound phone.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.mvp.model.ChangePasswordModel;

public class ChangePasswordPresenter {

    private final IChangePassword.View   mView;
    private final ChangePasswordModel    mModel;

    public ChangePasswordPresenter(IChangePassword.View view) {

        mView  = view;
        mModel = new ChangePasswordModel();
    }

    public void changePwd(String pSMSCode, String pPassWord) {

        // 判断密码是否合理
        int errorCode = mModel.checkPassword(pPassWord);
        // checkPassword returns 0 when the password is accepted; any other code is passed to the
        // view and no request is made.
        if (0 != errorCode) {
            mView.onPasswordError(errorCode);

            return;
        }

        // Only success reaches the view, through onRefreshUi.
        mModel.changePassword(mView.getViewContext(), pSMSCode, pPassWord, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                mView.changePwdSuccess();
            }
        });
    }

    public void getVerifyCode() {

        mModel.sendCodeToBindPhone(mView.getViewContext());
    }
}
