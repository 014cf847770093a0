/*
 * Performs a quick login that needs no user input. It sends the model's onQuickLogin request,
 * parses the response's "data" object into a UserBean, marks it as a login and saves it through
 * the model as the account-type cache. A network error, a server failure, a missing "data" object
 * or a parse error all end in XoCore's onSdkLoginFail. onCallbackMerge is a separate step that
 * passes the user and cache type held in DataCenter to XoCore as a successful login. It reports
 * whatever the last save stored.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IFastGame;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速进入游戏
 */
public class FastGamePresenter implements IFastGame.Presenter {

    private final AccountLoginRegisterModel model = new AccountLoginRegisterModel();

    public FastGamePresenter(IFastGame.View mView) {
    }

    @Override
    public void fastGame() {
        model.onQuickLogin(new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                XoCore.getInstance().onSdkLoginFail(msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                XoCore.getInstance().onSdkLoginFail(msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                Logger.i("doQuickLogin doLogin json : " + json.toString());

                JSONObject dataJson = json.optJSONObject("data");
                if (dataJson == null) {
                    // A success response without a "data" object is sent into this listener's own
                    // failure handler with code "-1", which reports the login failure to the SDK.
                    onHttpFailure("-1", "server exception");
                    return;
                }
                // If parsing or saving throws, the stack trace is printed and the SDK gets a
                // login-failure callback.
                try {
                    UserBean userBean = GsonUtil.parseJsonWithGson(dataJson.toString(), UserBean.class);
                    // The login task type is set on the bean before it is saved, so the saved user
                    // carries it.
                    userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                    //保存用户信息缓存
                    onLoginSuccDispose(userBean);

                } catch (Exception e) {
                    e.printStackTrace();
                    onHttpException(e.toString());
                }
            }
        });
    }

    // 快速游戏登录成功业务处理
    private void onLoginSuccDispose(UserBean userBean) {
        // The logged-in flag is set before the user is saved. The account read from the parsed
        // bean is passed to saveGlobalData together with the bean.
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        Logger.d("保存登录账号 : " + account);
        userBean.setEnumType(EnumType.Cache.ACCOUNT_TYPE);
        model.saveGlobalData(userBean, account, EnumType.Cache.ACCOUNT_TYPE);
    }

    @Override
    public void onCallbackMerge() {
        UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
        // Both values are read from DataCenter at call time, not from the bean handled in
        // fastGame.
        XoCore.getInstance().onSdkLoginSuc(DataCenter.getInstance().getEnumTypeCache(), currUserBean);
    }

    @Override
    public void setOnBindPhoneListener() {
    }
}
