/*
 * Drives binding a phone number to the current account. sendCodeToBindPhone and sendCodeToPhone
 * ask PhoneManageModel to send SMS codes, and verifyOldPhone checks a code before moving the view
 * to the bind page. bindPhone then submits the number. Bind results and cancellation are also
 * forwarded to a change-phone listener held in DataCenter, when one is set.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.model.PhoneManageModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

public class PhoneManagePresenter {
    private final IPhoneManage.View mView;
    private final PhoneManageModel mModel;

    /**
     * Taken from the view once at construction and passed to every model call.
     */
    private final Activity activity;

    public PhoneManagePresenter(IPhoneManage.View view) {
        mView = view;
        mModel = new PhoneManageModel();
        activity = view.getViewContext();
    }


    /**
     * 绑定失败
     */
    private void onBindPhoneFailure(String errormsg) {
        // The listener lives in DataCenter and may be absent; the notification is skipped then.
        IPhoneManage phoneListener = DataCenter.getInstance().getChangePhoneListener();
        if (phoneListener != null) {
            phoneListener.onFailure(errormsg);
        }
    }

    /**
     * 绑定成功
     */
    private void onBindPhoneSuccess() {
        IPhoneManage phoneListener = DataCenter.getInstance().getChangePhoneListener();
        if (phoneListener != null) {
            phoneListener.onSuccess();
        }
    }

    /**
     * 发送修改手机短信
     */
    public void sendCodeToBindPhone() {
        mModel.sendCodeToBindPhone(activity);
    }

    /**
     * 绑定手机
     */
    public void bindPhone(String mobile, String vcode, String offCode) {
        // An empty offCode submits to ON_BIND_MOBILE; a non-empty one submits both codes to
        // VERIFY_BOTH_CODE.
        String url = StringUtil.isStringEmpty(offCode) ? Api.ON_BIND_MOBILE : Api.VERIFY_BOTH_CODE;
        // An empty string goes in the slot where SendMobilePresenter passes the account password.
        mModel.bindPhone(activity, "", mobile, vcode, url, offCode, new UCRefreshListener() {
            @Override
            public void onFailure(String msg) {
                onBindPhoneFailure(msg);
            }

            @Override
            public void onRefreshUi() {
                Logger.i("绑定手机成功....");
                // The view is updated before the DataCenter listener hears of success.
                mView.bindPhoneSuccess();
                onBindPhoneSuccess();
            }
        });

    }

    /**
     * 用户取消绑定
     */
    public void onBindPhoneCancel() {
        IPhoneManage phoneListener = DataCenter.getInstance().getChangePhoneListener();
        if (phoneListener != null) {
            phoneListener.onCancel();
        }
    }


    /**
     * 发送短信验证
     */
    public void sendCodeToPhone(String mPhoneNum) {
        mModel.sendCodeToPhone(activity, mPhoneNum);
    }

    /**
     * 验证短信验证码
     */
    public void verifyOldPhone(String code) {
        // Only onRefreshUi is overridden, so a failed check falls to UCRefreshListener's own
        // onFailure.
        mModel.verifyBindPhone(activity, code, new UCRefreshListener() {
            @Override
            public void onRefreshUi() {
                mView.toBindPhonePage();

            }
        });
    }
}
