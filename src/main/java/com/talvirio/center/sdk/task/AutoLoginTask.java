/*
 * Logs in again with a cached token. start() posts the bean's token and xyid to the token-verify
 * API. On success it parses the returned user data, sets DataCenter's logged-in flag and stores
 * the user through AccountLoginRegisterModel under the cached account and cache type. An HTTP
 * error, a failure code, a missing data object or an exception while handling the reply all go to
 * doFailTask. doFailTask opens the Shanyan or SDK login through XoCore.
 */
package com.talvirio.center.sdk.task;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AutoLoginTask implements BaseTask {

    private final Activity activity;
    /**
     * Stays null when the phone constructor is used. start() checks for that before it builds any
     * request.
     */
    private UserBean bean;
    private String phone;

    public AutoLoginTask(Activity activity, String phone) {
        this.activity = activity;
        this.phone = phone;

    }

    /**
     * start() reads the token, xyid, account and cache type from this bean. Without one (the phone
     * constructor) there is no token to check, and start() falls back to the phone login.
     */
    public AutoLoginTask(Activity activity, UserBean bean) {
        this.activity = activity;
        this.bean = bean;

    }

    /**
     * Only logs the account. The save itself is done by the model call at the end of
     * saveSuccessData.
     */
    private void accountSucc(UserBean uc, final String account) {
        Logger.d("保存登录账号 : " + account);
    }

    // Falls back to Shanyan login for phone accounts when enabled, otherwise to the SDK login
    private void doFailTask(EnumType.Cache cacheType) {
        // The constant is on the left of equals, so a null cacheType does not throw and falls
        // through to the SDK login.
        if (EnumType.Cache.PHONE_TYPE.equals(cacheType)&&DataCenter.getInstance().isOpenShanyan()) {
            XoCore.getInstance().doShanyanLogin(activity);
        }else {
            XoCore.getInstance().doSdkLogin(activity);
        }
    }

    private void phoneSucc(UserBean uc, final String phone) {
        Logger.e("保存手机号 : " + phone);
    }

    /**
     * Maps the cache enum to a numeric cache type. PHONE_TYPE gives 1, while ACCOUNT_TYPE and
     * WECHAT_TYPE give 2. Any other value, null included, leaves the bean's numeric cache type as
     * the server sent it.
     */
    private void saveSuccessData(UserBean bean, EnumType.Cache cacheType, final String account) {
        bean.setEnumType(cacheType);
        if (EnumType.Cache.PHONE_TYPE.equals(cacheType)) {
            bean.setCacheType(1);
            phoneSucc(bean, account);
        } else if (EnumType.Cache.ACCOUNT_TYPE.equals(cacheType)
                || EnumType.Cache.WECHAT_TYPE.equals(cacheType)) {
            bean.setCacheType(2);
            accountSucc(bean, account);
        }

        // Runs for every cache type, including those that matched neither branch above.
        new AccountLoginRegisterModel().saveGlobalData(bean, account, cacheType);
    }

    @Override
    public void start() {
        // With no cached bean, start() takes the phone fallback, so Shanyan login is used when
        // DataCenter has it enabled and SDK login otherwise.
        if (bean == null) {
            doFailTask(EnumType.Cache.PHONE_TYPE);
            return;
        }
        Map<String, String> params = new HashMap<>(16);

        // Read into final locals before the request, so the asynchronous listener keeps the cached
        // account and type whatever the server returns.
        final String accountCache = bean.getAccount();
        final EnumType.Cache cacheType = bean.getEnumType();
        params.put("token", bean.getToken());
        params.put("xyid", bean.getXyid());
        params.put("method", Api.getMethodName(Api.TOKEN_VERIFY));

        HttpUtils.post(Api.TOKEN_VERIFY, params, new HttpListener() {

            @Override
            public void onHttpException(String errorMessage) {
                super.onHttpException(errorMessage);
                doFailTask(cacheType);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                doFailTask(cacheType);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject result, String msg) throws JSONException {
                super.onHttpSuccess(code, result, msg);
                JSONObject data = null;
                try {
                    data = result.optJSONObject("data");
                    if (data != null) {
                        // This local bean hides the field. The server's user data is what gets
                        // saved, while the account and cache type still come from the cached bean.
                        final UserBean bean = GsonUtil.parseJsonWithGson(data.toString(),
                                UserBean.class);
                        bean.setType(EnumType.UCTaskType.TOKEN_LOGIN.getValue());
                        // The logged-in flag is set before saving. An exception from parsing or
                        // saving starts the fallback login.
                        DataCenter.getInstance().setLogined(true);
                        saveSuccessData(bean, cacheType, accountCache);
                    } else {
                        // A reply without a data object is routed through this listener's own
                        // onHttpFailure with code -1, which ends in doFailTask.
                        onHttpFailure("-1", "server exception");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    doFailTask(cacheType);
                }

            }
        });
    }
}
