/*
 * Shared base for the login presenters: it holds the AccountLoginRegisterModel that subclasses
 * call and the steps common to every login. onLoginSuccDispose marks DataCenter as logged in and
 * saves the user through the model under the WeChat or the account cache type. onCallbackMerge
 * later hands DataCenter's current user and cache type to XoCore as a successful SDK login.
 * fastGame runs a guest quick login with tracking, and setChangePhoneListener makes a phone-bind
 * success or cancel finish the SDK login.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.app.Activity;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IBaseAccount;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.GsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseAccountPresenter implements IBaseAccount {
    protected AccountLoginRegisterModel  model;
    /**
     * fastGame casts this to BaseFragment, so calling fastGame with any other view throws
     * ClassCastException.
     */
    private IBaseAccount.View            mView;


    public BaseAccountPresenter(IBaseAccount.View view, AccountLoginRegisterModel accountModelInstance) {
        mView = view;
        model = accountModelInstance;
    }

    /**
     * 结合聚合登录，返回游戏数据
     */
    private void onCallbackMerge() {
        // Reports whatever user and cache type DataCenter currently holds, not a user passed in by
        // the caller.
        UserBean mUserBean = DataCenter.getInstance().getCurrUserBean();
        XoCore.getInstance().onSdkLoginSuc(DataCenter.getInstance().getEnumTypeCache(), mUserBean);
    }

    public void clickStartGame() {
        onCallbackMerge();
    }

    public void fastGame() {

        if (!((BaseFragment) mView).isAgreePrivacyAgreement()) {
            return;
        }

        model.onQuickLogin(new HttpListener() {
            @Override
            public void onHttpException(String result) {
                super.onHttpException(result);
                XoCore.getInstance().onSdkLoginFail(result);

                // Every failure path sends a guest-login tracking event marked failed, with the
                // error text.
                UploadTrackSdk.logGuestkLoginEvent(false, result);

                Logger.i("doQuickLogin onHttpException : " + result.toString());
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                XoCore.getInstance().onSdkLoginFail(msg);

                UploadTrackSdk.logGuestkLoginEvent(false, msg);


                Logger.i("doQuickLogin : code" + code + "errorMsg : " + msg.toString());
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);
                Logger.i("doQuickLogin doLogin json : " + data.toString());


                JSONObject user = data.optJSONObject("data");
                if (user == null) {
                    // Routing through onHttpFailure means XoCore and the tracking event both
                    // record the failure with "server exception".
                    onHttpFailure("-1", "server exception");
                    return;
                }

                // Success is tracked before parsing, so a parse error below still counts as a
                // tracked success, though the SDK hears of a failed login.
                UploadTrackSdk.logGuestkLoginEvent(true, "成功");


                try {
                    // 存储userBean的全局的
                    UserBean userBean = GsonUtil.parseJsonWithGson(user.toString(), UserBean.class);
                    // The guest user is stored with the LOGIN task type and gets no account
                    // fallback.
                    userBean.setType(EnumType.UCTaskType.LOGIN.getValue());

                    // false is passed on to saveGlobalData as showAccountInfo.
                    onLoginSuccDispose(userBean, false);

                    mView.fastGameSuccess();
                } catch (Exception e) {
                    e.printStackTrace();
                    // This reports to XoCore directly rather than through onHttpException, so no
                    // failure tracking event is sent, and fastGameSuccess is skipped.
                    XoCore.getInstance().onSdkLoginFail(e.toString());
                }
            }
        });
    }

    /**
     * The logged-in flag is set before saving, so it stays true even if saveGlobalData throws. The
     * cache type is always 2; regSource "3" selects WECHAT_TYPE, and any other value, including
     * null, selects ACCOUNT_TYPE.
     */
    public void onLoginSuccDispose(UserBean pUserBean, boolean showAccountInfo) {
        DataCenter.getInstance().setLogined(true);

        String accountName = pUserBean.getAccount();
        Logger.d("保存登录账号 : " + accountName);
        pUserBean.setCacheType(2);

        if ("3".equals(pUserBean.getRegSource())) {
            pUserBean.setEnumType(EnumType.Cache.WECHAT_TYPE);
            model.saveGlobalData(pUserBean, accountName, EnumType.Cache.WECHAT_TYPE, showAccountInfo);
        } else {
            pUserBean.setEnumType(EnumType.Cache.ACCOUNT_TYPE);
            model.saveGlobalData(pUserBean, accountName, EnumType.Cache.ACCOUNT_TYPE, showAccountInfo);
        }
    }

    public void setChangePhoneListener() {
        // Replaces DataCenter's change-phone listener, so whichever presenter registered last
        // receives the result. Success and cancel both finish the SDK login through
        // onCallbackMerge, success also shows a long toast on the game main activity, and failure
        // does nothing.
        DataCenter.getInstance().setChangePhoneListener(new IPhoneManage() {

            @Override
            public void onSuccess() {

                onCallbackMerge();

                Activity activity = DataCenter.getInstance().getGameMainActivity();
                String msg = ResourcePluginUtils.getValueStringByResId(activity, "xt_love_bind_suc_text");
                ShowUt.makeToast(activity, msg, Toast.LENGTH_LONG);
            }

            @Override
            public void onFailure(String msg) {

            }

            @Override
            public void onCancel() {

                onCallbackMerge();
            }
        });
    }
}
