/*
 * Handles a password change that needs the old password. onModify reads the three fields from the
 * view, rejects them locally in a fixed order, and only then asks ChangePasswordModel to send the
 * change. When the reply carries a data object, the view is told of success. The current UserBean
 * in DataCenter is then rewritten with the returned xyid and token and saved to the login caches.
 * The open_id preference is also updated, but only when it is already set.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IOriginalChangePass;
import com.talvirio.center.sdk.mvp.model.ChangePasswordModel;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class OriginalChangePasswordPresenter implements IOriginalChangePass.Presenter {

    private IOriginalChangePass.View view;
    private ChangePasswordModel model;

    public OriginalChangePasswordPresenter(IOriginalChangePass.View view) {
        this.view = view;
        this.model = new ChangePasswordModel();
    }

    @Override
    public void onModify() {
        String originalPass = view.getOriginalPass();
        String newPass = view.getNewPass();
        String newPass2 = view.getNewPass2();
        // Rules are checked in order: identical old and new first, then the model's strength
        // check, then the confirmation. Only the first rule that fails reaches the view.
        if (TextUtils.equals(originalPass, newPass)) {
            view.onNewOldPassIdentical();
            return;
        }
        // Any nonzero code from the model goes to the view unchanged; zero means the new password
        // passes.
        int checkResult = model.checkPassword(newPass);
        if (checkResult != 0) {
            view.onPasswordError(checkResult);
            return;
        }
        if (!TextUtils.equals(newPass, newPass2)) {
            view.onNewPasswordError();
            return;
        }
        // Exception, failure and finish are left to the HttpListener defaults; only success is
        // extended here.
        model.onModifyPassWord(originalPass, newPass, new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            @Override
            public void onHttpFinish() {
                super.onHttpFinish();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject obj, String msg) throws JSONException {
                super.onHttpSuccess(code, obj, msg);
                try {
                    // A success reply without a data object changes nothing and shows no success.
                    JSONObject data = obj.optJSONObject("data");
                    if (data != null) {
                        // The view is notified before the stored user is updated.
                        view.onModifySuccess();
                        UserBean bean = DataCenter.getInstance().getCurrUserBean();
                        bean.setXyid(data.optString("xyid"));
                        bean.setToken(data.optString("token"));
                        DataCenter.getInstance().setCurrUserBean(bean);
                        // The saved logins keep the new token, as after the change by SMS code.
                        AccountCacheUtil.saveLoginUser(bean);
                        // Cache type 1 files the user under the phone list; every other value
                        // files it under the account list.
                        AccountCacheUtil.saveUser(bean.getCacheType() == 1 ? EnumType.Cache.PHONE_TYPE : EnumType.Cache.ACCOUNT_TYPE, bean);
                        try {
                            String openId = Ut.getStringParam(DataCenter.getInstance().getApplication(),
                                    "open_id", "");
                            // The open_id preference is replaced by the new xyid only when it
                            // already holds a non-empty value, so an empty one stays empty.
                            if (!StringUtil.isStringEmpty(openId)) {
                                Ut.setStringParam(DataCenter.getInstance().getApplication(),
                                        "open_id", data.optString("xyid"));
                            }
                        } catch (Exception e) {
                            // The outer catch below catches this wrapped exception, so it ends as
                            // a printed stack trace and does not leave the callback.
                            throw new RuntimeException(e);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
