/*
 * Phone-number entry screen that starts verification-code login, and also serves the account
 * cancellation flow when the intent's TYPE extra equals CANCELLATION. onCreate reads that type
 * before any view exists. onViewCreated then creates the presenter, registers the host activity
 * under a key in SdkActivityManager, binds the views and wires them. A valid number opens crust
 * screen 9 carrying the number, and the account button opens screen 2. onMobileAccountList opens
 * screen 6 with the extras MobileAccountListFragment defines. onDestroy removes the activity
 * registration.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IMobileLogin;
import com.talvirio.center.sdk.mvp.presenter.MobileLoginPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;
import com.talvirio.common.utils.XHHDLogger;

import java.util.Objects;

/**
 * 手机号验证登录
 */
public class MobileLoginFragment extends BaseFragment implements IMobileLogin.View {

    public static final String TYPE = "TYPE";
    public static final String MOBILE = "mobile";
    public static final int CANCELLATION = 1;
    /**
     * Set in onCreate; 0 means normal login. The type decides the title, the agreement check, the
     * hidden views, tracking and the landscape resize.
     */
    public int type = 0;
    // 手机号码输入框
    private GlobalEditText etPhoneNumber;
    //验证码输入框
    private GlobalEditText etVerificationCode;
    private IMobileLogin.Presenter presenter;
    private boolean isActionNext = false;
    // 发送验证码
    private Button btnMobileLogin;
    //账号登录
    private Button btnAccountLogin;

    private void initData() {
        btnMobileLogin.setText(resourceID.stringValue("xt_love_next_text"));
        etPhoneNumber.setHint(resourceID.string("xt_love_input_phone_umber"));
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));
        etPhoneNumber.setNumber(11);
        etVerificationCode.setNumber(6);

        btnMobileLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancellation skips the privacy agreement check. Normal login stops here until
                // the user has agreed.
                if (type == CANCELLATION) {
                    // 注销账号
                } else {
                    if (!isAgreePrivacyAgreement()) {
                        return;
                    }
                }
                //校验手机号
                if (!ValidateUtils.checkMobile(getPhoneNumber())) {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
                } else {
                    onSendCodeSuccess();
                }
            }
        });
        btnAccountLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Tells the account login screen that it was opened from mobile login.
                intent.putExtra(AccountLoginFragment.SOURCE_TYPE, AccountLoginFragment.SOURCE_MOBILE);
                CrustFragmentActivity.startCrustActivity(getActivity(), 2, intent);
            }
        });
        // INVISIBLE hides the account button but keeps its layout space.
        if (type == CANCELLATION) {
            btnAccountLogin.setVisibility(View.INVISIBLE);
            hideAgreement();
        }
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etPhoneNumber.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The button is enabled only at exactly 11 characters, so 10 or 12 disable it. The
                // watcher is added after initView prefills the number, so the prefill does not run
                // it.
                if (editable.toString().length() == 11) {
                    btnMobileLogin.setEnabled(true);
                } else {
                    btnMobileLogin.setEnabled(false);
                }
            }
        });
        // Cancellation mode also hides the customer service entry.
        if (type == CANCELLATION) {
            hideCustomerService();
        }
    }

    private void initView() {

        etPhoneNumber = getView("et_mobile_login_phone_number");
        etVerificationCode = getView("et_mobile_login_verification_code");
        btnMobileLogin = getView("btn_mobile_login");
        btnAccountLogin = getView("btn_mobile_login_account_login");
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Prefills the number passed by the caller. A missing extra gives null to setText.
            String mobile = intent.getStringExtra(MOBILE);
            etPhoneNumber.setText(mobile);
        }
    }

    public static MobileLoginFragment newInstance() {
        return new MobileLoginFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reads the mode here because getTitleResName and initData both depend on it. A missing
        // extra gives 0.
        Intent intent = getActivity().getIntent();
        type = intent.getIntExtra(TYPE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // ADJUST_RESIZE shrinks the dialog when the soft keyboard opens, so the inputs stay
        // visible.
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_mobile_login";
    }

    @Override
    public String getTitleResName() {
        if (type == CANCELLATION) {
            return "xt_love_cancellation_account";
        }
        return "xt_love_verification_code_login";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new MobileLoginPresenter(this);
        // Registers the activity under a fixed key. onDestroy removes it under the same key.
        SdkActivityManager.getInstance().addKeyACT("CancellationMobileLogin", getActivity());
        initView();
        initData();
    }

    @Override
    public String getPhoneNumber() {
        // Trimmed, so surrounding spaces reach neither validation nor the next screen.
        return etPhoneNumber.getText().trim();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        XHHDLogger.getInstance().e("Fragment  onDestroy");
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationMobileLogin");
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        return isAgreePrivacyAgreement();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Normal login alone sends the show-phone-login tracking event and resizes the window.
        if (type != CANCELLATION) {
            UploadTrackSdk.logShowPhoneLoginEvent();
            // Scales the DataCenter window size from dp to px by density, as in the account list
            // screen.
            if (ScreenOrientationUtil.isLandscape(Objects.requireNonNull(getContext()))) {
                WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
                float density = getResources().getDisplayMetrics().density;
                int width = (int) (DataCenter.getInstance().windowWidth * density);
                int height = (int) (DataCenter.getInstance().windowHeight * density);
                params.width = width;
                params.height = height;
                Window window = getDialog().getWindow();
                window.setAttributes(params);
                getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                // IME_FLAG_NO_EXTRACT_UI stops a full-screen landscape keyboard editor from
                // covering the dialog.
                etPhoneNumber.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            }
        }
    }

    /**
     * Integer division by density, truncated toward zero. At density 2.0, 300px and 301px both
     * give 150.
     */
    public static int pxToDp(Context context, int px) {
        return (int) (px / context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void onSendCodeFailure() {
        // Shows the same toast as an invalid number entered locally.
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
    }

    @Override
    public void onSendCodeSuccess() {
        Intent intent = new Intent();
        // Passes the number under "mobile_code". TYPE is added only for cancellation, so screen 9
        // otherwise gets no type.
        intent.putExtra("mobile_code", getPhoneNumber());
        if (type == CANCELLATION) {
            intent.putExtra(TYPE, CANCELLATION);
        }
        CrustFragmentActivity.startCrustActivity(getActivity(), 9, intent);
    }

    @Override
    public void onMobileAccountList(String extension, String mobileAccountList, String mobile) {
        // The account list screen reads MOBILE and TYPE from this intent, but takes its rows from
        // DataCenter rather than the list extra.
        Intent intent = new Intent();
        intent.putExtra(MobileAccountListFragment.EXTENSION, extension);
        intent.putExtra(MobileAccountListFragment.MOBILE_ACCOUNT_LIST, mobileAccountList);
        intent.putExtra(MobileAccountListFragment.MOBILE, mobile);
        intent.putExtra(MobileAccountListFragment.TYPE, MobileAccountListFragment.PHONE);
        CrustFragmentActivity.startCrustActivity(getActivity(), 6, intent);
    }
}
