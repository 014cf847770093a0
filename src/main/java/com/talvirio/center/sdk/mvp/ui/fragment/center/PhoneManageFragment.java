/*
 * Drives a two-step phone screen: when the account already has a bound mobile, it first asks for a
 * code sent to that number and then switches to binding a new number; otherwise it opens straight
 * on the bind form. getTitleResName decides the mode and stores it in the static isBindLayout and
 * isChangePhone flags, which initView then reads to pick the layout, so the title must be resolved
 * before the view is built. User actions go to PhoneManagePresenter, and the View callbacks
 * toBindPhonePage and bindPhoneSuccess move the screen on. The old-phone code typed in the verify
 * step is kept in offCode and sent with the later bind request.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.presenter.PhoneManagePresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

/**
 * 用户中心 - 手机管理页面
 *
 */
public class PhoneManageFragment extends BaseFragment implements IPhoneManage.View {

    public static final String SOURCE_TYPE = "source_type";

    /**
     * 快速游戏
     */
    public static final int FAST_GAME = 1;
    /**
     * 用户中心
     */
    public static final int USER_CENTER = 2;
    private View llVerifyOldPhoneLayout;
    private View llBindPhoneLayout;
    private TextView tvShowOldPhone;
    private GlobalEditText etInputOldPhoneCode;

    /**
     * 绑定手机时可用
     */
    private GlobalEditText etInputNewPhone;
    private GlobalEditText etInputNewPhoneCode;
    private Button btnConfirm;
    private PhoneManagePresenter presenter;
    /**
     * Code typed for the old phone in the verify step; it is reused as the last argument of
     * bindPhone after the switch to the bind layout, and reset to an empty string for a first
     * binding.
     */
    private String offCode;
    /**
     * Static, so shared by every instance: set by getTitleResName and the show methods, and read
     * in initView and on confirm to choose between verify and bind.
     */
    private static boolean isBindLayout;
    /**
     * True only when a mobile was already bound when the title was resolved; it keeps offCode from
     * being cleared when the bind step follows verification.
     */
    private static boolean isChangePhone;

    public static PhoneManageFragment newInstance() {
        return new PhoneManageFragment();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_phone_manage";
    }

    /**
     * Besides picking the title resource, sets both mode flags from DataCenter's bound-mobile
     * state; for example, a bound mobile gives isChangePhone true and isBindLayout false, so
     * initView shows the verify step.
     */
    @Override
    public String getTitleResName() {
        if (DataCenter.getInstance().isBindMobile()) {
            //已绑定手机，显示更换手机
            isChangePhone = true;
            isBindLayout = false;
            return "xt_love_change_phone";
        } else {
            isBindLayout = true;
            isChangePhone = false;
            return "xt_love_bind_phone";
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initEvent so the listeners wired there can call it.
        presenter = new PhoneManagePresenter(this);
        initView();
        initEvent();
    }

    private void initView() {
        llVerifyOldPhoneLayout = getView("ll_verify_old_phone_layout");
        llBindPhoneLayout = getView("ll_bind_phone_layout");

        tvShowOldPhone = getView("tv_show_old_phone");

        etInputOldPhoneCode = getView("et_input_old_phone_code");

        etInputNewPhone = getView("et_input_new_phone");

        etInputNewPhone.setNumber(11);

        etInputNewPhoneCode = getView("et_input_new_phone_code");

        btnConfirm = getView("btn_confirm");

        // isBindLayout here is whatever getTitleResName or an earlier instance last stored, since
        // the field is static.
        if (isBindLayout) {
            //根据之前判断的结果修改显示
            showBindLayout();
        } else {
            showVerifyLayout();
            initVerifyData();
        }

        // Hints are set on all three inputs in both modes, because both layouts are present and
        // only their visibility differs.
        initBindData();

        hideAgreement();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The dialog is resized only in landscape: DataCenter's window size is multiplied by the
        // display density, so a width of 360 at density 2.0 becomes 720 px.
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            final float density = getResources().getDisplayMetrics().density;
            final int width = (int) (density * DataCenter.getInstance().windowWidth);
            final int height = (int) (density * DataCenter.getInstance().windowHeight);
            params.width = width;
            params.height = height;
            Window window = getDialog().getWindow();
            window.setAttributes(params);
            //在这里将黑色背景变为透明
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // IME_FLAG_NO_EXTRACT_UI stops the landscape keyboard from replacing the screen with a
            // full-screen edit box.
            etInputOldPhoneCode.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etInputNewPhone.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etInputNewPhoneCode.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }


    private void initEvent() {
        //初始化头部的关闭按钮事件
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //点击取消绑定手机时，记录取消
                presenter.onBindPhoneCancel();
                finish();
            }
        });


        //获取原手机验证码
        etInputOldPhoneCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                presenter.sendCodeToBindPhone();
                return true;
            }
        });
        // With a bound mobile, a code is requested for it as soon as the screen is set up, without
        // waiting for the user to tap the field's code action.
        if (DataCenter.getInstance().isBindMobile()) {
            presenter.sendCodeToBindPhone();
        }

        //获取新手机验证码
        etInputNewPhoneCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {
            @Override
            public boolean onCheckAndGetCode() {
                // The format is checked first; only a valid number gets a code request.
                String newPhone = etInputNewPhone.getText().trim();
                if (!checkPhone(etInputNewPhone)) {
                    return false;
                }
                presenter.sendCodeToPhone(newPhone);
                return true;
            }
        });

        //点击确定
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Confirm performs the step the visible layout shows: in bind mode it validates
                // the number and then sends the number, the new code and offCode; in verify mode
                // it stores the old code in offCode first, so the bind request after
                // toBindPhonePage can carry it.
                if (isBindLayout) {
                    //绑定新手机
                    if (!checkPhone(etInputNewPhone)) {
                        return;
                    }
                    // For example, a first binding sends an empty offCode, while a phone change
                    // keeps the code verified earlier.
                    if (!isChangePhone) {
                        //首次绑定
                        offCode = "";
                    }
                    presenter.bindPhone(
                            etInputNewPhone.getText().trim(),
                            etInputNewPhoneCode.getText().trim(),
                            offCode);
                } else {
                    //验证原手机
                    offCode = etInputOldPhoneCode.getText().trim();
                    presenter.verifyOldPhone(offCode);
                }
            }
        });

        // Both code fields feed the same check, so the button state follows whichever field
        // changed last.
        etInputOldPhoneCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnConfirmState(s);
            }
        });
        etInputNewPhoneCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                updateBtnConfirmState(s);
            }
        });
    }


    //检查手机号格式
    private boolean checkPhone(GlobalEditText etPhone) {
        // Validation runs on the trimmed text; on failure a toast is shown and false tells callers
        // to stop.
        if (!ValidateUtils.checkMobile(etPhone.getText().trim())) {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
            return false;
        }
        return true;
    }

    private void initVerifyData() {
        // Formats the tip with the stored mobile and colours characters 5 to 15 of the result; the
        // formatted text must be at least 16 characters long, or setSpan throws.
        String text = String.format(resourceID.stringValue("xt_love_verified_phone_tip"),
                DataCenter.getInstance().getMoblie());

        SpannableStringBuilder ssb = new SpannableStringBuilder(text);
        //设置span 这个是用于标注的颜色
        ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#ff7b14")), 5, 16, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvShowOldPhone.setText(ssb);
    }

    private void initBindData() {
        etInputOldPhoneCode.setHint(resourceID.string("xt_love_input_verification_code"));
        etInputNewPhone.setHint(resourceID.string("xt_love_input_new_phone_umber"));
        etInputNewPhoneCode.setHint(resourceID.string("xt_love_input_verification_code"));
    }

    /**
     * Enables confirm only at exactly six characters: "12345" disables it, "123456" enables it,
     * and "1234567" disables it again.
     */
    private void updateBtnConfirmState(CharSequence s) {
        //已经输入6位手机验证码
        if (s.length() == 6) {
            btnConfirm.setEnabled(true);
        } else {
            btnConfirm.setEnabled(false);
        }
    }


    @Override
    public void toBindPhonePage() {
        // View callback that switches this instance into bind mode, which also sets the static
        // isBindLayout to true.
        showBindLayout();
    }

    @Override
    public void bindPhoneSuccess() {
        finish();
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    /**
     * Besides swapping visibility, disables confirm so it only becomes usable once the new code
     * field holds six characters.
     */
    private void showBindLayout() {
        isBindLayout = true;
        llVerifyOldPhoneLayout.setVisibility(View.GONE);
        llBindPhoneLayout.setVisibility(View.VISIBLE);
        btnConfirm.setEnabled(false);
        btnConfirm.setText(resourceID.stringValue("xt_love_text_confirm"));
    }

    /**
     * Unlike showBindLayout, leaves the confirm button's enabled state as it is.
     */
    private void showVerifyLayout() {
        isBindLayout = false;
        llVerifyOldPhoneLayout.setVisibility(View.VISIBLE);
        llBindPhoneLayout.setVisibility(View.GONE);
        btnConfirm.setText(resourceID.stringValue("xt_love_next_text"));
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }
}
