/*
 * Sends a real-name verification (name, ID number and certificate type taken from the view) to
 * RealNameVerifyModel and reports success or failure back to the view. onRealStatus combines the
 * anti-addiction status in DataCenter's configuration with the caller's type to decide whether
 * verification applies.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IHMTrealVerify;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.fragment.center.HMTrealVerifyFragment;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 需要实名的处理的页面
 */
@Deprecated
public class HMTrealVerifyPresenter implements IHMTrealVerify.Presenter {

    private RealNameVerifyModel model;

    private IHMTrealVerify.View view;

    public HMTrealVerifyPresenter(IHMTrealVerify.View view){
        this.view = view;
        model = new RealNameVerifyModel();
    }

    @Override
    public void onBeginVerify() {
        String realName = view.getRealName();
        String code = view.getCode();
        // The ID number is checked before the name. An empty value in either only logs and
        // returns, so the view gets no callback.
        if (TextUtils.isEmpty(code)){
            Logger.d("证件号码为空");
            return;
        }
        if (TextUtils.isEmpty(realName)){
            Logger.d("姓名为空");
            return;
        }
        String certType = view.getCertType();
        model.onHmtRealName(code, realName, certType, new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                // An exception and a server failure both end in onRealNameFail. Only a success
                // response reaches onRealNameSuccess.
                view.onRealNameFail();
            }

            @Override
            public void onHttpFailure(String code, String errorMsg) {
                super.onHttpFailure(code, errorMsg);
                view.onRealNameFail();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                view.onRealNameSuccess();
            }
        });
    }

    @Override
    public boolean onRealStatus(int type) {
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        // Defaults to 2 when no configuration is loaded, so the result then depends only on type.
        // For example, with no configuration and type ACCOUNT_LOGIN the method returns true. With
        // a configured status of 1 it returns false for any type.
        int realNameStatus = 2;
        if (configureBean != null) {
            // Assumes antiAddictionBean is non-null whenever a configuration exists.
            realNameStatus = configureBean.antiAddictionBean.status;
        }
        if (realNameStatus == 2 && type == HMTrealVerifyFragment.ACCOUNT_LOGIN){
            return true;
        }
        return false;
    }
}
