/*
 * Shows an SMS code entry screen for two flows, chosen by the TYPE intent extra that onCreate
 * reads: account cancellation (CANCELLATION, 1) or code login (default 0). onViewCreated creates
 * the presenter, registers the host activity under the key "CancellationCode", then runs initView
 * and initData, which read the phone number from the intent, send the first code and start a
 * 60-second resend countdown. When MobileCode reports a complete code, it is stored and sent to
 * onVerifyMobile for cancellation or onMobileAccountList otherwise. The presenter answers through
 * onApplySuccess or onMobileAccountList, which open pages 18 or 6 of CrustFragmentActivity.
 * onDestroy cancels the timer and removes the activity registration.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IVerificationCodeListener;
import com.talvirio.center.sdk.mvp.presenter.VerificationCodePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.MobileCode;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ExamineCancellationFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.center.sdk.utils.countdown.CountDownTimerUtils;
import com.talvirio.common.utils.XHHDLogger;

public class VerificationCodeFragment extends BaseFragment implements IVerificationCodeListener.View {

    private TextView tvSendCode,tvMobile;
    private MobileCode mobileCode;
    /**
     * mobile comes from the intent extra; vcode is set only after MobileCode reports a complete
     * code, so getCode returns null before then.
     */
    private String mobile, vcode;
    private IVerificationCodeListener.Presenter presenter;
    /**
     * Kept so a running timer can be cancelled before a restart and in onDestroy.
     */
    private CountDownTimerUtils mCountDownTimerUtils;

    /**
     * 判断从哪个页面跳转过来
     */
    public static final String TYPE = "TYPE";
    /**
     * 注销页面
     */
    public final static int CANCELLATION = 1;

    /**
     * 当前页面显示类型
     */
    private int type = 0;

    /**
     * 上个页面传来的手机号码
     */
    public final static String MOBILE = "mobile_code";

    /**
     * 初始化数据
     */
    private void initData() {
        // If the MOBILE extra is missing, mobile is null and is passed to the presenter as is.
        mobile = getActivity().getIntent().getStringExtra(MOBILE);
        tvMobile.setText(mobile);

        // 返回按钮监听
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvSendCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap sends another code and restarts the 60-second countdown on this same
                // TextView.
                presenter.onSendCode(type);
                startCountDown();
            }
        });

        mobileCode.onMobileCode();
        mobileCode.setOnInputListener(new MobileCode.OnInputListener() {
            @Override
            public void onSucess(String vcode) {
                VerificationCodeFragment.this.vcode = vcode;
                // type, read in onCreate, routes the completed code to the cancellation check or
                // the account-list lookup.
                if (type == CANCELLATION) {
                    presenter.onVerifyMobile();
                } else {
                    presenter.onMobileAccountList();
                }
                XHHDLogger.getInstance().d("mobileCode vcode received");
            }
            @Override
            public void onInput() {
            }
        });

        // 第一次发送
        presenter.onSendCode(type);
        startCountDown();

        if(type == CANCELLATION) {
            hideCustomerService();
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        tvSendCode = getView("tv_verification_send_code");
        tvMobile = getView("tv_verification_mobile");
        mobileCode = getView("mc_verification_code");
        // Keeps the keyboard out of its full-screen editor in landscape for the code input.
        mobileCode.etCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
    }

    public static VerificationCodeFragment newInstance() {
        return new VerificationCodeFragment();
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public String getPhoneNumber() {
        return mobile;
    }

    @Override
    public String getCode() {
        return vcode;
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_verification_code";
    }

    @Override
    public String getTitleResName() {
        // The title follows the flow chosen by type.
        if(type == CANCELLATION) {
            return "xt_love_cancellation_account";
        }
        return "xt_love_verification_code_login";
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        // Always true, so this screen never blocks on the agreement check.
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing TYPE extra gives 0, which selects the login flow.
        type = getActivity().getIntent().getIntExtra(TYPE, 0);
    }

    @Override
    public void onApplySuccess(String mobile, String vcode) {
        Intent intent = new Intent();
        intent.putExtra(ExamineCancellationFragment.TYPE, ExamineCancellationFragment.MOBILE);
        intent.putExtra("mobile",mobile);
        intent.putExtra("vcode",vcode);
        // The verified number and code are forwarded to page 18 of CrustFragmentActivity, then
        // every registered cancellation activity is removed.
        CrustFragmentActivity.startCrustActivity(getActivity(), 18, intent);
        SdkActivityManager.getInstance().deleteAllCancellationActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops the timer from updating tvSendCode after the fragment is gone.
        cancelCountDown();
        // The key matches the addKeyACT registration in onViewCreated.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationCode");
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void onMobileAccountList(String extension, String mobile) {
        Intent intent = new Intent();
        intent.putExtra("mobile",mobile);
        intent.putExtra(MobileAccountListFragment.TYPE, MobileAccountListFragment.PHONE);
        // Opens page 6 of CrustFragmentActivity in PHONE mode with the number the presenter
        // returned.
        CrustFragmentActivity.startCrustActivity(getActivity(), 6, intent);
    }

    @Override
    public void onResume() {
        super.onResume();

        // 横屏判断
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            // Same landscape sizing as the other login screens: DataCenter's window size times
            // display density, truncated to pixels.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float scale = getResources().getDisplayMetrics().density;
            int width = (int) (DataCenter.getInstance().windowWidth * scale);
            int height = (int) (DataCenter.getInstance().windowHeight * scale);
            params.width = width; //宽度
            params.height = height; //高度
            getDialog().getWindow().setAttributes(params);
            // 设置空背景, 把默认的白色背景给去掉
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onSendCodeFailure() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        presenter = new VerificationCodePresenter(this);

        // Registered under "CancellationCode" so deleteAllCancellationActivity and onDestroy can
        // find this activity.
        SdkActivityManager.getInstance().addKeyACT("CancellationCode", getActivity());

        initView();
        initData();

        // 隐藏协议
        hideAgreement();
    }

    /**
     * 开启计时器
     */
    public void startCountDown () {
        // Cancelling first ensures only one timer drives tvSendCode; 60000 ms with a 1000 ms tick
        // gives 60 updates before the resend text appears.
        cancelCountDown();
        mCountDownTimerUtils = new CountDownTimerUtils(tvSendCode, 60000L, 1000L);
        mCountDownTimerUtils.setTextColor("#ffffff");
        mCountDownTimerUtils.setFinistText(resourceID.stringValue("xt_love_resend"));
        mCountDownTimerUtils.start();
    }

    /**
     * 取消计时器
     */
    public void cancelCountDown () {
        // The null check lets this run when no timer exists, as on the first startCountDown, and
        // clearing the field keeps a second call from cancelling again.
        if (mCountDownTimerUtils != null) {
            mCountDownTimerUtils.cancelTimer();
            mCountDownTimerUtils =null;
        }
    }
}
