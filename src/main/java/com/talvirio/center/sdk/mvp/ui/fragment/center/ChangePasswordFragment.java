/*
 * Changes the account password using an SMS code and a new password. The presenter requests the
 * code and performs the change, then reports back through changePwdSuccess, onPasswordDifferent
 * and onPasswordError. Two flags track whether each field has at least 6 characters, and the
 * confirm button is enabled only when both are true. The host window is marked secure, and in
 * landscape the dialog is resized on every resume.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.mvp.presenter.ChangePasswordPresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;

public class ChangePasswordFragment extends BaseFragment implements IChangePassword.View {
    private GlobalEditText etVerifyCode;
    private GlobalEditText etNewPassword;
    private Button btnConfirm;
    private ChangePasswordPresenter presenter;
    /**
     * Both flags start false and are updated only by the text watchers; updateBtnConfirmState
     * reads them together.
     */
    private boolean isCodeReady = false;
    private boolean isPwdReady = false;

    private void initData() {
        //设置提示文字大小
        etVerifyCode.setHintTextSize(resourceID.stringValue("xt_love_input_verification_code"), 12);
        etNewPassword.setHintTextSize(resourceID.stringValue("xt_love_hint_password"), 12);

        etVerifyCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                // Requesting the code is left to the presenter, and the method always returns true
                // to GlobalEditText.
                presenter.getVerifyCode();
                return true;
            }

        });
        hideAgreement();
        // Masked input with Chinese characters blocked and a 16-character cap, so a password that
        // enables the button is 6 to 16 characters long.
        etNewPassword.setPasswordFrame();
        etNewPassword.setProhibitChinese();
        etNewPassword.setMaxLength(16);
        etVerifyCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the raw length. For example, 5 characters leaves the flag false, and the
                // 6th sets it true.
                if (s.length() >= 6) {
                    isCodeReady = true;
                } else {
                    isCodeReady = false;
                }
                // Re-evaluates both flags on every keystroke in either field.
                updateBtnConfirmState();
            }
        });
        etNewPassword.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() >= 6) {
                    isPwdReady = true;
                } else {
                    isPwdReady = false;
                }
                updateBtnConfirmState();
            }
        });
    }

    private void initEvent() {
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are trimmed before sending. A new password of "abc" followed by
                // three spaces enables the button at length 6 but sends only "abc", leaving
                // validation to the presenter.
                presenter.changePwd(etVerifyCode.getText().trim(), etNewPassword.getText().trim());
            }
        });
    }

    private void initView() {
        etVerifyCode = getView("et_input_verify_code");
        etNewPassword = getView("et_input_new_password");
        btnConfirm = getView("btn_confirm");

    }

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    private void updateBtnConfirmState() {
        if (isCodeReady && isPwdReady) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }

    @Override
    public void changePwdSuccess() {
        finish();
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_modified_success"));
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_change_password";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_change_password";
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }


    @Override
    public void onPasswordDifferent() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_password_different"));
    }

    @Override
    public void onPasswordError(int codeError) {
        // Only error codes 1 and 2 show a toast; any other code produces no message.
        if (codeError == 1) {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_enter_two_str"));
        } else if (codeError == 2) {
            ShowUt.makeToast(getActivity(), "密码需要包括至少两种及以上的字符");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setReceptionDesk(etNewPassword);
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // Same density-based sizing as the account screen. For example, 400 × 2 gives a window
            // 800 px wide.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float displayDensity = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * displayDensity);
            int height = (int) (DataCenter.getInstance().windowHeight * displayDensity);
            params.width = width;
            params.height = height;
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new ChangePasswordPresenter(this);
        // FLAG_SECURE goes on the host activity's window and blocks screenshots and screen
        // recording of it.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        // Views must be found before initData and initEvent attach listeners to them.
        initView();
        initData();
        initEvent();
    }
}
