/*
 * Drives the phone verification-code screen. Each action reads the phone, and the code where
 * needed, from the view, checks the phone with ValidateUtils and stops silently if the check
 * fails. It then calls the account or cancellation model with an HttpListener whose overrides call
 * super first. A phone login either logs in directly, or on code "2" with a phoneList stores the
 * accounts in DataCenter and lets the view choose. Fetching the account list logs straight in
 * through token login when there is exactly one account. Tracking records login and send-code
 * results, but send-code results are skipped for the cancellation flow.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IVerificationCodeListener;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ExamineCancellationFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.VerificationCodeFragment;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.ValidateUtils;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VerificationCodePresenter implements IVerificationCodeListener.Presenter {

    private IVerificationCodeListener.View mView;

    private final AccountLoginRegisterModel model;

    public VerificationCodePresenter(IVerificationCodeListener.View view) {
        this.mView = view;
        this.model = new AccountLoginRegisterModel();
    }

    @Override
    public void doPhoneCodeLogin() {
        String phoneNumber = mView.getPhoneNumber();
        String vcode = mView.getCode();

        //检查手机号
        if (!ValidateUtils.checkMobile(phoneNumber)) {
            return;
        }
        // Each override calls super first, so HttpListener's base handling runs before tracking.
        model.onMobileLogin(phoneNumber, vcode, new HttpListener() {

            @Override
            public void onHttpException(String t) {
                super.onHttpException(t);
                UploadTrackSdk.logPhoneLoginEvent(false, t);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                UploadTrackSdk.logPhoneLoginEvent(false, msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                super.onHttpSuccess(code, object, msg);
                // A null body becomes a failure with code "-1", which also tracks a failed login.
                if (object == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                // Success is tracked once data is there. If data is missing, onHttpException
                // below tracks a failure instead.
                JSONObject data = object.optJSONObject("data");
                if (data != null) {
                    UploadTrackSdk.logPhoneLoginEvent(true, "成功");
                    // Code "2" with a non-empty phoneList means the phone maps to several
                    // accounts. The list goes into DataCenter, and the view gets JSON holding the
                    // type PHONE_VERIFY_CODE and the code. A missing or empty list falls through
                    // to normal login.
                    if ("2".equals(code)) {
                        JSONArray jsonArray = data.optJSONArray("phoneList");
                        if (jsonArray != null && jsonArray.length() > 0) {
                            JSONObject json = new JSONObject();
                            json.put("type", "PHONE_VERIFY_CODE");
                            json.put("vcode", vcode);

                            DataCenter.getInstance().setJsonMobileAccountList(jsonArray);
                            mView.onMobileAccountList(json.toString(), phoneNumber);
                            return;
                        }
                    }

                    // 登录成功
                    try {
                        // If mobileLoginSucHandle throws, onLoginSuccess is skipped and the error
                        // is only printed. No failure event is tracked here, unlike in
                        // onTokenLogin.
                        model.mobileLoginSucHandle(data, EnumType.UCTaskType.LOGIN, phoneNumber, EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                } else {
                    // This calls this listener's own onHttpException, so the base handler and a
                    // failed-login track both run.
                    onHttpException("data is null");
                }
            }
        });
    }

    @Override
    public void onMobileAccountList() {
        String phone = mView.getPhoneNumber();
        String vcode = mView.getCode();
        // 检查手机号
        if (!ValidateUtils.checkMobile(phone)) {
            return;
        }
        // It asks for the accounts under this phone with type "MOBILE". Failures and exceptions
        // are only logged, not shown.
        model.onMobileAccountList(phone,vcode, "MOBILE", new HttpListener() {
            @Override
            public void onHttpException(String t) {
                super.onHttpException(t);
                XHHDLogger.getInstance().d("手机号列表获取失败");
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                XHHDLogger.getInstance().d("手机号列表获取失败");
            }

            @Override
            public void onHttpStart() {
                super.onHttpStart();

            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                if (json == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    JSONArray accountArr = json.optJSONArray("data");
                    if (accountArr != null) {
                        // With one account it logs straight in with that account's token and xyid.
                        // With more than one it stores the list and passes the view an empty JSON
                        // string. An empty array does nothing.
                        if (accountArr.length() == 1) {
                            JSONObject obj = accountArr.optJSONObject(0);
                            onTokenLogin(obj.optString("token"), obj.optString("xyid"), phone);
                        } else if (accountArr.length() > 1) {
                            DataCenter.getInstance().setJsonMobileAccountList(accountArr);
                            mView.onMobileAccountList("", phone);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * It logs in with a token and an xyid. If either is empty, no request is sent and only a debug
     * line is logged.
     */
    private void onTokenLogin(String token, String xyid, String phone) {
        if (!StringUtil.isStringEmpty(token) && !StringUtil.isStringEmpty(xyid)) {
            model.onTokenLogin(token, xyid, new HttpListener() {
                @Override
                public void onHttpStart() {

                }

                @Override
                public void onHttpException(String t) {
                    super.onHttpException(t);
                    UploadTrackSdk.logPhoneLoginEvent(false, t);
                }

                @Override
                public void onHttpFailure(String code, String msg) {
                    super.onHttpFailure(code, msg);
                    UploadTrackSdk.logPhoneLoginEvent(false, msg);
                }

                @Override
                public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                    super.onHttpSuccess(code, object, msg);
                    JSONObject dataJson = object.optJSONObject("data");
                    // A response without "data" counts as a failure with code "-1", which tracks a
                    // failed login.
                    if (dataJson == null) {
                        onHttpFailure("-1", "server exception");
                        return;
                    }

                    // 登录成功
                    try {
                        model.mobileLoginSucHandle(dataJson, EnumType.UCTaskType.LOGIN, phone, EnumType.Cache.PHONE_TYPE);
                        mView.onLoginSuccess();
                    } catch (Exception e) {
                        e.printStackTrace();
                        // An error while handling success is routed to onHttpException, so it is
                        // tracked as a failed login.
                        onHttpException(e.toString());
                    }
                }
            });
        } else {
            XHHDLogger.getInstance().d("接口返回的token、xyid 为空");
        }
    }

    @Override
    public void onSendCode(final int type) {
        String phoneNumber = mView.getPhoneNumber();
        //检查手机号
        if (!ValidateUtils.checkMobile(phoneNumber)) {
            return;
        }
        model.onSendCode(phoneNumber, new HttpListener() {

            @Override
            public void onHttpStart() {

            }

            @Override
            public void onHttpException(String t) {
                super.onHttpException(t);
                if (type != VerificationCodeFragment.CANCELLATION) {
                    UploadTrackSdk.logSendCodeEvent(false, t);
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                // The view hears of failure responses, but not of exceptions.
                mView.onSendCodeFailure();
                if (type != VerificationCodeFragment.CANCELLATION) {
                    UploadTrackSdk.logSendCodeEvent(false, msg);
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                super.onHttpSuccess(code, object, msg);
                if (type != VerificationCodeFragment.CANCELLATION) {
                    UploadTrackSdk.logSendCodeEvent(true, "成功");
                }
            }
        });
    }

    @Override
    public void onVerifyMobile() {
        String phone = mView.getPhoneNumber();
        String vcode = mView.getCode();
        //检查参数
        if (!ValidateUtils.checkMobile(phone)) {
            return;
        }
        CancellationModel cancellationModel = new CancellationModel();
        cancellationModel.onApplyCancelAccountVerify(phone, vcode, "", "", "1", new HttpListener() {
            @Override
            public void onHttpException(String t) {
                super.onHttpException(t);

            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);

            }

            @Override
            public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                super.onHttpSuccess(code, object, msg);
                mView.onApplySuccess(phone, vcode);
            }
        });
    }

    /**
     * It submits a cancellation request with the reason text from DataCenter, and a null
     * description is sent as an empty string. The response is left to the listener base class.
     */
    private void onApplyCancellation(String phone, String vcode) {
        String cancelMsg = DataCenter.getInstance().getCancelMsg();
        String cancelDesc = DataCenter.getInstance().getCancelDesc();
        if (cancelDesc == null) {
            cancelDesc = "";
        }

        CancellationModel model = new CancellationModel();
        model.onApplyCancellation(cancelMsg, cancelDesc, ExamineCancellationFragment.MOBILE, phone, vcode, "", "", new HttpListener() {
            @Override
            public void onHttpException(String t) {
                super.onHttpException(t);

            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);

            }

            @Override
            public void onHttpSuccess(String code, JSONObject object, String msg) throws JSONException {
                super.onHttpSuccess(code, object, msg);
            }
        });
    }
}
