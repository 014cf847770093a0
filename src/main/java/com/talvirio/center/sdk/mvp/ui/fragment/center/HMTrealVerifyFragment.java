/*
 * Collects a name, a document number and a document type for real-name verification, and hands
 * them to a presenter that reads them back through getRealName, getCode and getCertType. The
 * document type comes from a drop-down list anchored under the type row, and picking an item sets
 * the label and maps the item position to a certificate code. What happens on success depends on
 * the source read from the intent. The login flow closes all SDK activities and then either starts
 * a check task or reports the login, while other sources close only the verification screens.
 * Analytics events are logged on resume, on field focus, on submit and on each result.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.inter.IHMTrealVerify;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.presenter.HMTrealVerifyPresenter;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.adapter.ListDocumentsAdapter;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.task.CheckEnterTask;

/**
 * 类描述：香港，澳门，台湾实名  视图实现
 **/
@Deprecated
public class HMTrealVerifyFragment extends BaseFragment implements IHMTrealVerify.View {

    /**
     * Values for the SOURCE_TYPE intent extra; ACCOUNT_LOGIN is also used when the extra is
     * absent.
     */
    public static final int ACCOUNT_LOGIN = 1;
    public static final int USER_CENTER = 2;

    public static final String SOURCE_TYPE = "source_type";

    private IHMTrealVerify.Presenter presenter;

    private GlobalEditText etName;
    private GlobalEditText etCode;
    private Button btnConfirm;
    private Button btnHandoff;
    private LinearLayout llDocumentsType;
    private TextView tvDocumentsName;
    private ImageView ivExpandIcon;

    private ListPopupWindow listPopupWindow;
    private ListDocumentsAdapter adapter;
    /**
     * Starts as the code for list position 0, so a submit without opening the list still sends a
     * type matching the first item.
     */
    private String certType = "GAJMLWNDTXZ";
    private int sourceType;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Read before initData runs, so onRealNameSuccess later branches on the launching source.
        sourceType = getActivity().getIntent().getIntExtra(SOURCE_TYPE, ACCOUNT_LOGIN);

        presenter = new HMTrealVerifyPresenter(this);
        initView();
        initData();
    }

    private void initData() {
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onBeginVerify();
                logEvent("sdk_idverified_HKMTC_submit");
            }
        });

        btnHandoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        llDocumentsType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Together with disabling the row below, this guard keeps the popup from being
                // shown twice; the dismiss listener re-enables the row.
                if (listPopupWindow.isShowing()) {
                    return;
                }
                listPopupWindow.show();
                llDocumentsType.setEnabled(false);
                // Turns the arrow from 0 to 180 degrees on opening; dismissal turns it from 180 to
                // 360, so it ends at the same visual angle it started from.
                onExpandIconRotation(0, 180);
            }
        });

        etCode.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusClick() {
                logEvent("sdk_idverified_HKMTC_inputid");
            }
        });
        etName.setEditFocusClickListener(new GlobalEditText.OnEditFocusClickListener() {
            @Override
            public void onFocusClick() {
                logEvent("sdk_idverified_HKMTC_inputname");
            }
        });
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Built after initView has looked up llDocumentsType, which the popup uses as its anchor;
        // the row's click listener only touches the popup when tapped, by which time it exists.
        initListPop();
    }

    private void initListPop() {
        listPopupWindow = new ListPopupWindow(getActivity());
        listPopupWindow.setAnchorView(llDocumentsType);
        adapter = new ListDocumentsAdapter();
        listPopupWindow.setAdapter(adapter);
        // Not modal, so the popup does not take input focus from the window.
        listPopupWindow.setModal(false);
        listPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                onExpandIconRotation(180, 360);
                // The row is enabled again 100 ms after dismissal, so the touch that closed the
                // popup is not also taken as a new tap on the row.
                llDocumentsType.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        llDocumentsType.setEnabled(true);
                    }
                }, 100);
            }
        });

        listPopupWindow.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String documentsName = (String) adapter.getItem(position);
                tvDocumentsName.setText(documentsName);
                listPopupWindow.dismiss();
                logEvent("sdk_idverified_HKMTC_cret");
                // Positions must follow the adapter's item order; a position above 2 updates the
                // label but leaves certType at its previous value.
                switch (position) {
                    case 0:
                        certType = "GAJMLWNDTXZ";
                        break;
                    case 1:
                        certType = "HQHZ";
                        break;
                    case 2:
                        certType = "WGRYJJLSFZ";
                        break;
                }
            }
        });
    }

    private void initView() {
        etName = getView("et_input_hmt_name");
        etCode = getView("et_input_hmt_code");
        btnConfirm = getView("btn_hmt_confirm");
        btnHandoff = getView("btn_hmt_handoff_idverify");
        llDocumentsType = getView("ll_hmt_documents_type");
        tvDocumentsName = getView("tv_hmt_documents_name");
        ivExpandIcon = getView("iv_hmtreal_expand_icon");

        hideAgreement();
        hideCustomerService();

        // Hints are set on the custom fields after they are looked up.
        etName.setHint(resourceID.string("xt_love_input_real_name"));
        etCode.setHint(resourceID.string("xt_love_input_documents_code"));
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_hmt_real_name";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_real_name_verify";
    }


    @Override
    public String getRealName() {
        // Returned as typed, without trimming, so surrounding spaces reach the presenter.
        return etName.getText();
    }

    @Override
    public String getCode() {
        return etCode.getText();
    }

    @Override
    public String getCertType() {
        return certType;
    }

    @Override
    public void onRealNameSuccess() {
        logEvent("sdk_idverified_HKMTC_success");
        logFirstEvent("sdk_idverified_HKMTC_success_first");
        // For the login flow, every SDK activity is closed first, then presenter.onRealStatus
        // decides between starting CheckEnterTask and reporting the cached login type and user to
        // the login callback.
        if (sourceType == ACCOUNT_LOGIN) {
            SdkActivityManager.getInstance().deleteAllActivity();
            if (presenter.onRealStatus(sourceType)) {
                new CheckEnterTask().start();
            } else {
                XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache()
                        , DataCenter.getInstance().getCurrUserBean());
            }
        } else {
            // From the user center, only activities registered as "RealNameVerify" and this screen
            // close, leaving the rest of the stack in place.
            SdkActivityManager.getInstance().finishActMap("RealNameVerify");
            finish();
        }
        // The registered listener, if any, is told after the navigation step for either source.
        IRealNameVerify listener = DataCenter.getInstance().getRealNameVerifyListener();
        if (listener != null) {
            listener.onSuccess();
        }
    }

    @Override
    public void onRealNameFail() {
        logEvent("sdk_idverified_HKMTC_fail");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Both events are logged on every resume, not only the first time the fragment is shown.
        logEvent("sdk_idverified_HKMTC");
        logFirstEvent("sdk_idverified_HKMTC_first");
    }

    public static HMTrealVerifyFragment newInstance() {
        return new HMTrealVerifyFragment();
    }

    private void onExpandIconRotation(int startDegree, int endDegree) {
        // Animates the icon's rotation between the given degrees over 800 ms; the set holds this
        // single animator.
        ObjectAnimator anim = ObjectAnimator.ofFloat(ivExpandIcon, "rotation",
                startDegree, endDegree);
        final AnimatorSet animSet = new AnimatorSet();
        animSet.setDuration(800);
        animSet.playSequentially(anim);
        animSet.start();
    }
}
