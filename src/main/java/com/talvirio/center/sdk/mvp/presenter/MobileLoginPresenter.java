/*
 * Handles login by phone verification code. onSendCode checks the number and asks the model to
 * send a code, recording the outcome with UploadTrackSdk. doPhoneCodeLogin checks the number and
 * the privacy agreement, then sends the number and code. If the number has several accounts, it
 * hands the account list to the view. Otherwise it saves the user through the model and reports
 * success. On the account-list path, the list is stored in DataCenter and the view receives an
 * extension JSON that carries the code.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IMobileLogin;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 手机登录
 */
public class MobileLoginPresenter implements IMobileLogin.Presenter {

    private final IMobileLogin.View mView;
    private final AccountLoginRegisterModel model;

    public MobileLoginPresenter(IMobileLogin.View mView) {
        this.mView = mView;
        model = new AccountLoginRegisterModel();
    }

    @Override
    public void onSendCode() {
        String phoneNumber = mView.getPhoneNumber();
        if (!ValidateUtils.checkMobile(phoneNumber)) {
            // Unlike the checks in doPhoneCodeLogin, an invalid number here is reported to the
            // view through onSendCodeFailure.
            mView.onSendCodeFailure();
            return;
        }
        model.onSendCode(phoneNumber, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                UploadTrackSdk.logSendCodeEvent(true, "成功");
            }

            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                // An exception is only tracked; the view gets no failure callback on this path.
                UploadTrackSdk.logSendCodeEvent(false, msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                // Calls the three-argument base onHttpFailure with false, not the two-argument
                // form used elsewhere. It then tells the view and records the failure.
                super.onHttpFailure(code, msg, false);
                mView.onSendCodeFailure();
                UploadTrackSdk.logSendCodeEvent(false, msg);
            }

            @Override
            public void onHttpStart() {
            }
        });
    }

    @Override
    public void doPhoneCodeLogin() {

        String phoneNumber = mView.getPhoneNumber();
        String vcode = mView.getCode();

        // An invalid number or an unaccepted privacy agreement returns silently. The code itself
        // is not checked before sending.
        if (!ValidateUtils.checkMobile(phoneNumber)) {
            return;
        }

        if (!mView.isAgreePrivacyAndAgreement()) {
            return;
        }

        model.onMobileLogin(phoneNumber, vcode, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                if (json == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                // The login is tracked as successful as soon as a non-null body arrives, before
                // the data or the account list is examined.
                UploadTrackSdk.logPhoneLoginEvent(true, "成功");
                JSONObject userJson = json.optJSONObject("data");
                if (userJson != null) {
                    //如果手机号绑定的账号多个就去选择界面
                    if ("2".equals(code)) {
                        JSONArray phoneList = userJson.optJSONArray("phoneList");
                        if (phoneList != null && phoneList.length() > 0) {
                            JSONObject extension = new JSONObject();
                            extension.put("type", "PHONE_VERIFY_CODE");
                            extension.put("vcode", vcode);
                            DataCenter.getInstance().setJsonMobileAccountList(phoneList);
                            // The list is placed in DataCenter before this call. The view receives
                            // only the extension string, an empty second argument and the number.
                            mView.onMobileAccountList(extension.toString(), "", phoneNumber);
                            return;
                        }
                    }
                    try {
                        // onLoginSuccess runs only if mobileLoginSucHandle returns. If it throws,
                        // the trace is printed and no other callback follows.
                        model.mobileLoginSucHandle(userJson, EnumType.UCTaskType.LOGIN, phoneNumber, EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // A missing data object becomes an exception with "data is null". That also
                    // records a failed login event after the success event recorded above.
                    onHttpException("data is null");
                }
            }

            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                UploadTrackSdk.logPhoneLoginEvent(false, msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                UploadTrackSdk.logPhoneLoginEvent(false, msg);
            }
        });
    }
}
