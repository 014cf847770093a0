/*
 * Binds a phone number by collecting an 11-character mobile number and a 6-character verification
 * code. It hands sending the code, binding and starting the game to WxBindMobilePresenter, which
 * reads the entered text back through getMobile and getCode. onViewCreated creates the presenter,
 * reads the launching activity's SOURCE_TYPE extra into source, then looks up and wires the views.
 * source decides how the back button behaves, whether the start-game button shows, and what the
 * key-down listener reports. A successful bind closes every activity.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.inter.IWXBindMobile;
import com.talvirio.center.sdk.mvp.presenter.WxBindMobilePresenter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

/**
 * <pre>
 *     desc   : 接单公众号绑定手机/游戏开始 界面
 * </pre>
 */
public class WxBindMobileFragment extends BaseFragment implements IWXBindMobile.View {

    /**
     * Assigned in onViewCreated, so every click and code callback below depends on the view having
     * been created first.
     */
    private IWXBindMobile.Presenter presenter;
    private GlobalEditText etMobile;
    private GlobalEditText etVerificationCode;
    private Button btnBindMobile;
    private Button btnStartGame;

    // 判断是否是从CP游戏内跳转过来的
    public static String TYPE="SOURCE_TYPE";
    public static int CPBIND = 1;
    /**
     * Taken from the SOURCE_TYPE extra, or 0 when the extra is absent, which takes the non-CPBIND
     * path; it is also passed unchanged to onBindMobile.
     */
    private int source;

    /**
     * 初始化实例对象, 与构造函数是相同的作用
     * @return 当前实例对象
     */
    public static WxBindMobileFragment newInstance() {
        return new WxBindMobileFragment();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // 创建Presenter实例,并把view的指定引用传递过去presenter
        presenter = new WxBindMobilePresenter(this);
        // getActivity() must be non-null here, so this only works while the fragment is attached.
        source = getActivity().getIntent().getIntExtra(TYPE,0);
        // initView must run before initData, because initData dereferences every view field it
        // looks up.
        initView();
        initData();
    }

    private void initView() {
        etMobile = getView("et_wx_bind_mobile_number");
        etVerificationCode = getView("et_wx_bind_mobile_verification_code");
        btnBindMobile = getView("btn_wx_bind_mobile");
        btnStartGame = getView("btn_wx_start_game");
    }

    private void initData() {
        etMobile.setHint(resourceID.string("xt_love_input_phone_umber"));
        etVerificationCode.setHint(resourceID.string("xt_love_input_verification_code"));
        // These lengths, 11 and 6, match the exact lengths the text watchers below require before
        // enabling the bind button.
        etMobile.setNumber(11);
        etVerificationCode.setNumber(6);

        // Returning false when ValidateUtils.checkMobile rejects the number means no code request
        // is sent. True is returned only after the presenter has been asked to send one and focus
        // has moved to the code field.
        etVerificationCode.setVerificationCodeFrame(new GlobalEditText.OnClickCodeListener() {

            @Override
            public boolean onCheckAndGetCode() {
                // 校验用户输入手机号码的合规性
                if (!ValidateUtils.checkMobile(getMobile())) {
                    ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_input_correct_phone_umber"));
                    return false;
                }

                // 请求获取验证码
                presenter.onSendCode();
                etVerificationCode.onEtRequestFocus();
                return true;
            }
        });

        hideAgreement();
        btnBindMobile.setText(resourceID.stringValue("xt_love_bind_mobile"));
        btnBindMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 请求提交手机号码和验证码
                presenter.onBindMobile(source);
            }
        });

        btnStartGame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onStartGame();
            }
        });

        // Both watchers check both fields, so the button state is right whichever field is edited
        // last. For example, with 11 characters in the number and 5 in the code the button stays
        // disabled, and typing a sixth code character enables it.
        etMobile.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 11 && etVerificationCode.getText().length() == 6) {
                    btnBindMobile.setEnabled(true);
                } else {
                    btnBindMobile.setEnabled(false);
                }
            }
        });
        etVerificationCode.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().length() == 6 && getMobile().length() == 11) {
                    btnBindMobile.setEnabled(true);
                } else {
                    btnBindMobile.setEnabled(false);
                }
            }
        });
        // From the game (source == CPBIND) the start-game button is hidden and back simply
        // finishes this fragment. For any other source the back button is hidden.
        if(source==CPBIND){
            btnStartGame.setVisibility(View.GONE);
            setBackButtonOnClickListener( new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    WxBindMobileFragment.this.finish();
                }
            });
        }else{
            hideButtonBack();
        }
    }

    @Override
    public String getTitleResName() {
        return "xt_love_bind_mobile";
    }

    @Override
    public String getMobile() {
        return etMobile.getText();
    }

    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    /**
     * isKeyDown reads source at call time and returns true for every source except CPBIND.
     */
    private IKeyDownListener listener=new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            return source!=CPBIND;
        }
    };

    @Override
    public String getCode() {
        return etVerificationCode.getText();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_fragment_wx_bind_mobile";
    }

    @Override
    public void onSendCodeSuccess() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_verification_code_send_success"));
    }

    @Override
    public void onSendCodeFailure() {
        // 获取验证码失败, 这里不做处理
    }

    /**
     * Binding success takes no local step beyond closing all activities; the toast path is used
     * only for code sending.
     */
    @Override
    public void onBindSuccess() {
        closeAllActivity();
    }
}
