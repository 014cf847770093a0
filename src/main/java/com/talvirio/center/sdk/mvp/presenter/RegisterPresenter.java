/*
 * Runs account registration. onRegister checks the account name, password, confirmation and
 * agreement in that order, reporting each result to the view, then asks AccountLoginRegisterModel
 * to register. A reply with a data object is parsed into a UserBean and marked as a registration.
 * onLoginSuccDispose stores it as the logged-in account before the view is told of success. A
 * missing or unparsable data object becomes a failure with code "-1".
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IRegister;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterPresenter implements IRegister.Presenter {
    private final IRegister.View mView;
    private final AccountLoginRegisterModel model;

    public RegisterPresenter(IRegister.View mView) {
        this.mView = mView;
        model = new AccountLoginRegisterModel();
    }

    @Override
    public void onRegister() {
        final String account = mView.getAccount();
        String pass = mView.getPassword();
        String confirmPass = mView.getConfirmPassword();
        // Each passing check is confirmed to the view before the next one runs, so earlier fields
        // show as correct even when a later one fails.
        if (!checkUserName(account)) {
            return;
        }
        mView.onAccountCorrect();

        if (!checkPassword(pass)) {
            return;
        }
        mView.onPasswordCorrect();


        if (!TextUtils.equals(pass, confirmPass)) {
            mView.onConfirmPasswordError();
            return;
        }
        mView.onConfirmPasswordSuccess();


        // When the agreement is not accepted, nothing further is reported by this method and no
        // request is sent.
        if (!mView.isAgreePrivacyAndAgreement()) {
            return;
        }

        model.onRegister(account, pass, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject obj, String msg) throws JSONException {
                super.onHttpSuccess(code, obj, msg);
                JSONObject data = obj.optJSONObject("data");
                if (data != null) {
                    try {
                        UserBean bean = GsonUtil.parseJsonWithGson(data.toString(), UserBean.class);
                        bean.setType(EnumType.UCTaskType.REGISTER.getValue());
                        // A reply without an account name falls back to the name the user typed.
                        if (StringUtil.isStringEmpty(bean.getAccount())) {
                            bean.setAccount(account);
                        }
                        // The user is saved before the view is told, so the stored session already
                        // exists when the view reacts.
                        onLoginSuccDispose(bean);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.e("parse userBean err: " + e.toString());
                        // A parse error reuses the listener's own failure handling with code "-1",
                        // the same as a reply without data.
                        onHttpFailure("-1", "server exception");
                    }

                } else {
                    onHttpFailure("-1", "server exception");
                }
            }
        });
    }

    /**
     * Marks the SDK logged in and saves the user as an account-type login with cache type 2.
     * OriginalChangePasswordPresenter likewise files cache type 2 under the account list.
     */
    private void onLoginSuccDispose(UserBean userBean) {
        DataCenter.getInstance().setLogined(true);
        String account = userBean.getAccount();
        Logger.d("保存登录账号 : " + account);
        userBean.setEnumType(EnumType.Cache.ACCOUNT_TYPE);
        userBean.setCacheType(2);
        model.saveGlobalData(userBean, account, EnumType.Cache.ACCOUNT_TYPE);
    }

    /**
     * 检查密码，出错时通知界面
     * 1 : 位数小于6个字符
     * 2 : 密码格式错误
     *
     * @param password 密码
     * @return 是否正确
     */
    public boolean checkPassword(String password) {
        // Length is checked first and reported as code 1; the format rule only runs for six or
        // more characters.
        if (password.length() < 6) {
            mView.onPasswordError(1);
            return false;
        }
        int errorType = 0;//0正确 1 密码小于6，2格式错误
        boolean upResult = ValidateUtils.isUpperCase(password);//是大写
        boolean digitResult = ValidateUtils.isDigit(password);//是数字
        boolean lowerResult = ValidateUtils.isLowerCase(password);//是小写
        boolean symbolResult = ValidateUtils.checkPasswordNew(password);
        // Inverted, so symbolResult holds the opposite of checkPasswordNew's result.
        symbolResult = !symbolResult;
        // Traced through the branches, code 2 results exactly when one of the four flags is true;
        // two or more flags, or none, pass. Example: only upResult true gives 2, while upResult
        // and digitResult both true give 0.
        if (upResult) {
            if (digitResult || lowerResult) {
                errorType = 0;
            } else if (symbolResult) {
                errorType = 0;
            } else {
                errorType = 2;
            }
        } else if (digitResult) {
            if (upResult || lowerResult) {
                errorType = 0;
            } else if (symbolResult) {
                errorType = 0;
            } else {
                errorType = 2;
            }
        } else if (lowerResult) {
            if (upResult || digitResult) {
                errorType = 0;
            } else if (symbolResult) {
                errorType = 0;
            } else {
                errorType = 2;
            }
        } else if (symbolResult) {
            if (upResult || digitResult || lowerResult) {
                errorType = 0;
            } else {
                errorType = 2;
            }
        }
        if (errorType != 0) {
            mView.onPasswordError(2);
            return false;
        }
        return true;
    }

    /**
     * 检查账号，出错时通知界面
     * 1 : 位数小于6个字符
     * 2 : 账号格式错误
     *
     * @param userName 账号
     * @return 是否正确
     */
    public boolean checkUserName(String userName) {
        // Fewer than six characters reports code 1; otherwise ValidateUtils.isLetter must accept
        // the name, or code 2 is reported.
        if (userName.length() < 6) {
            mView.onAccountError(1);
            return false;
        }
        if (!ValidateUtils.isLetter(userName)) {
            mView.onAccountError(2);
            return false;
        }
        return true;
    }

}
