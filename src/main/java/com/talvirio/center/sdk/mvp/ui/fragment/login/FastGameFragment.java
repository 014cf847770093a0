/*
 * Displays the guest account and password held in DataCenter after quick play, and lets the player
 * either send them to a phone or continue into the game. onViewCreated creates a
 * FastGamePresenter, binds the views in initView and then fills and wires them in initData.
 * Starting the game and pressing the title back button both call the presenter's onCallbackMerge
 * and then closeAllActivity. Key-down handling is answered by a listener that always reports true.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.login;

import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.IFastGame;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.presenter.FastGamePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;

/**
 * @ClassName: FastGameFragment
 * @Description: 快速游戏
 */
public class FastGameFragment extends BaseFragment implements IFastGame.View {

    /**
     * 账户展示
     */
    private TextView tvAccount;
    /**
     * 密码展示
     */
    private TextView tvPassword;

    /**
     * 发送账号和密码到手机
     */
    private Button btnSendAccount;

    /**
     * 开始游戏
     */
    private Button btnStartGame;

    /**
     * 接口
     */
    private FastGamePresenter presenter;

    /**
     * getKeyDownListener returns this same instance on every call. Its answer is true for every
     * query.
     */
    private IKeyDownListener listener = new IKeyDownListener() {

        public boolean isKeyDown() {
            //快速游戏界面，需要做成不可返回
            return true;
        }
    };

    /**
     * 初始化数据
     */
    private void initData() {
        // 账户字符串
        String accountInfo = String.format(resourceID.stringValue("xt_love_your_account"), DataCenter.getInstance().getAccount());
        // 密码字符串
        String pass = String.format(resourceID.stringValue("xt_love_your_password"), DataCenter.getInstance().getPassword());

        // Bold runs from character index 5 to the end of each formatted string. For example, a
        // 14-character string gets indices 5 through 13 in bold.
        SpannableString ss = new SpannableString(accountInfo);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 5, accountInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvAccount.setText(ss);

        ss = new SpannableString(pass);
        ss.setSpan(new StyleSpan(Typeface.BOLD), 5, pass.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvPassword.setText(ss);

        btnSendAccount.setText(resourceID.stringValue("xt_love_send_accpass_reach_mobile"));
        btnSendAccount.setEnabled(true);
        //发送给手机
        btnSendAccount.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                CrustFragmentActivity.startCrustActivity(getActivity(), 8);
            }
        });
        // 开始游戏
        btnStartGame.setOnClickListener(new View.OnClickListener() {
            // Runs onCallbackMerge before closeAllActivity. The back button below does the same,
            // so leaving by back behaves exactly like pressing start game.
            public void onClick(View v) {
                presenter.onCallbackMerge();
                closeAllActivity();
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onCallbackMerge();
                closeAllActivity();
            }
        });
        hideAgreement();
        setDeleteView();
    }

    private void initView() {
        tvAccount = getView("tv_fast_game_account");
        tvPassword = getView("tv_fast_game_password");
        btnSendAccount = getView("btn_send_account_reach_mobile");
        btnStartGame = getView("btn_fast_game_start");
    }

    public static FastGameFragment newInstance() {
        return new FastGameFragment();
    }

    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_fast_game";
    }

    @Override
    public void onLoginSuccess() {

    }

    /**
     * 标题
     */
    @Override
    public String getTitleResName() {
        return "xt_love_fast_game";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new FastGamePresenter(this);
        initView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {//横屏
            // Uses the same landscape sizing as the login screen: DataCenter's window size in dp
            // times density, cast down to int pixels. Unlike the login screen it sets no IME
            // options, since it holds only text views and buttons.
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float dpi = getResources().getDisplayMetrics().density;
            params.width = (int) (DataCenter.getInstance().windowWidth * dpi);
            params.height = (int) (DataCenter.getInstance().windowHeight * dpi);
            getDialog().getWindow().setAttributes(params);
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }
}
