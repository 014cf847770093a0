/*
 * Contract for phone binding in a model-view split. The outer methods report the result, and Model
 * methods that bind or verify report back through UCRefreshListener. View supplies its Activity
 * and moves to the bind page or the success state.
 */
package com.talvirio.center.sdk.mvp.inter;

import android.app.Activity;

import com.talvirio.center.sdk.listener.UCRefreshListener;

public interface IPhoneManage {

    void onSuccess();

    void onCancel();

    void onFailure(String errorMsg);

    interface Model {
        void bindPhone(Activity context, String pass, String phone, String vcode,
                       String method, String ocode, UCRefreshListener listener);

        void sendCodeToBindPhone(Activity context);

        void verifyBindPhone(Activity context, String code, UCRefreshListener listener);

        void sendCodeToPhone(Activity context, String mobile);
    }

    interface View{
        Activity getViewContext();
        void toBindPhonePage();

        void bindPhoneSuccess();
    }
}
