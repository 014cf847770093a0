/*
 * Logs in with an account picked from a saved list by replaying its stored token and xyid through
 * the model, then passes the server's reply into the shared login handling. onLogin reads the
 * account from the view and checks the agreement and the token and xyid, then calls
 * model.onTokenLogin. On success it either hands the reply to the model's mobile handler or parses
 * a UserBean for the base class's onLoginSuccDispose. The account field carries the chosen account
 * from onLogin into the asynchronous reply. WeChat login goes to WxAuthTackle, which reports back
 * through the view.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.mvp.inter.IAccountList;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.task.WxAuthTackle;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountListPresenter extends BaseAccountPresenter implements IAccountList.Presenter {

    private final IAccountList.View mView;
    /**
     * Set at the start of each onLogin and read later inside the HTTP callback, so a reply uses
     * whatever account the latest onLogin stored.
     */
    private String               account;

    public AccountListPresenter(IAccountList.View view) {

        super(view, new AccountLoginRegisterModel());

        mView = view;
    }

    /**
     * Only writes the account to the log; no stored data is touched here.
     */
    @Override
    public void cleanUserInfo(String pAccount) {
        Logger.e("移除登录账号 : " + pAccount);
    }

    @Override
    public void onLogin() {

        account = mView.getAccount();
        if (StringUtil.isStringEmpty(account)) {
            return;
        }

        // Returns without sending a request when the view reports the agreement as not accepted.
        if (!mView.isAgreePrivacyAndAgreement()) {
            return;
        }

        UserBean oUserBean = mView.getUserBean();
        String token       = oUserBean.getToken();
        String xyid        = oUserBean.getXyid();
        // Both token and xyid must be non-empty; if either is missing the flow ends with
        // tokenInvalid(true) and no request is sent.
        if (StringUtil.isStringEmpty(token) || StringUtil.isStringEmpty(xyid)) {
            // 弹出异常提示框
            mView.tokenInvalid(true);
            return;
        }

        model.onTokenLogin(token, xyid, new HttpListener() {
            @Override
            public void onHttpException(String result) {
                super.onHttpException(result);

                // Transport errors, and the handling errors rerouted here from the success branch,
                // are reported to XoCore as a failed SDK login.
                XoCore.getInstance().onSdkLoginFail(result);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);

                // Beyond the base handling, only code "108" is acted on here, through
                // tokenInvalid() with no argument; every other code goes only to the base
                // listener.
                if (TextUtils.equals(code, "108")) {
                    mView.tokenInvalid();
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);

                Logger.i("tokenLogin json : " + data.toString());

                JSONObject oJSONObject = data.optJSONObject("data");
                if (oJSONObject == null) {
                    // A reply without a "data" object becomes failure code "-1", which is not
                    // "108", so only the base failure handling runs.
                    onHttpFailure("-1", "server exception");
                    return;
                }

                // Mobile accounts go to the model's mobile handler with the LOGIN task type and
                // the phone cache type; all others are parsed here as a token login.
                if (mView.isAccountMobile()) {
                    try {
                        model.mobileLoginSucHandle(oJSONObject, EnumType.UCTaskType.LOGIN, account, EnumType.Cache.PHONE_TYPE);
                    } catch (Exception e) {

                        e.printStackTrace();
                        // An error in either branch is turned into onHttpException, so XoCore
                        // hears of a failed login, and the return skips onLoginSuccess.
                        onHttpException(e.toString());
                        return;
                    }
                } else {
                    try {
                        // 存储userBean的全局的
                        UserBean userBean = GsonUtil.parseJsonWithGson(oJSONObject.toString(), UserBean.class);
                        userBean.setType(EnumType.UCTaskType.TOKEN_LOGIN.getValue());
                        // Falls back to the account from the view when the reply has none; for
                        // example, a reply with an empty account during a login for "abc" is saved
                        // as "abc".
                        if (StringUtil.isStringEmpty(userBean.getAccount())) {
                            userBean.setAccount(account);
                        }
                        // true is passed on to the model's saveGlobalData as showAccountInfo.
                        onLoginSuccDispose(userBean, true);
                    } catch (Exception e) {
                        e.printStackTrace();
                        onHttpException(e.toString());
                        return;
                    }
                }

                // Runs after either branch, unless that branch failed.
                mView.onLoginSuccess();
            }
        });
    }

    @Override
    public void wxlogin(JSONObject jsonObject) {
        // A new WxAuthTackle is made on each call, and only its success is forwarded to the view,
        // as onWxSuccess.
        WxAuthTackle wxAuthTackle = new WxAuthTackle();

        wxAuthTackle.onWxTackle(jsonObject, new IWxLoginCallback() {
            @Override
            public void onSuccess() {

                mView.onWxSuccess();
            }
        });
    }
}
