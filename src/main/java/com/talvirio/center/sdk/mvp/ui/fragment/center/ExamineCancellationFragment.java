/*
 * Shows the account cancellation review screen and passes the user's confirmation to a presenter.
 * The verification type is read from the hosting activity's intent. For the phone path, the phone
 * number and verification code are read as well, and all of them go to the presenter unchanged
 * when confirm is tapped. The presenter answers through cancellationSuccess, which drops the
 * cached login, shows a toast and logs out, or through revokeApplySuccess, which closes the
 * screen. Views are looked up in initView before initData attaches listeners to them.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IExamineCancellation;
import com.talvirio.center.sdk.mvp.presenter.ExamineCancellationPresenter;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;

/**
 * 类描述：账号注销审查视图实现  Fragment
 **/

public class ExamineCancellationFragment extends BaseFragment implements IExamineCancellation.View {

    /**
     * Values stored under the TYPE intent extra; IdverifiedCodeFragment launches this screen with
     * IDVERIFIED.
     */
    public static final int MOBILE = 1;
    public static final int IDVERIFIED = 2;
    public static final String TYPE = "type_view";

    private TextView tvTitle;
    private TextView tvContent;
    private Button btnRevokeApply;
    private Button btnConfirm;
    private ImageView ivExamineIcon;

    private IExamineCancellation.Presenter presenter;
    /**
     * Defaults to 0 when the extra is missing, a value that matches neither MOBILE nor IDVERIFIED.
     */
    private int type;
    /**
     * Stays null, as does vcode, unless type is MOBILE.
     */
    private String mobile = null;
    private String vcode = null;

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_examine_cancellation";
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The presenter is created before initData wires the confirm button that calls it.
        presenter = new ExamineCancellationPresenter(this);
        initView();
        initData();

        hideAgreement();
        hideCustomerService();
    }

    private void initData() {
        Intent intent = getActivity().getIntent();
        // With no extra the type is 0, so mobile and vcode stay null and the presenter receives 0
        // with two nulls.
        type = intent.getIntExtra(TYPE, 0);
        if (type == MOBILE) {
            mobile = intent.getStringExtra("mobile");
            vcode = intent.getStringExtra("vcode");
        }
        btnRevokeApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Revoking here only closes the screen; no request is sent from this button.
                finish();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fields are read when the button is tapped, so they hold whatever initData
                // stored from the intent.
                presenter.onApplyCancellation(type, mobile, vcode);
            }
        });

        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        tvTitle = getView("tv_examine_title");
        tvContent = getView("tv_examine_content");
        btnRevokeApply = getView("btn_examine_revoke_apply");
        btnConfirm = getView("btn_examine_confirm");
        ivExamineIcon = getView("iv_examine_icon");
    }


    public static ExamineCancellationFragment newInstance() {
        return new ExamineCancellationFragment();
    }

    /**
     * 撤销申请
     */
    private void onRevokeApply() {
        ShowUt.showDialog(getActivity(), "xt_love_determine_revoke_apply", new XtDialog.XtDialogCallback() {
            @Override
            public void onComfirm() {
                presenter.onRevokeApply();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    @Override
    public void cancellationSuccess() {
        Logger.e("--账号注销成功--");
        // Only the account returned by getCacheUser is removed; if nothing is cached, the toast
        // and logout still run.
        UserBean userBean = AccountCacheUtil.getCacheUser();
        if (userBean != null) {
            Logger.e("移除登录账号 : " + userBean.getAccount());
            AccountCacheUtil.removeUser(userBean);
        }
        Toast.makeText(getActivity(), "账号注销成功", Toast.LENGTH_SHORT).show();
        // Logout runs after the cached account is removed and the toast is shown.
        XoCore.getInstance().doLogout();
    }

    @Override
    public void revokeApplySuccess() {
        finish();
    }
}
