/*
 * Shows the real-name verification choices and routes each one. The first option asks the
 * presenter for a link, hands it to ApiMiddle.startRealVerify, and passes a returned auth code
 * back to the presenter. The other option opens the ID verification screen and closes this one.
 * The source, either account login or user center, is read from the host activity's intent and
 * decides the back-key answer, the tag sent with the link, and the extra forwarded on. The host
 * activity is registered with SdkActivityManager under a key on creation and removed under the
 * same key on destroy.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameChooseListener;
import com.talvirio.center.sdk.mvp.presenter.RealNameChoosePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.utils.SdkTools;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

/**
 * 选择实名认证方式的界面
 *
 */
public class RealNameChooseFragment extends BaseSdkFragment implements IRealNameChooseListener.View {


    /**
     * 来源于 账号登录
     */
    public static final int ACCOUNT_LOGIN = 1;
    /**
     * 来源于 用户中心
     */
    public static final int USER_CENTER = 2;
    /**
     * Intent extra key holding ACCOUNT_LOGIN or USER_CENTER; it is read from the host activity and
     * forwarded to the ID verification screen.
     */
    public static final String SOURCE_TYPE = "source_type";

    private LinearLayout llDiamondGift;
    private LinearLayout llAlpverify;
    private Button btnIdVerify;
    private IRealNameChooseListener.Presenter presenter;
    //来源于哪里的判断
    private int sourceType;
    //当前是否正在等待返回
    private boolean isWaitForResult = false;

    public RealNameChooseFragment() {
    }

    public static RealNameChooseFragment newInstance(){
        return new RealNameChooseFragment();
    }
    /**
     * 判断按返回键时是否可点击
     */
    private IKeyDownListener listener = new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            if(sourceType==ACCOUNT_LOGIN){
                return true;
            }else{
                return false;
            }
        }
    };

    @Override
    protected String getRootLayoutViewId() {
        // Returns null because onCreateView below inflates the layout itself.
        return null;
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent and kept in the inherited baseView field, which is also returned
        // as this fragment's view.
        baseView = inflater.inflate(resourceID.layout("xt_love_activity_real_name_choose"), null);
        return baseView;
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A missing extra defaults to ACCOUNT_LOGIN, which also makes the back-key listener return
        // true.
        sourceType = getActivity().getIntent().getIntExtra(SOURCE_TYPE, ACCOUNT_LOGIN);

        presenter = new RealNameChoosePresenter(this);
        initView();
        initData();
        // Registered under "RealNameChoose"; onDestroy removes the same key, so the two strings
        // must match.
        SdkActivityManager.getInstance().addKeyACT("RealNameChoose", getActivity());
    }

    private void initView() {
        llAlpverify = getView("ll_real_choose_alpverify");
        btnIdVerify = getView("btn_real_choose_idVerify");
        //钻石礼品
        llDiamondGift = getView("ll_real_choose_diamond_Gift");
        // The image view is looked up only to be logged.
        ImageView diamond = getView("diamond");
        XHHDLogger.getInstance().d("diamond图片是这个"+diamond);

    }

    private void initData() {
        // Asks the presenter for the verification link and logs the click events; onAliLink is the
        // View callback that takes a link and starts the verification.
        llAlpverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onAlipaylLink();
                //埋点上传
                logEvent("sdk_idverified_zfb");
                logFirstEvent("sdk_idverified_zfb_first");
            }
        });
        btnIdVerify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // Any source other than ACCOUNT_LOGIN is forwarded as USER_CENTER.
                if (sourceType == ACCOUNT_LOGIN) {
                    intent.putExtra(SOURCE_TYPE, ACCOUNT_LOGIN);
                } else {
                    intent.putExtra(SOURCE_TYPE, USER_CENTER);
                }
                //10: 人脸/身份证实名认证页面
                CrustFragmentActivity.startCrustActivity(getActivity(), 10, intent);

                // This screen closes right after starting the next one.
                finish();
            }
        });
        InitConfig initInfo = DataCenter.getInstance().getInitConfig();
        if (initInfo != null) {
            // The gift row is only ever made visible, never hidden, so with no config or with the
            // flag off it keeps the layout's own visibility.
            if (initInfo.isDiamondGift) {
                llDiamondGift.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onAliLink(String link) {
        // Tag sent with the link: "realChoose1" for account login and "realChoose2" for any other
        // source.
        final String from = sourceType==ACCOUNT_LOGIN?"realChoose1":"realChoose2";
        ApiMiddle.getInstance().startRealVerify(getActivity(), link,
                from, new IRealNameVerifyCallback() {
                    @Override
                    public void onResult(int resultCode, String resultInfo, Bundle data) {
                        XHHDLogger.getInstance().d(String.format("结果码: %s\n结果信息: %s\n结果数据: %s",
                                resultCode, resultInfo, SdkTools.bundleToString(data)));
                        // Only result code 9000 with a non-null bundle takes the success branch;
                        // the auth code is passed on only if it is non-empty, yet the success
                        // events are logged either way.
                        if (resultCode == 9000 && data != null) {
                            String authCode = data.getString("auth_code");
                            if (!TextUtils.isEmpty(authCode)) {
                                presenter.onAlipayRealName(authCode, sourceType);
                            }

                            //埋点上传
                            logEvent("sdk_idverified_choose_zfb_success");
                            logFirstEvent("sdk_idverified_choose_zfb_success_first");
                        }else{
                            //埋点上传
                            logEvent("sdk_idverified_choose_zfb_fail");
                        }
                    }
                });
    }

    @Override
    public void onVerifySuccess() {
        finish();
    }

    public void waitForResult(boolean waitForResult) {
        isWaitForResult = waitForResult;
    }


    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logged on every resume, not just the first display.
        logEvent("sdk_idverified_choose");
        logFirstEvent("sdk_idverified_choose_first");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //并清除
        SdkActivityManager.getInstance().deleteCancellationActivity("RealNameChoose");
    }
}
