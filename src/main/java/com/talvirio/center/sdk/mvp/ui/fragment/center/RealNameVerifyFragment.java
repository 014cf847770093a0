/*
 * Shows a real-name verification screen that collects a name and an identity number and hands them
 * to RealNameVerifyPresenter, which answers through the IRealNameVerify.View callbacks such as
 * onVerifySuccess, onIdError, onRealNameError, onAliLink and onApplySuccess. onViewCreated reads
 * the source type from the host activity's intent, creates the presenter, registers the activity
 * with SdkActivityManager and then binds views, applies configuration and attaches listeners, in
 * that order. The presenter's isKeycodeBackInvalid flag is shared state: it drives the back-key
 * listener, what the back/switch button does, and whether onDestroy completes the login callback.
 * onDestroy removes both SdkActivityManager registrations made in onViewCreated.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.presenter.RealNameVerifyPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.common.NationaIdentificatEditText;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.SdkTools;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

public class RealNameVerifyFragment extends BaseSdkFragment implements
        IRealNameVerify.View {

    /**
     * Intent extra key read in onViewCreated; when the extra is absent the page behaves as opened
     * from ACCOUNT_LOGIN.
     */
    public static final String SOURCE_TYPE = "source_type";
    /**
     * 账号登录
     */
    public static final int ACCOUNT_LOGIN = 1;
    /**
     * 用户中心
     */
    public static final int USER_CENTER = 2;

    private GlobalEditText etInputRealName;
    private NationaIdentificatEditText etInputIdentityNumber;
    private Button btnConfirm;
    private View llContactCustomerService;
    private Button btnBackSwitch;
    private LinearLayout llLogo;
    private TextView tvHmt;
    /**
     * Chooses the "from" tag in onAliLink, is passed to every presenter call that verifies, and
     * gates the login callback in onDestroy.
     */
    private int sourceType;
    /**
     * Set only on confirm click, after trimming, and later forwarded by onApplySuccess together
     * with idNumber.
     */
    private String realName;
    private String idNumber;
    private RealNameVerifyPresenter presenter;
    private boolean hasRealName = false;
    private boolean hasIdNumber = false;
    private FrameLayout llAlpverify;
    private LinearLayout llRealOr;
    private LinearLayout llDiamondGift, llDiamondGift2;
    private boolean isWaitForResult = false;
    private TextView tvTitle;

    /**
     * 按键对象
     */
    private IKeyDownListener listener = new IKeyDownListener() {
        @Override
        public boolean isKeyDown() {
            // 根据后退键策略检测是否允许退出
            return presenter.isKeycodeBackInvalid;
        }
    };

    public void waitForResult(boolean isWaitForResult) {
        this.isWaitForResult = isWaitForResult;
    }

    public RealNameVerifyFragment() {
    }

    public static RealNameVerifyFragment newInstance() {
        return new RealNameVerifyFragment();
    }

    /**
     * 返回后退键响应对象
     */
    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    @Override
    protected String getRootLayoutViewId() {
        // In landscape no root layout id is supplied; in portrait the base class gets
        // "fl_real_name".
        if (DataCenter.getInstance().isLandscape(getActivity()))
            return null;
        else
            return "fl_real_name";
    }

    @Override
    public Activity getViewContext() {
        return getActivity();
    }

    @Override
    public void onAliLink(String url) {
        // Worked example: sourceType 1 (ACCOUNT_LOGIN) gives "realVerify1"; 2 (USER_CENTER) or any
        // other value gives "realVerify2".
        String from = sourceType == ACCOUNT_LOGIN ? "realVerify1" : "realVerify2";
        //调用实名二方的方法
        ApiMiddle.getInstance().startRealVerify(getActivity(), url, from, new IRealNameVerifyCallback() {
            @Override
            public void onResult(int resultCode, String resultInfo, Bundle responseData) {
                XHHDLogger.getInstance().d(String.format("结果码: %s\n结果信息: %s\n结果数据: %s", resultCode, resultInfo, SdkTools.bundleToString(responseData)));
                // Only result code 9000 with a non-null bundle and a non-empty "auth_code"
                // proceeds to the presenter; every other outcome is just logged and the page stays
                // open.
                if (resultCode == 9000 && responseData != null) {
                    String resultStr = responseData.getString("auth_code");
                    if (!TextUtils.isEmpty(resultStr)) {
                        presenter.onAlipayRealName(resultStr, sourceType);
                    }
                }
            }
        });
    }


    @Override
    public void onApplySuccess() {
        Intent intent = new Intent();
        // These keys are the ones SendMobileFragment.initData reads back from its host activity's
        // intent, so the two screens must keep using the shared constants.
        intent.putExtra(SendMobileFragment.REALNAME, realName);
        intent.putExtra(SendMobileFragment.IDNUMBER, idNumber);
        CrustFragmentActivity.startCrustActivity(getActivity(), 19, intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String resLayout = "xt_love_activity_real_name_verify";
        // One app id swaps in an alternate layout; initView looks up the same view ids in either
        // layout, so both must contain them.
        if (DataCenter.getInstance().getAppId().equals("1100090")) {//健康应用号
            resLayout = "xt_love_activity_real_name_verify_health";
        }
        // Inflated with a null parent, so the root element's layout params from XML are not
        // applied here; the view is kept in baseView for the base class.
        baseView = inflater.inflate(resourceID.layout(resLayout), null);

        // When shown as a dialog, touching outside must not dismiss it and bypass the verification
        // flow.
        if (getDialog() != null) {
            getDialog().setCanceledOnTouchOutside(false);
        }

        return baseView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the two keys registered in onViewCreated so SdkActivityManager does not keep
        // this activity.
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationRealName");
        SdkActivityManager.getInstance().deleteCancellationActivity("RealNameVerify");
        // The login callback runs only when back was allowed and the page was opened from account
        // login. When back is blocked, closing the page does not complete login. After a
        // verification the presenter has already completed it.
        if (!presenter.isKeycodeBackInvalid && sourceType == ACCOUNT_LOGIN && !DataCenter.getInstance().isVerified()) {
            XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
        }
    }

    @Override
    public void onIdError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_real_verify_error_id"));
    }

    @Override
    public void onRealNameError() {
        ShowUt.makeToast(getActivity(), resourceID.stringValue("xt_love_real_verify_error_name"));
    }

    @Override
    public void onResume() {
        super.onResume();
        //统计弹框事件
        logEvent("sdk_idverified_show");
        logFirstEvent("sdk_idverified_show_first");
        boolean isLand = ScreenOrientationUtil.isLandscape(getContext());
        // In landscape getDialog() is dereferenced without a check, so landscape use assumes the
        // fragment is shown as a dialog.
        if (isLand) {
            getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    @Override
    public void onShowSwitchButton() {
        // Called only when the presenter decides from sourceType that the back button should act
        // as account switch; it just changes the icon.
        btnBackSwitch
                .setBackgroundResource(resourceID
                        .drawable("xt_love_switch_account_icon"));
    }

    @Override
    public void onVerifySuccess() {
        finish();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before the presenter is used, because every verification call passes
        // sourceType.
        sourceType = getActivity().getIntent().getIntExtra(SOURCE_TYPE, ACCOUNT_LOGIN);
        presenter = new RealNameVerifyPresenter(this);
        SdkActivityManager.getInstance().addKeyACT("CancellationRealName", getActivity());
        // initView binds the fields that initData and initEvent dereference, so this order cannot
        // change.
        initView();
        initData();
        initEvent();
        // Registered after the views are set up, under a second key that onDestroy also removes.
        SdkActivityManager.getInstance().addKeyACT("RealNameVerify", getActivity());
    }


    private void initData() {
        // The presenter answers through onShowSwitchButton when the back button should look like
        // an account switch.
        presenter.showSwitchButton(sourceType);
        etInputRealName.setHint(resourceID.string("xt_love_input_real_name"));
        if (!DataCenter.getInstance().isShowXyLogo()) {
            llLogo.setVisibility(View.GONE);
        }
        etInputRealName.setNameRule();

        if (!DataCenter.getInstance().isShowCustomer()) {
            // INVISIBLE rather than GONE keeps the entry's space so the surrounding layout does
            // not shift.
            llContactCustomerService.setVisibility(View.INVISIBLE);
        }

        InitConfig initConfig = DataCenter.getInstance().getInitConfig();
        // With no init config the quick-verify and diamond-gift views keep whatever visibility the
        // layout XML gives them.
        if (initConfig != null) {
            /**快速实名*/
            if (initConfig.isFastRealName) {
                llRealOr.setVisibility(View.VISIBLE);
                llAlpverify.setVisibility(View.VISIBLE);
            }
            /**赠送钻石*/
            if (initConfig.isDiamondGift) {
                llDiamondGift.setVisibility(View.VISIBLE);
                llDiamondGift2.setVisibility(View.VISIBLE);

            }


        }
    }

    private void initEvent() {
        btnBackSwitch.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // When back is blocked the button switches account and closes every SDK activity;
                // otherwise the presenter is told and only this page finishes, after which
                // onDestroy may complete login.
                if (presenter.isKeycodeBackInvalid) {
                    // 不可返回
                    presenter.switchAccount();

                    closeAllActivity();

                } else {
                    presenter.onClickBack();

                    finish();
                }

            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Values are trimmed here, and format checks are left to the presenter, which
                // reports failures through onRealNameError or onIdError.
                realName = etInputRealName.getText().trim();
                idNumber = etInputIdentityNumber.getNationalCode().trim();
                presenter.realNameVerify(realName, idNumber, sourceType);
            }
        });

        llContactCustomerService.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                WebActivityUt.openCustormer(getActivity(), true);

            }
        });
        etInputRealName.addTextChangedListener(new GlobalEditText.onTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Runs on every edit, so clearing the name field disables confirm immediately.
                if (s.length() > 0) {
                    hasRealName = true;
                } else {
                    hasRealName = false;
                }
                updateBtnConfirmState();

            }
        });

        etInputIdentityNumber.setEditClickListener(new NationaIdentificatEditText.OnEditClickListener() {
            @Override
            public void onEditClick() {
            }
        });

        llAlpverify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The presenter replies through onAliLink with the URL that starts the external
                // verification flow.
                presenter.onAlipaylLink();
                logEvent("sdk_idverified_zfb");
                logFirstEvent("sdk_idverified_zfb_first");
            }
        });

        etInputRealName.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusClick() {

            }
        });

    }

    private void initView() {
        etInputRealName = getView("et_input_real_name");

        etInputIdentityNumber = getView("et_input_identity_number");
        // In landscape both inputs become single-line and IME_FLAG_NO_EXTRACT_UI keeps the
        // keyboard from taking over the screen with a full-screen editor.
        if(ScreenOrientationUtil.isLandscape(getContext())){
            etInputIdentityNumber.etCode.setSingleLine();
            etInputRealName.mEditTextGlobal.setSingleLine();
            etInputIdentityNumber.etCode.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
            etInputRealName.mEditTextGlobal.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);

        }
        // 首次展示实名认证页面时发送统计
        if (!getContext().equals("") && !Ut.getBoolParam(getContext(), "First_Real_name_show", false)) {
            UploadBean uploadBean = DataCenter.getInstance().getUploadBean();
            Ut.logFirstRealNameShow(getContext(), uploadBean);
            Ut.setBoolParam(getContext(), "First_Real_name_show", true);
        }
        tvTitle = getView("tv_real_name_title");

        btnConfirm = getView("btn_confirm");
        btnBackSwitch = getView("btn_real_name_verify_back_switch");
        llLogo = getView("ll_real_logo");
        llContactCustomerService = getView("ll_real_contact_customer_service");
        llAlpverify = getView("ll_real_name_verify_alpverify");
        llRealOr = getView("ll_real_or");
        llDiamondGift = getView("ll_real_name_diamond_Gift");
        llDiamondGift2 = getView("ll_real_name_diamond_Gift2");

    }

    /**
     * 验证信息判断
     */
    private void updateBtnConfirmState() {
        // Confirm enablement depends only on hasRealName; the identity number has no effect on
        // whether the button is enabled.
        hasIdNumber = true;
        btnConfirm.setEnabled(hasRealName);
    }

}
