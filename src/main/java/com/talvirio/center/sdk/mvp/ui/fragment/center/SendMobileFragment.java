/*
 * Collects a mobile number during account cancellation and passes it, with the real name and
 * identity number that RealNameVerifyFragment.onApplySuccess put into the host activity's intent,
 * to CancellationSendMobilePresenter. The send button is enabled only when the input is exactly 11
 * characters long; back and skip both request cancellation with the skip flag true, send with
 * false, and the presenter reads the number through getMobile. The host activity is registered
 * under "CancellSendMobile" in onViewCreated and unregistered in onDestroy.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.talvirio.center.sdk.mvp.inter.ICancellationSendMobile;
import com.talvirio.center.sdk.mvp.inter.IKeyDownListener;
import com.talvirio.center.sdk.mvp.presenter.CancellationSendMobilePresenter;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.GlobalEditText;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;

@Deprecated
public class SendMobileFragment extends BaseFragment implements ICancellationSendMobile.View {
    /**
     * Shared intent extra keys, written by RealNameVerifyFragment and read in initData.
     */
    public static final String REALNAME = "realName";
    public static final String IDNUMBER = "idNumber";

    private GlobalEditText etMobile;
    private Button btnSendMobile;
    private Button btnSkip;
    private CancellationSendMobilePresenter presenter;

    /**
     * 按键对象
     */
    private IKeyDownListener listener = new IKeyDownListener() {
        // Unlike RealNameVerifyFragment, this does not defer to any presenter flag and returns the
        // same value every time.
        @Override
        public boolean isKeyDown() {
            // 根据后退键策略检测是否允许退出
            return true;
        }
    };

    public SendMobileFragment() {
    }

    public static SendMobileFragment newInstance() {
        return new SendMobileFragment();
    }

    /**
     * 返回后退键响应对象
     */
    public IKeyDownListener getKeyDownListener() {
        return listener;
    }

    @Override
    public String getLayoutResName() {
        return "xt_love_fragment_send_mobile";
    }

    @Override
    public String getMobile() {
        // The presenter pulls the number through this getter rather than receiving it as an
        // argument.
        return etMobile.getText();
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
    public void onDestroy() {
        super.onDestroy();
        SdkActivityManager.getInstance().deleteCancellationActivity("CancellSendMobile");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The presenter must exist before initData, whose click listeners call it.
        presenter = new CancellationSendMobilePresenter(this);
        SdkActivityManager.getInstance().addKeyACT("CancellSendMobile", getActivity());
        initView();
        initData();
    }

    private void initData() {
        // Captured as final locals by the listeners below; either is null when the extra was not
        // supplied.
        final String realName = getActivity().getIntent().getStringExtra(REALNAME);
        final String idNumber = getActivity().getIntent().getStringExtra(IDNUMBER);
        etMobile.setHint(resourceID.string("xt_love_input_phone_umber"));
        etMobile.setNumber(11);
        etMobile.addTextChangedListener(new GlobalEditText.onTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Worked example: 10 characters keep send disabled, 11 enable it, and a 12th would
                // disable it again.
                if (s.toString().length() == 11) {
                    btnSendMobile.setEnabled(true);
                } else {
                    btnSendMobile.setEnabled(false);
                }
            }
        });

        // The back button is routed to the same skip request as btnSkip, so leaving still
        // continues the cancellation without a number.
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onApplyCancellation(realName, idNumber, true);
            }
        });
        btnSendMobile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onApplyCancellation(realName, idNumber, false);
            }
        });
        btnSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                presenter.onApplyCancellation(realName, idNumber, true);
            }
        });

        hideAgreement();
        hideCustomerService();
    }

    private void initView() {
        etMobile = getView("et_send_mobile_phone_mobile");
        btnSendMobile = getView("btn_confirm_send_mobile");
        btnSkip = getView("btn_send_mobile_skip");
    }
}
