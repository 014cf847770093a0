/*
 * Drives password recovery for a view that supplies the account, mobile number and verification
 * code. Each action reads its input from the view and returns without a callback when
 * ValidateUtils.checkMobile rejects the number. Otherwise it calls ForgetPasswordModel. Only the
 * bind check and the password reset notify the view, through onVerifySuccess and
 * onRetrieveSuccess. Sending the code relies on the base HttpListener handling alone. The flow
 * runs send code, then check the binding, then reset, though nothing in this class enforces that
 * order.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IForgetPassword;
import com.talvirio.center.sdk.mvp.model.ForgetPasswordModel;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 重置密码
 */
public class ForgetPasswordPresenter implements IForgetPassword.Presenter {

    private static final String NOT_EXIT = "0"; // account is not exit
    private static final String NOT_BIND = "2"; // account not bind phone number
    private static final String NOT_MATCH = "3"; // account bind phone number not match

    private final IForgetPassword.View mView;
    private final ForgetPasswordModel model;

    public ForgetPasswordPresenter(IForgetPassword.View mView) {
        this.mView = mView;
        this.model = new ForgetPasswordModel();
    }

    @Override
    public void sendVerificationCode() {

        String phoneNumber = mView.getMobile();

        // An invalid number stops here with no request sent and no view callback.
        if (!ValidateUtils.checkMobile(phoneNumber)) {
            return;
        }

        model.sendVerificationCode(phoneNumber, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
            }

            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            // Overridden with an empty body, so the base class's request-start handling does not
            // run for this request.
            @Override
            public void onHttpStart() {

            }
        });
    }

    @Override
    public void onVerifyAccountBindMobile() {

        String account = mView.getAccount();
        String phoneNumber = mView.getMobile();

        if (!ValidateUtils.checkMobile(phoneNumber)) {
            return;
        }

        // Only the account is trimmed; the phone number is sent as the view returned it. Because
        // account is dereferenced, the view must return a non-null account.
        model.onVerifyAccountBindMobile(account.trim(), phoneNumber, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                mView.onVerifySuccess();
            }

            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            @Override
            public void onHttpStart() {

            }
        });
    }

    @Override
    public void onRetrievePassword() {

        String account = mView.getAccount();
        String mobile = mView.getMobile();
        String code = mView.getCode();

        if (!ValidateUtils.checkMobile(mobile)) {
            return;
        }

        // The model takes the mobile first and the account second here, which is the reverse of
        // onVerifyAccountBindMobile. Inside the listener, code means the response code parameter,
        // which hides the verification code local.
        model.onRetrievePassword(mobile, account.trim(), code, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json,String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                mView.onRetrieveSuccess();
            }

            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }
        });
    }
}
