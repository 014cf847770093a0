/*
 * Builds the account registration form with account, password and confirm-password fields, and
 * hands all checks and the submit request to a RegisterPresenter created in onViewCreated before
 * initView and initData run. Text watchers on each field clear that field's error label and enable
 * the register button only while all three fields are non-empty. The password and confirm watchers
 * also compare the two passwords and show or hide the mismatch label. The presenter reads the
 * trimmed input through the IRegister.View getters and reports back through the on*Error and
 * on*Correct callbacks, which toggle each field's error styling and label. onResume resizes the
 * dialog window when the screen is in landscape.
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
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IRegister;
import com.talvirio.center.sdk.mvp.presenter.RegisterPresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;

/**
 * RegisterFragment 是注册信息的编辑页, RegisterPresenter 是注册服务端和页面交互的 Presenter 层
 */
public class RegisterFragment extends BaseFragment implements IRegister.View {

    /**
     * 用户名, 密码, 确认密码, 编辑框
     */
    private GlobalEditText etAccount, etPassword, etConfirmPassword;

    /**
     * Presenter 层对象
     */
    private RegisterPresenter presenter;

    /**
     * 注册登录按钮
     */
    private Button btnRegister;

    /**
     * 用户名, 密码错误信息文本框
     */
    private TextView tvAccountError, tvPasswordError, tvConfirmPasswordError;

    /**
     * 初始化界面上的数据
     */
    private void initData() {

        // Each hint is drawn at size 12, smaller than the typed text.
        etAccount.setHintTextSize(resourceID.stringValue("xt_love_tip_register_account"), 12);
        etPassword.setHintTextSize(resourceID.stringValue("xt_love_hint_password"),12);
        etConfirmPassword.setHintTextSize(resourceID.stringValue("xt_love_again_input_password"),12);

        etPassword.setPasswordFrame();
        etConfirmPassword.setPasswordFrame();

        // The same 16-character cap applies to all three fields, so a password the user can type
        // always fits in the confirm field.
        etAccount.setMaxLength(16);
        etPassword.setMaxLength(16);
        etConfirmPassword.setMaxLength(16);

        etAccount.onKeyListener();

        /**
         * 两次密码输入禁止中文
         */
        etPassword.setProhibitChinese();
        etConfirmPassword.setProhibitChinese();

        btnRegister.setText(resourceID.stringValue("xt_love_register_and_login"));

        // 注册
        btnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The presenter pulls the input through getAccount, getPassword and
                // getConfirmPassword and answers through the error, correct, agreement and login
                // callbacks below.
                presenter.onRegister();
            }
        });

        // 返回按钮回调
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        etAccount.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty input only clears an account error already shown; the account format
                // is not checked here, only on focus loss and by the presenter.
                if (!StringUtil.isStringEmpty(s.toString())) {
                    onAccountCorrect();
                }
                // Each of the three watchers repeats this all-fields-non-empty test, taking its
                // own field from s and the others from their widgets, because a change to any one
                // field can flip the button.
                if (!StringUtil.isStringEmpty(s.toString()) && !StringUtil.isStringEmpty(etPassword.getText())
                        && !StringUtil.isStringEmpty(etConfirmPassword.getText())) {
                    // 更改按钮的选中状态
                    btnRegister.setEnabled(true);
                } else {
                    // 更改按钮的选中状态
                    btnRegister.setEnabled(false);
                }
            }
        });

        etPassword.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String passwordString = s.toString();
                if (!StringUtil.isStringEmpty(passwordString)) {
                    onPasswordCorrect();
                }
                if (!StringUtil.isStringEmpty(passwordString) && !StringUtil.isStringEmpty(etAccount.getText())
                        && !StringUtil.isStringEmpty(etConfirmPassword.getText())) {
                    // 更改按钮的选中状态
                    btnRegister.setEnabled(true);
                } else {
                    // 更改按钮的选中状态
                    btnRegister.setEnabled(false);
                }

                // Re-comparing after a password edit updates the mismatch label without the user
                // touching the confirm field. Example: confirm "abc123" and password edited to
                // "abc12" shows the error; an empty confirm field against password "a" calls
                // neither callback, so the label keeps its previous state.
                String etConfirmPasswordString = etConfirmPassword.getText();
                if (etConfirmPasswordString.equals(s.toString())) {
                    onConfirmPasswordSuccess();
                } else {
                    if (etConfirmPasswordString.length() > 0) {
                        onConfirmPasswordError();
                    }
                }
            }
        });

        etConfirmPassword.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {

                // The confirm watcher treats an empty field as no mismatch, a matching value as
                // correct, and a different value as an error only while the password field holds
                // text.
                if (!StringUtil.isStringEmpty(s.toString())) {
                    String etConfirmPasswordString = s.toString();
                    String etPasswordString = etPassword.getText();
                    if (etConfirmPasswordString.equals(etPasswordString)) {
                        onConfirmPasswordSuccess();
                    } else {
                        if (etPasswordString.length() > 0) {
                            onConfirmPasswordError();
                        } else {
                            if (etConfirmPasswordString.length() == 0) {
                                onConfirmPasswordSuccess();
                            }
                        }
                    }
                } else {
                    // Clearing the confirm field always hides the mismatch label, whatever the
                    // password holds.
                    onConfirmPasswordSuccess();
                }
                if (!StringUtil.isStringEmpty(s.toString()) && !StringUtil.isStringEmpty(etAccount.getText()) && !StringUtil.isStringEmpty(etPassword.getText())) {
                    // 更改按钮的选中状态
                    btnRegister.setEnabled(true);
                } else {
                    // 更改按钮的选中状态
                    btnRegister.setEnabled(false);
                }
            }
        });

        etAccount.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusClick() {

            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    // On focus loss the account error is cleared only when the value is non-empty
                    // and checkUserName accepts it; a rejected value leaves the label as it is
                    // from this listener.
                    if (!StringUtil.isStringEmpty(getAccount()) && presenter.checkUserName(getAccount())) {
                        onAccountCorrect();
                    }
                }
            }
        });

        etPassword.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusClick() {

            }

            @Override
            public void onFocusChange(boolean hasFocus) {
                if (!hasFocus) {
                    // Same focus-loss rule for the password, using checkPassword.
                    if (!StringUtil.isStringEmpty(getPassword()) && presenter.checkPassword(getPassword())) {
                        onPasswordCorrect();
                    }
                }
            }
        });
    }

    /**
     * 初始化界面控件
     */
    private void initView() {
        // Widgets are looked up by resource name and must be assigned before initData, which
        // dereferences every one of these fields.
        etAccount = getView("et_register_account");
        etPassword = getView("et_register_password");
        btnRegister = getView("btn_register_login");
        tvAccountError = getView("tv_register_account_error");

        etConfirmPassword = getView("et_register_confirm_password");
        tvPasswordError = getView("tv_register_password_error");
        tvConfirmPasswordError = getView("tv_register_confirm_password_error");
    }

    public static RegisterFragment newInstance() {
        return new RegisterFragment();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public String getPassword() {
        // Trimmed, so "abc " reaches the presenter as "abc", while the watchers above compare the
        // untrimmed text.
        return etPassword.getText().trim();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_register_account";
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        // Delegates to isAgreePrivacyAgreement inherited from BaseFragment.
        return isAgreePrivacyAgreement();
    }

    @Override
    public String getConfirmPassword() {
        return etConfirmPassword.getText().trim();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_register";
    }

    @Override
    public String getAccount() {
        return etAccount.getText().trim();
    }

    @Override
    public void onAccountError(int codeError) {
        etAccount.showErrorMessage();
        String errorMessage;
        // Code 1 selects the account length message; every other code selects the generic account
        // message.
        if (codeError == 1) {
            errorMessage = resourceID.stringValue("xt_love_input_bits_account");
        }else {
            errorMessage = resourceID.stringValue("xt_love_input_account_number");
        }
        // The asterisk prefix marks the label as an error, as in the password and confirm labels.
        tvAccountError.setText("*" + errorMessage);
        tvAccountError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAccountCorrect() {
        etAccount.closeErrorMessage();
        tvAccountError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onPasswordError(int codeError) {
        etPassword.showErrorMessage();
        // Only codes 1 and 2 set new text; any other code shows the label with whatever text it
        // last held.
        if (codeError == 1) {
            String errorMessage = resourceID.stringValue("xt_love_enter_two_str");
            tvPasswordError.setText("*" + errorMessage);
        }else if (codeError == 2) {
            tvPasswordError.setText("*密码需要包括至少两种及以上的字符");
        }
        tvPasswordError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPasswordCorrect() {
        etPassword.closeErrorMessage();
        tvPasswordError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onLoginSuccess() {
        // A successful register-and-login closes every activity through the BaseFragment helper.
        closeAllActivity();
    }

    @Override
    public void noConsentAgreement() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_agree_terms_service"));
    }

    @Override
    public void onResume() {
        super.onResume();

        setReceptionDesk(etPassword, etConfirmPassword);

        // 横屏判断
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // Landscape only: the dialog is sized from DataCenter's windowWidth and windowHeight
            // scaled by screen density, truncated to int; for example 360 at density 3.0 gives
            // 1080 px.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float scale = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * scale);
            int height = (int) (DataCenter.getInstance().windowHeight * scale);
            params.width = width; //宽度
            params.height = height; //高度
            getDialog().getWindow().setAttributes(params);
            // 设置空背景, 把默认的白色背景给去掉
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // IME_FLAG_NO_EXTRACT_UI stops the keyboard from switching to its full-screen editor
            // in landscape; setImeOptions replaces the field's previous options, and only the
            // account and password fields get this.
            etAccount.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etPassword.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }

    @Override
    public void onConfirmPasswordError() {
        // The field styling and label are set together so the error state stays consistent with
        // onConfirmPasswordSuccess, which undoes both.
        etConfirmPassword.showErrorMessage();
        String errorMessage = "两次密码输入不一致，请检查您的密码后重新设置";
        tvConfirmPasswordError.setText("*" + errorMessage);
        tvConfirmPasswordError.setVisibility(View.VISIBLE);
    }

    @Override
    public void onConfirmPasswordSuccess() {
        etConfirmPassword.closeErrorMessage();
        tvConfirmPasswordError.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter must exist before any listener that initData installs can fire.
        presenter = new RegisterPresenter(this);

        // FLAG_SECURE on the host activity's window blocks screenshots and display on non-secure
        // screens while the passwords are visible.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);

        initView();
        initData();
    }
}
