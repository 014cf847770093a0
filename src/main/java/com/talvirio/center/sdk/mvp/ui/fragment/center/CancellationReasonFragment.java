/*
 * Collects the reasons for cancelling an account and decides the next step. At least one checkbox
 * must be ticked; the free text alone is not enough. Verified accounts go to screen code 20,
 * unverified accounts with a bound phone go to screen code 1, and the rest only see a warning
 * dialog. In every case that passes validation, the reasons and free text are stored in
 * DataCenter. The host activity is registered under "CancellationReason" while the view exists.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.inter.ICancellationReason;
import com.talvirio.center.sdk.mvp.presenter.CancellationReasonPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.mvp.ui.fragment.login.MobileLoginFragment;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.StringUtil;

public class CancellationReasonFragment extends BaseFragment implements ICancellationReason.View {
    private Button btnApply;
    private EditText etReasonContent;
    private CheckBox cbNotAttractive;
    private CheckBox cbNoProvide;
    private CheckBox cbProcessHinder;
    private ICancellationReason.Presenter presenter;
    private void initData() {
        btnApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built only from the checkboxes, so text typed in the reason field does not count
                // toward this check.
                String cancelMsg = getCancelMsg();
                if (StringUtil.isStringEmpty(cancelMsg)) {
                    Toast.makeText(getActivity(), "请选择注销原因", Toast.LENGTH_LONG).show();
                    return;
                }
                //已实名认证直接去提交申请界面
                if (DataCenter.getInstance().isVerified()) {
                    Intent intent = new Intent();
                    // Tags the target screen with CANCELLATION so it knows which flow opened it.
                    intent.putExtra(IdverifiedCodeFragment.SOURCE_TYPE, IdverifiedCodeFragment.CANCELLATION);
                    CrustFragmentActivity.startCrustActivity(getActivity(), 20, intent);
                } else {
                    //已绑定手机号去真实验证码界面，未绑定手机号展示提示弹框
                    if (DataCenter.getInstance().isBindMobile()) {
                        Intent intent = new Intent();
                        // Reuses the mobile login screen in CANCELLATION mode.
                        intent.putExtra(MobileLoginFragment.TYPE, MobileLoginFragment.CANCELLATION);
                        CrustFragmentActivity.startCrustActivity(getActivity(), 1, intent);
                    } else {
                        onApplyTips();
                    }
                }
                // Runs after whichever branch was taken, including the dialog branch, so the tip
                // is saved even when no new screen opens.
                DataCenter.getInstance().setCancelTip(cancelMsg,getReasonContent());
            }
        });
        //重写返回按键使其本地跳转
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        etReasonContent = getView("et_reason_content");
        btnApply = getView("btn_reason_apply");
        cbNotAttractive = getView("cb_reason_not_attractive");
        cbNoProvide = getView("cb_reason_no_provide");
        cbProcessHinder = getView("cb_reason_process_hinder");
    }

    public static CancellationReasonFragment newInstance() {
        return new CancellationReasonFragment();
    }

    private void onApplyTips() {
        // Shows the warning identified by this resource name. Both callbacks are empty, so
        // confirming and cancelling have the same effect.
        ShowUt.showWarnDialog(getActivity(), "xt_love_customer_cancellation", new XtDialog.XtDialogCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onComfirm() {

            }
        });
    }

    /**
     * Joins the ticked reasons in a fixed order, with a comma only between entries. For example,
     * ticking the first and third gives "游戏不吸引我,游戏过程中受到阻碍", and ticking none gives an empty
     * string.
     */
    @Override
    public String getCancelMsg() {
        StringBuilder sb = new StringBuilder();
        if (cbNotAttractive.isChecked()) {
            sb.append("游戏不吸引我");
        }
        if (cbNoProvide.isChecked()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("不想提供个人信息");
        }
        if (cbProcessHinder.isChecked()) {
            if (sb.length() > 0) {
                sb.append(",");
            }
            sb.append("游戏过程中受到阻碍");
        }
        return sb.toString();
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_cancellation_reason";
    }

    @Override
    public String getReasonContent() {
        // Returns the text as typed, without trimming, so the value stored in DataCenter may have
        // surrounding spaces.
        return etReasonContent.getText().toString();
    }

    @Override
    public String getTitleResName() {
        return "xt_love_cancellation_account";
    }

    @Override
    public boolean isOverScroll() {
        return true;
    }

    @Override
    public void onApplySuccess() {

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        presenter = new CancellationReasonPresenter(this);
        SdkActivityManager.getInstance().addKeyACT("CancellationReason", getActivity());
        initView();
        initData();
        // Hides the base layout's customer-service and agreement elements, which this screen does
        // not use.
        hideCustomerService();
        hideAgreement();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellationReason");
    }

}
