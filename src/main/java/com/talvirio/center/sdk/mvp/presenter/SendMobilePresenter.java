/*
 * Sends an account's phone number with an SMS code. onSendCode requests a code for the number
 * shown in the view. doSendMobile then binds that number using the code and the given password.
 * onCallbackMerge hands the current user from DataCenter to XoCore as a login success.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.ISendAccountReachMobile;
import com.talvirio.center.sdk.mvp.model.PhoneManageModel;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.utils.Logger;

/**
 * 合服发送验证码
 */
public class SendMobilePresenter implements ISendAccountReachMobile.Presenter {


    private final PhoneManageModel mModel;
    private ISendAccountReachMobile.View mView;

    public SendMobilePresenter(ISendAccountReachMobile.View view) {
        mView = view;
        mModel = new PhoneManageModel();
    }

    @Override
    public void onCallbackMerge() {
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        XoCore.getInstance().onSdkLoginSuc(null, currUserBean);
    }

    @Override
    public void onSendCode() {
        String mPhoneNum = mView.getPhoneNumber();
        // Passes no Activity, unlike PhoneManagePresenter, which passes the view's.
        mModel.sendCodeToPhone(null, mPhoneNum);
    }

    @Override
    public void doSendMobile(String password) {
        String phoneNum = mView.getPhoneNumber();
        String code = mView.getCode();
        String url = Api.ON_BIND_MOBILE;
        // Always uses ON_BIND_MOBILE with an empty offCode, and takes the topmost SDK activity as
        // context.
        mModel.bindPhone(SdkActivityManager.getInstance().getTopActivity(), password, phoneNum, code, url, "", new UCRefreshListener() {
            @Override
            public void onFailure(String msg) {
                mView.onSendonFailure();
            }

            @Override
            public void onRefreshUi() {
                Logger.i("绑定手机成功....");
                mView.onSendSuccess();
            }
        });

    }
}
