/*
 * Base for a channel SDK. Public entry points fetch the stored game Activity and call the matching
 * abstract do* hook, and subclasses report back through doInitFinish, doLoginChannelWX or
 * doLoginChannelResult. A channel login result is posted to the merge-login endpoint, and the
 * reply ends in success, in an activation-code prompt that retries the same request, or in
 * failure. Success marks first login done and hands the UserToken to the registered
 * MergeLoginImpl; failure goes to that listener and to the game's process listeners. A
 * MergeLoginImpl must be registered before any login reply arrives.
 */
package com.talvirio.gamesdk.channel;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.talvirio.common.Ut;
import com.talvirio.common.network.HttpManager;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.listener.OnRetryCallback;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.task.UploadTrackFuse;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 渠道 SDK 基类：插件的调用转到 do* 方法，账号中心登录后在这里完成合并登录。
 */
public abstract class BaseXhhdChannelSdk extends BaseHttp {
    private static final String MERGE_LOGIN_URL = "/merge/v3/login/channel";

    protected abstract void doParseChannelParams(XhhdParams xhhdParams);

    protected abstract void doRequestPermission(Activity mainActivity);

    protected abstract void doInitSdk(Activity mainActivity);

    protected abstract void doLoginSdk(Activity mainActivity);

    protected abstract void doPaySdk(Activity mainActivity, PayParams payParams);

    protected abstract boolean doLogoutSdk(Activity mainActivity);

    protected abstract boolean doExitSdk(Activity mainActivity);

    protected abstract void doSubmitExtraData(Activity activity, UserExtraData data);

    protected abstract boolean doSwitchLogin(Activity mainActivity);

    /**
     * Read on every call, so hooks get whatever Activity DataCenterFuse holds at that moment,
     * which may be null before init.
     */
    private Activity getActivity() {
        return DataCenterFuse.getInstance().getActivity();
    }

    /**
     * Order matters: channel params are parsed before permissions are requested and before the SDK
     * is initialized with them.
     */
    public void initSDK(XhhdParams xhhdParams) {
        doParseChannelParams(xhhdParams);
        doRequestPermission(getActivity());
        doInitSdk(getActivity());
    }

    public void login() {
        // The login request is tracked before the channel's login UI starts.
        UploadTrackFuse.logInvokeSdkLoginEvent();
        doLoginSdk(getActivity());
    }

    public void switchLogin() {
        doSwitchLogin(getActivity());
    }

    public void exitSDK() {
        doExitSdk(getActivity());
    }

    public void submitExtraData(UserExtraData data) {
        doSubmitExtraData(getActivity(), data);
    }

    public void logout() {
        doLogoutSdk(getActivity());
    }

    public void pay(PayParams payParams) {
        doPaySdk(getActivity(), payParams);
    }

    /**
     * 先激活设备、取初始化配置（请求按提交顺序执行），配置回来后才交出初始化结果：初始化的监听读服务端开关
     */
    protected void doInitFinish(final boolean isSuccess) {
        // Device activation starts first; the init result follows only after the hop below.
        XUser.onInitDevices();
        // The background task does nothing but post back to the main thread. onInitResult
        // therefore always runs on the main thread, and only after work queued earlier on
        // HttpManager.
        HttpManager.execute(new Runnable() {
            @Override
            public void run() {
                HttpManager.executeMain(new Runnable() {
                    @Override
                    public void run() {
                        ApiCenterFuse.getInstance().onInitResult(isSuccess);
                    }
                });
            }
        });
    }

    /**
     * 微信登录的返回已经是合并后的账号，直接生成登录信息
     */
    protected void doLoginChannelWX(Map params) {
        // Map values are cast to String, so a non-string value throws ClassCastException; a
        // missing key leaves that field null.
        UserToken userToken = new UserToken();
        userToken.setSuid((String) params.get("userId"));
        userToken.setUsername((String) params.get("account"));
        userToken.setToken((String) params.get("token"));
        userToken.setState((String) params.get("state"));
        // Goes straight to success with no merge-login request; game_xyid and game_token stay
        // null.
        onMergeLoginSuccess(userToken);
    }

    /**
     * 账号中心登录成功后，用账号中心的 uid/token 做合并登录
     */
    protected void doLoginChannelResult(JSONObject extension, String type, OnRetryCallback callback) {
        // Sends the whole extension JSON as one string parameter, with no activation code.
        doMergeLogin(extension.toString(), null, callback);
    }

    /**
     * actCode 为用户输入的激活码，没有时为 null
     */
    private void doMergeLogin(final String extension, String actCode, final OnRetryCallback callback) {
        Map<String, String> params = new HashMap<>();
        params.put("extension", extension);
        // The act_code key is present only on a retry from the activation dialog.
        if (actCode != null) {
            params.put(Constants.ACT_CODE, actCode);
        }
        // Uses the same configured domain as order creation, with the v3 login path appended.
        String url = DataCenterFuse.getInstance().getDomainUrl() + MERGE_LOGIN_URL;
        post(url, params, new FuseCallback() {
            @Override
            public void onResponse(Object response) {
                // The response is cast to JSONObject, so FuseCallback must deliver either a
                // JSONObject or null here.
                JSONObject json = (JSONObject) response;
                if (json == null) {
                    onMergeLoginFail("登录失败，请重新登录");
                    return;
                }
                String code = json.optString("code");
                JSONObject data = json.optJSONObject("data");
                // Success needs both the success code and a non-null data object; the success code
                // without data falls through to the generic failure branch.
                if (Constants.SUC_CODE.equals(code) && data != null) {
                    // The retry callback is told before the token is parsed and passed on.
                    callback.LoginSuccess();
                    onMergeLoginSuccess(GsonUtil.parseJsonWithGson(data.toString(), UserToken.class));
                } else if (String.valueOf(Constants.ACTIVATION_CODE).equals(code)) {
                    // Keeps the original extension, so the retry sends the same login with the
                    // code added.
                    showActivationDialog(extension, json.optString("msg"), callback);
                } else {
                    // Uses the server's msg, or the default text when that key is absent.
                    onMergeLoginFail(json.optString("msg", "登录失败"));
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                // A transport failure both asks the caller to retry and reports failure, so the
                // game hears a login failure even if a retry follows.
                callback.onNeedRetry();
                onMergeLoginFail(errorMsg);
            }
        });
    }

    private void onMergeLoginSuccess(UserToken userToken) {
        // Clears the first-login flag that TomatoGameCore.isFirstLogin reads with a default of
        // true.
        Ut.setBoolParam(ApiCenterFuse.getInstance().getApplication(), Constants.isFirstLogin, false);
        // Requires a MergeLoginImpl to be set; the token is not stored in ApiCenterFuse here.
        ApiCenterFuse.getInstance().getMergeLoginListener().onLoginResult(userToken);
        UploadTrackFuse.logMergeLoginEvent(true);
    }

    private void onMergeLoginFail(String msg) {
        // The merge listener hears first, then every process listener through callbackCpLoginFail.
        ApiCenterFuse.getInstance().getMergeLoginListener().onLoginFail(msg);
        ApiCenterFuse.getInstance().callbackCpLoginFail(msg);
    }

    /**
     * 该账号需要激活码：输入后带 act_code 再次合并登录，取消则登录失败
     */
    private void showActivationDialog(final String extension, String msg, final OnRetryCallback callback) {
        ApiCenterFuse.getInstance().getMergeLoginListener().onShowActivationDialog();
        Activity activity = getActivity();
        final EditText input = new EditText(activity);
        input.setId(android.R.id.edit);
        input.setHint("请输入激活码");
        // Not cancelable, so back or outside taps cannot dismiss it; the user must choose either
        // activate or cancel.
        new AlertDialog.Builder(activity).setTitle("激活码").setMessage(msg).setView(input).setCancelable(false)
                .setPositiveButton("激活", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Trimmed text is never null, so even a blank entry is sent as act_code,
                        // and a rejected code can bring this dialog back again.
                        doMergeLogin(extension, input.getText().toString().trim(), callback);
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The listener is optional; its changeClose runs before the failure is
                        // reported.
                        IActivationDialogListener listener = ApiCenterFuse.getInstance().getActivationDialogListener();
                        if (listener != null) {
                            listener.changeClose();
                        }
                        onMergeLoginFail("未激活");
                    }
                }).show();
        XHHDLogger.getInstance().d("需要激活码 : " + msg);
    }
}
