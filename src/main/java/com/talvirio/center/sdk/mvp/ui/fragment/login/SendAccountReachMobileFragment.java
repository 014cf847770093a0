/*
 * Binds a phone number to the account: the user enters an 11-digit number and a 6-digit SMS code,
 * and a SendMobilePresenter sends the code and submits the binding with the password held by
 * DataCenter. The submit button is enabled only at exactly those lengths, and finishing the code
 * field with a full-length number submits at once without a button press. On success the screen
 * shows a toast, closes all activities, then asks the presenter for its merge callback.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.ISendAccountReachMobile;
import com.talvirio.center.sdk.mvp.presenter.SendMobilePresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

public class SendAccountReachMobileFragment extends BaseFragment implements ISendAccountReachMobile.View{

    public static final String PASSWORD = "password";
    private GlobalEditText etPhoneNumber, etVerificationCode;
    private Button btnSendMobile;
    private SendMobilePresenter presenter;

    /**
     * 初始化数据部分
     */
    private void initData() {

        // The lengths 11 and 6 match the exact-length checks in the text watchers below.
        etPhoneNumber.setNumber(11);
        etVerificationCode.setNumber(6);

        btnSendMobile.setText(resourceID.stringValue("xt_love_send_sms"));

        etPhoneNumber.setHint(resourceID.string("xt_love_input_phone_umber"));
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));

        // The code request goes out only when ValidateUtils.checkMobile accepts the number; the
        // boolean return tells GlobalEditText whether the request was sent.
        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                if (ValidateUtils.checkMobile(getPhoneNumber())) {
                    presenter.onSendCode();
                    // Focus moves to the code field after a send so the user can type the code
                    // straight away.
                    etVerificationCode.onEtRequestFocus();
                    return true;
                } else {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
                    return false;
                }
            }
        });

        // 发送短信按钮
        btnSendMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The password comes from DataCenter, not from a field on this screen.
                presenter.doSendMobile(DataCenter.getInstance().getPassword());
            }
        });

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // 手机号码文本框监听
        etPhoneNumber.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String mobile = s.toString();
                // Lengths must match exactly: a 10-digit number keeps the button disabled even
                // with a full code.
                if (mobile.length() == 11 && etVerificationCode.getText().length() == 6) {
                    btnSendMobile.setEnabled(true);
                } else {
                    btnSendMobile.setEnabled(false);
                }
            }
        });

        // 验证码
        etVerificationCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                // Typing the sixth digit with an 11-digit number submits immediately, so deleting
                // and retyping the last digit submits again.
                if (code.length() == 6 && getPhoneNumber().length() == 11) {
                    btnSendMobile.setEnabled(true);
                    presenter.doSendMobile(DataCenter.getInstance().getPassword());
                } else {
                    btnSendMobile.setEnabled(false);
                }
            }
        });
        // 隐藏协议
        hideAgreement();
    }

    /**
     * 初始化视图
     */
    private void initView() {
        etPhoneNumber =  getView("et_send_mobile_phone_number");
        etVerificationCode = getView("et_send_mobile_verification_code");
        btnSendMobile = getView("btn_send_mobile");
    }

    public static SendAccountReachMobileFragment newInstance() {
        return new SendAccountReachMobileFragment();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public String getPhoneNumber() {
        // Returns the raw, untrimmed text; the presenter receives it as typed.
        return etPhoneNumber.getText();
    }

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_send_account_reach_mobile";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_fillin_mobile";
    }

    @Override
    public void onSendonFailure() {

    }

    @Override
    public void onSendSuccess() {
        // The toast is shown before closeAllActivity, and onCallbackMerge runs after the
        // activities are closed.
        ShowUt.makeToast(getActivity(), "发送短信成功");
        closeAllActivity();
        presenter.onCallbackMerge();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new SendMobilePresenter(this);

        initView();
        initData();
    }
}
