/*
 * Recovers a password by phone. The user enters an 11-character mobile number and a 6-character
 * code, and the account is carried in from the launching activity's intent. Tapping the code
 * button checks the number locally and calls the ForgetPasswordPresenter's
 * onVerifyAccountBindMobile. Only the later onVerifySuccess callback requests the code and starts
 * the countdown. The confirm button calls onRetrievePassword, and the outcome comes back through
 * notBind, notExit, notMatch or onRetrieveSuccess, each shown as a toast.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.inter.IForgetPassword;
import com.talvirio.center.sdk.mvp.presenter.ForgetPasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

/**
 * @ClassName: ForgetPasswordFragment
 * @Description: 忘记密码
 */
public class ForgetPasswordFragment extends BaseFragment implements IForgetPassword.View {
    /**
     * 参数键值：账号
     */
    public static final String ACCOUNT = "account";

    /**
     * 手机号码输入框
     */
    private GlobalEditText etPhoneNumber;

    /**
     * 验证码框
     */
    private GlobalEditText etVerificationCode;

    /**
     * 找回密码按钮
     */
    private Button btnConfirm;

    /**
     * 接口
     */
    private IForgetPassword.Presenter presenter;

    /**
     * 接收传递的参数的对象
     */
    private String account;

    /**
     * 初始化数据
     */
    private void initData() {
        // Null when the launching intent has no ACCOUNT extra; getAccount returns this value
        // unchanged.
        account = getActivity().getIntent().getStringExtra(ACCOUNT);

        etPhoneNumber.setHint(resourceID.string("xt_love_input_phone_umber"));
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));
        // These lengths equal the exact lengths the text watchers below require before confirm is
        // enabled.
        etPhoneNumber.setNumber(11);
        etVerificationCode.setNumber(6);
        hideAgreement();
        setBackButtonOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });

        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            // An invalid number stops with a toast before any presenter call. Both paths return
            // false, and the countdown is started later in onVerifySuccess, not here.
            public boolean onCheckAndGetCode() {
                if (!ValidateUtils.checkMobile(etPhoneNumber.getText())) {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
                    return false;
                }
                presenter.onVerifyAccountBindMobile();
                return false;
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.onRetrievePassword();
            }
        });
        etPhoneNumber.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            public void afterTextChanged(Editable s) {
                // Confirm is enabled only for exactly 11 phone characters and exactly 6 code
                // characters. For example, 11 and 5 keep it disabled, while 11 and 6 enable it.
                // Each watcher rechecks the other field, since either may be filled last.
                if (s.toString().length() == 11 && etVerificationCode.getText().length() == 6) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });
        etVerificationCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6 && etPhoneNumber.getText().length() == 11) {
                    btnConfirm.setEnabled(true);
                } else {
                    btnConfirm.setEnabled(false);
                }
            }
        });
    }

    /**
     * 初始化控件
     */
    private void initView() {
        etPhoneNumber = getView("et_forget_password_phone_number");
        etVerificationCode = getView("et_forget_password_verification_code");
        btnConfirm = getView("btn_forget_password_confirm");
    }

    public static ForgetPasswordFragment newInstance() {
        return new ForgetPasswordFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_forget_password";
    }

    /**
     * 标题
     */
    @Override
    public String getTitleResName() {
        return "xt_love_retrieve_password";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onVerifySuccess() {
        //成功后获取验证码
        presenter.sendVerificationCode();
        // The code is requested first, then the countdown starts. Both happen only after the
        // presenter reports a successful verification of the mobile.
        etVerificationCode.startCountDown();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public String getMobile() {
        return etPhoneNumber.getText();
    }

    /**
     * 获取接收传递的参数
     */
    @Override
    public String getAccount() {
        // This is the value read once from the intent in initData, not anything typed on this
        // screen.
        return account;
    }

    @Override
    public void notBind() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recover_not_bind"));
    }

    @Override
    public void notExit() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recover_not_exit"));
    }

    @Override
    public void notMatch() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recover_not_match"));
    }

    @Override
    public void onRetrieveSuccess() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_recovered_success"));
        // The screen closes only after the success toast is queued; the failure callbacks leave it
        // open so the user can correct the input.
        finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ForgetPasswordPresenter(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // In landscape the dialog gets a fixed 342 x 256 dp size, converted with display density;
        // at density 2.0 that is 684 x 512 px.
        if (ScreenOrientationUtil.isLandscape(getContext())) {//横屏
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float dpi = getResources().getDisplayMetrics().density;
            params.width = (int)(342 * dpi);
            params.height = (int)(256 * dpi);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // NO_EXTRACT_UI keeps the keyboard from going full-screen in landscape, so both fields
            // stay visible inside the small dialog.
            etPhoneNumber.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etVerificationCode.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }
}
