/*
 * Completes a login in one of two ways: after the user picks one of several accounts bound to a
 * phone number, or by replaying a saved token. onLogin sends the chosen xyid, extension and phone
 * to onMobileListLogin. onTokenLogin reads xyid, token, regSource, account and mobile from a JSON
 * object and sends a token login. Both methods save the returned user through
 * AccountLoginRegisterModel and then call the view's onLoginSuccess. Failures go to XoCore when
 * the view's source type is PHONE. Otherwise they go to the PhoneVerifyListener registered in
 * DataCenter, and if none is registered nothing is called.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.inter.IMobileAccountList;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.fragment.login.MobileAccountListFragment;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机账号
 */
public class MobileAccountListPresenter implements IMobileAccountList.Presenter {
    private final IMobileAccountList.View mView;
    private final AccountLoginRegisterModel model;

    public MobileAccountListPresenter(IMobileAccountList.View mView) {
        this.mView = mView;
        model = new AccountLoginRegisterModel();
    }

    @Override
    public void onLogin(String xyid, String extension, String phone) {
        model.onMobileListLogin(xyid, extension, phone, new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                // Where a failure goes depends on the view's source type. A PHONE source reports
                // straight to the SDK. Any other source notifies the DataCenter phone-verify
                // listener.
                if (mView.getSourceType() == MobileAccountListFragment.PHONE) {
                    XoCore.getInstance().onSdkLoginFail(msg);
                } else {
                    final PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    if (phoneVerifyListener != null) {
                        // The first flag is true for an exception and false for a server failure.
                        // That flag is the only difference between the two failure paths.
                        phoneVerifyListener.quickLoginFail(true, false, msg);
                    }
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                if (mView.getSourceType() == MobileAccountListFragment.PHONE) {
                    XoCore.getInstance().onSdkLoginFail(msg);
                } else {
                    final PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    if (phoneVerifyListener != null) {
                        phoneVerifyListener.quickLoginFail(false, false, msg);
                    }
                }
            }
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                // A missing "data" object becomes an exception with the message "server
                // exception", so it is routed the same way as a network error.
                JSONObject userJson = json.optJSONObject("data");
                if (userJson != null) {
                    try {
                        // onLoginSuccess runs only after the cache step returns. If that step
                        // throws, it is reported as an exception.
                        model.mobileLoginSucHandle(userJson, EnumType.UCTaskType.LOGIN, phone, EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        onHttpException(e.toString());
                    }
                }else {
                    // Because this calls onHttpException, a missing data object here sends true as
                    // the listener's first flag.
                    onHttpException("server exception");
                }
            }
        });
    }

    @Override
    public void onTokenLogin(JSONObject params) {
        // tokenType 3 微信登录
        // tokenType 2 手机验证码登录
        // tokenType 其他 自己账号登录
        String xyid = params.optString("xyid");
        String token = params.optString("token");
        String tokenType = params.optString("regSource");
        String account = params.optString("account");
        String mobile = params.optString("mobile");
        // optString returns an empty string for absent keys, so a missing xyid or token returns
        // before any request is sent. Neither the view nor a listener is told.
        if (StringUtil.isStringEmpty(xyid) || StringUtil.isStringEmpty(token))
            return;
        // Only token and xyid go to the server. tokenType, account and mobile are captured for the
        // success handler.
        model.onTokenLogin(token, xyid, new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                if (mView.getSourceType() == MobileAccountListFragment.PHONE) {
                    XoCore.getInstance().onSdkLoginFail(msg);
                } else {
                    final PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    if (phoneVerifyListener != null) {
                        phoneVerifyListener.quickLoginFail(true, false, msg);
                    }
                }
            }
            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
            }
            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                if (mView.getSourceType() == MobileAccountListFragment.PHONE) {
                    // A PHONE source reports straight to the SDK. Any other source notifies the
                    // DataCenter listener with false as the first flag.
                    XoCore.getInstance().onSdkLoginFail(msg);
                } else {
                    final PhoneVerifyListener phoneVerifyListener = DataCenter.getInstance().getPhoneVerifyListener();
                    if (phoneVerifyListener != null) {
                        phoneVerifyListener.quickLoginFail(false, false, msg);
                    }
                }
            }
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                Logger.i("tokenLogin json : " + json.toString());
                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson == null) {
                    // Unlike onLogin, a missing data object here goes through onHttpFailure with
                    // "-1". A non-PHONE source therefore receives false as the first flag, not
                    // true.
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    // regSource decides how the user is cached. "3" parses a UserBean and saves it
                    // as WECHAT_TYPE. "2" hands the raw JSON and the mobile from params to
                    // mobileLoginSucHandle as PHONE_TYPE. Any other value, including an empty one,
                    // saves the user as ACCOUNT_TYPE.
                    if ("3".equals(tokenType)) {
                        // 微信登录 回调返回的类型 "3"
                        UserBean userBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                        userBean.setEnumType(EnumType.Cache.WECHAT_TYPE);
                        Logger.d("保存登录账号 : " + account);
                        // Cache type 2 is set on the WeChat branch and the account branch. The
                        // phone branch leaves that to mobileLoginSucHandle.
                        userBean.setCacheType(2);
                        // The account passed here comes from the request params, not from the
                        // parsed bean, unlike FastGamePresenter, which uses userBean.getAccount().
                        model.saveGlobalData(userBean, account, EnumType.Cache.WECHAT_TYPE);
                    } else if ("2".equals(tokenType)) {
                        //手机登录 回调返回的类型 "2"
                        model.mobileLoginSucHandle(dataJson, EnumType.UCTaskType.LOGIN, mobile, EnumType.Cache.PHONE_TYPE);
                    } else {
                        //正常登录
                        UserBean userBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                        Logger.d("保存登录账号 : " + account);
                        userBean.setEnumType(EnumType.Cache.ACCOUNT_TYPE);
                        userBean.setCacheType(2);
                        model.saveGlobalData(userBean, account, EnumType.Cache.ACCOUNT_TYPE);
                    }
                    // Reached only if the chosen branch does not throw. A parse or cache error
                    // skips it and is reported as an exception.
                    mView.onLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    onHttpException(e.toString());
                }
            }
        });

    }
}
