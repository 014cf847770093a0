/*
 * Runs username-and-password login. It validates the account name, checks the agreement and sends
 * trimmed credentials through the model. On success it parses the reply into a UserBean, hands it
 * to the base class's onLoginSuccDispose and then tells the view. Wrong-password replies are
 * counted in errorCount across all attempts for the life of the presenter. WeChat login is passed
 * to WxAuthTackle.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.mvp.inter.IAccountLogin;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.task.WxAuthTackle;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountLoginPresenter extends BaseAccountPresenter implements IAccountLogin.Presenter {

    private final IAccountLogin.View mView;
    /**
     * Counts "203" replies over every login call on this presenter; it is only ever incremented.
     */
    private int                      errorCount;


    public AccountLoginPresenter(IAccountLogin.View view) {

        super(view, new AccountLoginRegisterModel());

        mView = view;
    }

    /**
     * Removes the cached token and xyid for a non-empty account and, in every case, marks
     * DataCenter as not logged in.
     */
    private void cleanUserInfo(String pAccount) {
        Logger.e("移除登录账号 : " + pAccount);
        if (!TextUtils.isEmpty(pAccount)) {
            AccountCacheUtil.removeUserTokenAndXyid(pAccount);
        }

        DataCenter.getInstance().setLogined(false);
    }

    @Override
    public void login() {

        String account = mView.getAccount();
        String password = mView.getPassword();

        // The account format is checked before the agreement, so onAccountCorrect runs even when
        // the agreement check then ends the flow; the password is not validated here.
        if (!ValidateUtils.checkUserName(account)) {
            mView.onAccountError();
            return;
        }
        mView.onAccountCorrect();

        if (!mView.isAgreePrivacyAndAgreement()) {
            return;
        }

        // Whitespace is trimmed from both fields before sending.
        model.login(account.trim(), password.trim(), new HttpListener() {
            @Override
            public void onHttpException(String result) {
                super.onHttpException(result);

                XoCore.getInstance().onSdkLoginFail(result);

            }

            @Override
            public void onHttpFailure(String code, String msg) {

                // 203: 密码错误
                if (TextUtils.equals(code, "203")) {
                    // The counter is raised before the view is told; for example, a third wrong
                    // password calls onPasswordError(3).
                    errorCount++;
                    mView.onPasswordError(errorCount);

                    // Clearing msg means the base handler and XoCore get an empty message instead
                    // of the server text for a wrong password.
                    msg = "";
                }

                super.onHttpFailure(code, msg);

                // Every failure code, including "203" and the "-1" raised below, is reported to
                // XoCore as a failed SDK login.
                XoCore.getInstance().onSdkLoginFail(msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);

                Logger.i("onAccountLogin doLogin json : " + data.toString());

                JSONObject user = data.optJSONObject("data");
                if (user == null) {
                    // A reply without a "data" object becomes code "-1", which does not raise
                    // errorCount.
                    onHttpFailure("-1", "server exception");
                    return;
                }

                try {
                    // 存储userBean的全局的
                    UserBean userBean = GsonUtil.parseJsonWithGson(user.toString(), UserBean.class);
                    userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                    // The fallback uses the account as the view gave it, without the trim applied
                    // to the request.
                    if (StringUtil.isStringEmpty(userBean.getAccount())) {
                        userBean.setAccount(account);
                    }

                    onLoginSuccDispose(userBean, true);

                    // Reached only if onLoginSuccDispose returned normally. A parse error is
                    // reported as a failed login instead.
                    mView.onLoginSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Parse or save errors go through onHttpException, so XoCore records a failed
                    // login and onLoginSuccess is skipped.
                    onHttpException(e.toString());
                }
            }
        });
    }

    @Override
    public void wxlogin(JSONObject jsonObject) {
        // A new WxAuthTackle is made on each call, and only its success reaches the view.
        WxAuthTackle wxAuthTackle = new WxAuthTackle();

        wxAuthTackle.onWxTackle(jsonObject, new IWxLoginCallback() {
            @Override
            public void onSuccess() {

                  mView.onWxSuccess();
            }
        });
    }
}
