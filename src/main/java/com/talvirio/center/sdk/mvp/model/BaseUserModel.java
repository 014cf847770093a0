/*
 * Shared helpers for user models that send SMS verification codes through SendVcodeTask, passing
 * it the activity, the endpoint and the parameters. isValidateToken guards token-based requests:
 * an empty token shows the login-expired dialog, whose confirm button logs the user out through
 * XoCore.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.task.SendVcodeTask;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

public class BaseUserModel {

    /**
     * 验证token是否有效
     *
     * @return true 代表有token
     */
    protected boolean isValidateToken(Activity activity, String token) {

        // Returns false right after showing the dialog. The logout happens only later, if the user
        // confirms, and cancel does nothing.
        if (StringUtil.isStringEmpty(token)) {

            ShowUt.showDialogHideCancel(activity, "xt_love_login_expired", new XtDialog.XtDialogCallback() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onComfirm() {
                    Logger.e("登录已失效，请重新登录.");
                    XoCore.getInstance().doLogout();
                }
            });
            return false;
        }
        return true;
    }

    /**
     * 给绑定手机号码发送验证码
     * @param activity
     */
    public void sendCodeToBindPhone(Activity activity){
        String urlStr = Api.ON_SEND_USER_PHONE_CODE;
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        // 这里判断token不能为空
        if(!isValidateToken(activity,token)){
            return;
        }
        Map<String, String> map = new HashMap<>(16);
        map.put("method", Api.getMethodName(urlStr));
        map.put("userId",xyid);
        map.put("token",token);
        map.put("languageCode","zh");
        new SendVcodeTask(activity, urlStr, map).start();
    }

    public void sendCodeToPhone(Activity activity, String phone) {
        String url = Api.SEND_PHONE_CODE;

        // An invalid number returns silently, with no message and no request.
        if (!ValidateUtils.checkMobile(phone)) {
            return;
        }
        Map<String, String> params = new HashMap<>(16);
        params.put("mobile", phone);
        params.put("method", Api.getMethodName(url));
        params.put("areaCode", "86");
        params.put("languageCode", "zh");
        new SendVcodeTask(activity, url, params).start();
    }

}
