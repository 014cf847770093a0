/*
 * Checks whether the current session may enter. start() posts DataCenter's token and xyid to the
 * check-enter API. On success it passes DataCenter's current user bean and its enum type to
 * XoCore's login callback. On an HTTP exception or failure code it shows, 300 ms later, a dialog
 * on the top activity whose confirm button makes XoCore switch account.
 */
package com.talvirio.center.sdk.task;

import android.app.Activity;
import android.os.Handler;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.XHHDLogger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckEnterTask implements BaseTask {

    // Shows a dialog on the top activity that offers to switch account
    private void onFailure(final String msg) {
        // new Handler() binds to the Looper of the thread that calls onFailure, so that thread
        // must have one. The dialog runs on that thread after 300 ms.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The top activity is looked up when the delayed runnable runs, not when the
                // failure arrived, and it is logged before use.
                Activity act = SdkActivityManager.getInstance().getTopActivity();
                XHHDLogger.getInstance().i("onFailure topActivity = " + act);
                ShowUt.showDialogContentHideCancel(act, msg, "xt_love_switch_account",
                        new XtDialog.XtDialogCallback() {
                            @Override
                            public void onComfirm() {
                                XoCore.getInstance().onSwitchAccount();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
            }
        }, 300);
    }

    @Override
    public void start() {
        String url = Api.CHECK_ENTER;
        Map<String, String> params = new HashMap<>(16);
        params.put("token", DataCenter.getInstance().getToken());
        params.put("xyid", DataCenter.getInstance().getXyid());
        params.put("method", Api.getMethodName(url));

        HttpUtils.post(url, params, new HttpListener() {
            @Override
            public void onHttpException(String errorMessage) {
                onFailure(errorMessage);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                onFailure(msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);
                // The current user bean must already be set in DataCenter when this reply arrives,
                // because its enum type is read without a null check.
                UserBean bean = DataCenter.getInstance().getCurrUserBean();
                XoCore.getInstance().onLoginCallback(bean.getEnumType(), bean);
            }
        });

    }
}
