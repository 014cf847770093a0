/*
 * Runs a WeChat login request through AccountLoginRegisterModel and, when the server answers with
 * a data object, turns it into the session state that DataCenter holds. The success handler parses
 * the payload into an AccountBean and stores it. It then builds a UserBean from the bean plus the
 * bind records DataCenter holds, marks the session logged in and records WeChat as the cache type.
 * A bound mobile leads to a global save; otherwise the bind-mobile screen is scheduled on the main
 * thread. Failures and exceptions go no further than the HttpListener defaults.
 */
package com.talvirio.center.sdk.task;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONException;
import org.json.JSONObject;

public class WxAuthTackle {

    /**
     * Fires the request and returns at once; iWxLoginCallback may be null, and it is called only
     * after a parsed response, never on HTTP failure or exception.
     */
    public void onWxTackle(JSONObject data, final IWxLoginCallback iWxLoginCallback) {
        new AccountLoginRegisterModel().onWechatLogin(data, new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String status_code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(status_code, json, msg);
                try {
                    JSONObject data = json.optJSONObject("data");
                    // A response without a data object ends here quietly: nothing is stored and
                    // the callback is not called.
                    if (data == null) {
                        return;
                    }
                    // If parsing yields null, the field reads below throw and the outer catch only
                    // prints the trace, so no user bean is published and the callback is not
                    // called.
                    AccountBean accountBean = GsonUtil.parseJsonWithGson(data.toString(), AccountBean.class);
                    XHHDLogger.getInstance().d("微信登录POST请求的json已解析");
                    DataCenter.getInstance().setAccountBean(accountBean);
                    UserBean userBean = new UserBean();
                    userBean.setXyid(accountBean.userId);
                    userBean.setToken(accountBean.token);
                    userBean.setAccount(accountBean.sdkAccount);
                    userBean.setRegSource(accountBean.regSource);
                    try {
                        // open_id is rewritten to the new userId only when a non-empty value is
                        // already stored. A failure here is rethrown as a RuntimeException, which
                        // the outer catch swallows, ending the handler before the session is
                        // marked logged in.
                        String openId = Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", "");
                        if (!StringUtil.isStringEmpty(openId)) {
                            Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", accountBean.userId);
                        }
                    } catch (Exception e) {
                        throw new RuntimeException(e);
                    }
                    // Bind state is read back from DataCenter after the account bean has been
                    // stored there, not taken from the response directly.
                    AccountBean.BindData bindMobile = DataCenter.getInstance().getBindMobile();
                    if(bindMobile != null) {
                        userBean.setBindMobile("1");
                        if(bindMobile.name != null && bindMobile.name.length() == 11){
                            // An 11-character value keeps its first three and last two characters,
                            // so 12345678901 is shown as 123******01. Any other length, including
                            // null, is copied unmasked, while the full value always goes to the
                            // intact-mobile field.
                            userBean.setMobile(bindMobile.name.substring(0, 3) + "******"+bindMobile.name.substring(9));
                        } else {
                            userBean.setMobile(bindMobile.name);
                        }
                        userBean.setIntactMobile(bindMobile.name);
                    } else {
                        userBean.setBindMobile("0");
                    }
                    if(DataCenter.getInstance().getBindEmail() != null) {
                        userBean.setBindEmail("1");
                    } else {
                        userBean.setBindEmail("0");
                    }
                    AccountBean.BindData bindWeixin = DataCenter.getInstance().getBindWeixin();
                    if(bindWeixin != null) {
                        userBean.setBindWeixin("1");
                        userBean.setWeixin(bindWeixin.name);
                    } else {
                        userBean.setBindWeixin("0");
                    }
                    userBean.setVerified(accountBean.verified);
                    userBean.setType(EnumType.UCTaskType.LOGIN.getValue());
                    // Login flag, current user and cache type are all set before either branch
                    // runs, so the callback already sees them.
                    DataCenter.getInstance().setLogined(true);
                    String account = userBean.getAccount();
                    userBean.setEnumType(EnumType.Cache.WECHAT_TYPE);
                    DataCenter.getInstance().setCurrUserBean(userBean);
                    DataCenter.getInstance().setEnumTypeCache(EnumType.Cache.WECHAT_TYPE);
                    // 需要判断 设置了手机号码 账号则不弹出绑定手机号码页面
                    if(TextUtils.equals(userBean.getBindMobile(), "1")){
                        //保存记录 如果绑定了手机号则记录 否则不记录
                        Logger.d("保存登录账号 : " + account);
                        // The callback is invoked only after this save returns.
                        new AccountLoginRegisterModel().saveGlobalData(userBean, account, EnumType.Cache.WECHAT_TYPE, true);

                        if (iWxLoginCallback != null) {
                            iWxLoginCallback.onSuccess();
                        }
                    } else {
                        // Without a bound mobile the login still counts as successful. The
                        // callback fires first, and the bind screen is opened later on the game's
                        // main activity, after the delay of 100 given to runOnMainThread.
                        if (iWxLoginCallback != null) {
                            iWxLoginCallback.onSuccess();
                        }
                        DataCenter.getInstance().runOnMainThread(new Runnable() {
                                                                     @Override
                                                                     public void run() {
                                                                         // 绑定手机
                                                                         CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 23);
                                                                     }
                                                                 },100
                        );
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onHttpFailure(String numStatus, String errorMsg) {
                super.onHttpFailure(numStatus, errorMsg);

            }

            @Override
            public void onHttpException(String exception) {
                super.onHttpException(exception);
            }
        });

    }
}
