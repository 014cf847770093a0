/*
 * Builds the account-settings list screen. onViewCreated creates the presenter, works out whether
 * WeChat can be offered, then finds the views and fills the list. The list adapter comes from the
 * presenter, so the presenter has to exist before initData runs. A tap on a row is routed by the
 * row's type: some rows call the presenter and others open screens through CrustFragmentActivity.
 * The cancellation entry hands control to presenter.applyCheck. In landscape, onResume resizes the
 * hosting dialog window on every resume.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.CustomerCenterBean;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.mvp.inter.IAccountManage;
import com.talvirio.center.sdk.mvp.presenter.AccountManagePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.adapter.AccountManageGridAdapter;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONObject;

/**
 * 账号管理界面
 */

public class AccountManageFragment extends BaseUserCenterFragment implements IAccountManage.View {

    private ListView mListView;
    private LinearLayout llCancellationAccount;

    private AccountManagePresenter presenter;
    private AccountManageGridAdapter settingAdapter;
    //微信
    private WechatHelper wechatHelper;
    //是否使用微信
    private boolean isUseWx;

    /**
     * Needs presenter, isUseWx and both views to be set already, which is why onViewCreated calls
     * it last.
     */
    private void initData() {
        // The rows the presenter builds depend on isUseWx, so the WeChat check in onViewCreated
        // must run before this line.
        settingAdapter = presenter.getSettingAdapter(isUseWx);
        mListView.setAdapter(settingAdapter);
        mListView.setOnItemClickListener(onItemClickListener);
        llCancellationAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.applyCheck();
            }
        });
    }

    private void initView() {
        mListView = getView("lv_account_setting");
        llCancellationAccount = getView("ll_cancellation_account");
    }

    public static AccountManageFragment newInstance() {
        return new AccountManageFragment();
    }

    /**
     * 修改手机
     * @param isChangePwd 是否是修改密码
     */
    @Override
    public void changePhone(boolean isChangePwd) {
        // The flag reaches the presenter before the phone screen opens; this method always passes
        // false for the phone row.
        presenter.setChangePhoneListener(isChangePwd);
        Intent intent = new Intent();
        // Tags the opened screen with USER_CENTER as its source so that screen can tell where it
        // was launched from.
        intent.putExtra(PhoneManageFragment.SOURCE_TYPE, PhoneManageFragment.USER_CENTER);
        CrustFragmentActivity.startCrustActivity(getActivity(), 14, intent);
    }

    private final AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The cast relies on the presenter's adapter holding CustomerCenterBean items.
            CustomerCenterBean bean = (CustomerCenterBean) settingAdapter.getItem(position);

            // Any row type without a case here, such as the cancellation entry that has its own
            // listener, does nothing on tap.
            switch (bean.getType()) {
                case VERIFY:
                    // An account that is already verified gets no reaction on tap.
                    if (!DataCenter.getInstance().isVerified()) {
                        presenter.setOnVerifyListener();
                        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
                        Intent intent = new Intent();
                        // A missing InitConfig takes the else branch, so the full verification
                        // screen (code 10) is the default and code 22 needs isFastRealName set.
                        if (initConfig != null && initConfig.isFastRealName) {
                            intent.putExtra(RealNameChooseFragment.SOURCE_TYPE, RealNameChooseFragment.USER_CENTER);
                            CrustFragmentActivity.startCrustActivity(getActivity(), 22, intent);
                        } else {
                            intent.putExtra(RealNameVerifyFragment.SOURCE_TYPE, RealNameVerifyFragment.USER_CENTER);
                            CrustFragmentActivity.startCrustActivity(getActivity(), 10, intent);
                        }
                    }
                    break;

                case PWD:
                    //修改密码
                    presenter.changePassword();
                    break;

                case PHONE:
                    //修改手机号
                    changePhone(false);
                    break;

                case BIND_WECHAT:
                    // The WeChat result arrives asynchronously. Only code 0 forwards the JSON to
                    // the presenter; every other code is dropped without feedback.
                    ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {
                        @Override
                        public void onAuthCallback(int code,JSONObject json) {
                            if(code == 0) {
                                presenter.bindWechat(json);
                            }
                        }
                    });
                    break;
            }
        }
    };

    /**
     * Presenter-facing callback that opens screen code 13 with no extras.
     */
    @Override
    public void originalChangePassword() {
        CrustFragmentActivity.startCrustActivity(getActivity(), 13);
    }

    /**
     * Presenter-facing callback that opens screen code 12 with no extras.
     */
    @Override
    public void toChangePwdPage() {
        CrustFragmentActivity.startCrustActivity(getActivity(), 12);
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_user_account_manage";
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (ScreenOrientationUtil.isLandscape(getContext())) {
            WindowManager.LayoutParams params = getDialog().getWindow().getAttributes();
            float displayDensity = getResources().getDisplayMetrics().density;
            // windowWidth and windowHeight are scaled by density to get pixels, and the cast
            // truncates. For example, 360 × 2.75 = 990 px.
            int width = (int) (DataCenter.getInstance().windowWidth * displayDensity);
            int height = (int) (DataCenter.getInstance().windowHeight * displayDensity);
            params.width = width;
            params.height = height;
            getDialog().getWindow().setAttributes(params);
            // The transparent background keeps the dialog's default frame from showing around the
            // resized layout.
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new AccountManagePresenter(this);
        // InitConfig is dereferenced without a null check, so it must be loaded before this screen
        // opens.
        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        XHHDLogger.getInstance().d("wxAppid:" + initConfig.wxAppid);
        wechatHelper = ApiMiddle.getInstance().createWXApi(getActivity(), initConfig.wxAppid);
        // WeChat rows are enabled only when the API object was created successfully and the config
        // allows WeChat login.
        isUseWx = wechatHelper.isSuccessful() && initConfig.isUseWxLogin;
        initView();
        initData();
    }
}
