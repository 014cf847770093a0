/*
 * Shows an account-and-password login screen as a dialog and forwards the user's actions to an
 * AccountLoginPresenter, which answers through the IAccountLogin.View callbacks implemented here.
 * onViewCreated creates the presenter, decides whether WeChat login is offered, marks the window
 * secure, then runs initView to bind widgets and initData to wire listeners and prefill fields.
 * That order matters because initData reads both the widgets and the WeChat flag. Account login,
 * guest play and WeChat login each end in a success callback here, while account and password
 * failures come back as toasts.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IAccountLogin;
import com.talvirio.center.sdk.mvp.presenter.AccountLoginPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONObject;

/**
 * @ClassName: AccountLoginFragment
 * @Description: 账号登录界面
 */
public class AccountLoginFragment extends BaseFragment implements IAccountLogin.View {

    /**
     * 参数键值：账号
     */
    public static final String ACCOUNT = "account";
    /**
     * 登录来源：账号列表选择登录
     */
    public static final int SOURCE_ACCOUNT_LIST = 1;
    /**
     * 登录来源：上次登录界面，后者忘记密码进入
     */
    public static final int SOURCE_MOBILE = 2;
    /**
     * 参数键值：是从哪个界面进行登录
     */
    public  static final String SOURCE_TYPE = "source_type";

    /**
     * 登录来源
     */
    private int sourceType;

    /**
     * 账号登录按钮
     */
    private Button btnLogin;
    /**
     * 忘记密码
     */
    private TextView tvForgetPassword;
    /**
     * 快速游戏
     */
    private Button btnFastGame;
    /**
     * 注册
     */
    private Button btnRegister;
    /**
     * 账号输入框
     */
    private GlobalEditText etAccount;
    /**
     * 密码输入框
     */
    private GlobalEditText etPassword;
    /**
     * 微信登录按钮
     */
    private FrameLayout flWxlogin;

    /**
     * 登录接口presenter
     */
    private AccountLoginPresenter presenter;
    /**
     * Created in onViewCreated from the configured WeChat app id; here only its isSuccessful
     * result is read, to decide whether WeChat login is offered.
     */
    private WechatHelper wechatHelper;

    /**
     * True only when the WeChat API was created successfully and the init config enables WeChat
     * login. It must be set before initData runs, because initData uses it to show or hide the
     * WeChat button.
     */
    private boolean isUseWx;

    /**
     * 初始化数据
     */
    private void initData() {
        etPassword.setPasswordFrame();
        etPassword.setProhibitChinese();
        etAccount.setProhibitChinese();

        btnLogin.setText(resourceID.stringValue("xt_love_text_login"));
        btnLogin.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The text watchers below keep this button disabled while either field is empty.
                presenter.login();
            }
        });
        tvForgetPassword.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // An empty account stops here with a toast, so the next screen only opens with an
                // account that passed this check. It is stored under the ACCOUNT key, the same
                // value ForgetPasswordFragment reads from its activity's intent.
                String account = getAccount();
                if (StringUtil.isStringEmpty(account)) {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_tip_account"));
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra(ACCOUNT, getAccount());
                CrustFragmentActivity.startCrustActivity(getActivity(), 5, intent);
            }
        });
        btnFastGame.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                presenter.fastGame();
            }
        });

        btnRegister.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrustFragmentActivity.startCrustActivity(getActivity(), 7);
            }
        });
        etAccount.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            public void afterTextChanged(Editable s) {
                // Each watcher checks its own new text and the other field, because either field
                // may be edited last. For example, typing an account while the password is empty
                // keeps login disabled, and typing the first password character afterwards enables
                // it.
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etPassword.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        });
        etPassword.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            public void afterTextChanged(Editable s) {
                if (StringUtil.isStringEmpty(s.toString()) || StringUtil.isStringEmpty(etAccount.getText())) {
                    btnLogin.setEnabled(false);
                } else {
                    btnLogin.setEnabled(true);
                }
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // Prefills the account from the host activity's intent; sourceType falls back to
        // SOURCE_MOBILE when no SOURCE_TYPE extra was passed.
        Intent intent = getActivity().getIntent();
        if (intent != null) {
            String account = intent.getStringExtra(ACCOUNT);
            etAccount.setText(account);
            sourceType = intent.getIntExtra(SOURCE_TYPE, SOURCE_MOBILE);
        }

        // When guest play is off the button is made INVISIBLE rather than GONE, so it still takes
        // up its space in the layout.
        if (DataCenter.getInstance().isShowGuest()) {
            btnFastGame.setVisibility(View.VISIBLE);
        }else {
            btnFastGame.setVisibility(View.INVISIBLE);
        }
        if (isUseWx) {
            flWxlogin.setVisibility(View.VISIBLE);
            flWxlogin.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without privacy agreement the click does nothing, so no WeChat auth request
                    // is sent.
                    if (!isAgreePrivacyAndAgreement()) return;
                    ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {
                        @Override
                        public void onAuthCallback(int err, final JSONObject json) {
                            // Only err == 0 goes on; any other error code is dropped without
                            // feedback. The JSON result reaches the presenter through DataCenter's
                            // main-thread runner, with a delay argument of 100.
                            if (err == 0) {
                                DataCenter.getInstance().runOnMainThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        presenter.wxlogin(json);
                                    }
                                }, 100);
                            }
                        }
                    });
                }
            });
        }else {
            // GONE here, unlike the guest button, removes the WeChat entry from the layout
            // entirely.
            flWxlogin.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // Views are looked up by resource name. initData dereferences all of them, so this must
        // run first.
        etAccount = getView("et_login_account");
        etPassword = getView("et_login_password");
        btnLogin = getView("btn_account_login");
        tvForgetPassword = getView("tv_account_login_forget_password");
        btnFastGame = getView("btn_account_login_fast_game");
        btnRegister = getView("btn_account_login_register");
        flWxlogin = getView("fl_account_login_wxlogin");

        etAccount.setHint(resourceID.string("xt_love_tip_account"));
        etPassword.setHint(resourceID.string("xt_love_tip_password"));
    }

    public static AccountLoginFragment newInstance() {
        return new AccountLoginFragment();
    }

    /**
     * 快速游戏提示
     */
    private void onFastGame() {
        ShowUt.showDialog(getActivity(),  "xt_love_fast_game_tip_content",
                "xt_love_other_mode_login",
                "xt_love_fast_game", new XtDialog.XtDialogCallback() {

                    public void onCancel() {
                        presenter.fastGame();
                    }

                    public void onComfirm() {
                        CrustFragmentActivity.startCrustActivity(getActivity(), 1);
                    }
                });
    }

    @Override
    public boolean isAgreePrivacyAndAgreement() {
        // Also gates the WeChat click handler in initData.
        return isAgreePrivacyAgreement();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_account_login";
    }

    /**
     * 标题
     */
    @Override
    public String getTitleResName() {
        return "xt_love_account_login";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onLoginSuccess() {
        closeAllActivity();
    }

    @Override
    public void onWxSuccess() {
        closeAllActivity();
    }

    @Override
    public void fastGameSuccess() {
        // Closes the open screens first, then launches the follow-up screen with code 4 using the
        // same getActivity() reference.
        closeAllActivity();
        //仅绑定游客
        CrustFragmentActivity.startCrustActivity(getActivity(), 4);
    }

    /**
     * 获取输入的账号
     */
    @Override
    public String getAccount() {
        // Returns the account text as typed; the forgot-password click handler also uses it for
        // its empty check and the intent extra.
        return etAccount.getText();
    }

    @Override
    public void onAccountError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_account"));
    }

    @Override
    public void onAccountCorrect() {
        //TODO 账号验证正确
    }

    /**
     * 获取输入的密码
     */
    @Override
    public String getPassword() {
        return etPassword.getText();
    }

    @Override
    public void onPasswordError(int errorCount) {
        // The threshold is inclusive: a count of 9 shows the general account/password error, while
        // 10 or more shows the other message.
        if(errorCount >= 10){
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_password_error_aount_tip"));
        }else {
            ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_account_pass_error_tip"));
        }
    }

    @Override
    public void onPasswordCorrect() {
        //TODO 密码验证正确
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        //键盘弹出时调整窗口大小
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter is created before initData, so every listener wired there has a target.
        presenter = new AccountLoginPresenter(this);
        InitConfig config = DataCenter.getInstance().getInitConfig();
        XHHDLogger.getInstance().d("wxAppid:" + config.wxAppid);
        wechatHelper = ApiMiddle.getInstance().createWXApi(getActivity(), config.wxAppid);
        // Both conditions must hold: a failed WeChat API setup hides WeChat login even when the
        // config enables it.
        isUseWx = wechatHelper.isSuccessful() && config.isUseWxLogin;
        // FLAG_SECURE on the host window keeps this password screen out of screenshots and
        // non-secure displays.
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        initView();
        initData();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        setReceptionDesk(etPassword);
        // In landscape the dialog is sized from DataCenter's windowWidth and windowHeight in dp,
        // times display density, truncated to int. For example, 301 at density 1.5 gives 451 px.
        // The transparent window background leaves only the layout's own drawing visible.
        if (ScreenOrientationUtil.isLandscape(getContext())) {//横屏
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float dpi = getResources().getDisplayMetrics().density;
            params.width = (int) (DataCenter.getInstance().windowWidth * dpi);
            params.height = (int) (DataCenter.getInstance().windowHeight * dpi);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // NO_EXTRACT_UI stops the keyboard from going full-screen in landscape, so the
            // dialog's own fields stay in view while typing.
            etAccount.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etPassword.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
        }
    }
}
