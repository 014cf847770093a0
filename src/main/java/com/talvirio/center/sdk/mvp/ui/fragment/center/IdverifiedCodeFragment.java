/*
 * Asks the user for the last six characters of their ID number and sends them to the server for
 * real-name verification. A MobileCode widget collects the characters, and when it reports
 * completion they are joined and posted through RealNameVerifyModel. On a true result, a user who
 * came from account cancellation is sent to the cancellation review page with the ID-verified
 * type, and any other user gets a web page. A false result shows the server's message as a toast.
 */
package com.talvirio.center.sdk.mvp.ui.fragment.center;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;

import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.MobileCode;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseFragment;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.logic.ui.ShowUt;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：实名认证，验证号码后六位 视图实现
 **/

public class IdverifiedCodeFragment extends BaseFragment {

    /**
     * Matches what callers put under SOURCE_TYPE when entering from account cancellation; any
     * other value, including the default 0, takes the web page branch.
     */
    public static final int CANCELLATION = 3;
    public static final String SOURCE_TYPE = "source_type";

    private MobileCode mobileCode;
    private int sourceType;

    @Override
    public String getLayoutResName() {
        return "xt_love_activity_idverified_code";
    }

    @Override
    public String getTitleResName() {
        return "xt_love_authentication";
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Read in onCreate, before the view and the callbacks that use sourceType are set up.
        sourceType = getActivity().getIntent().getIntExtra(SOURCE_TYPE, 0);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    private void initData() {
        // In landscape the input stays single-line and the keyboard is asked not to go full
        // screen, so the field stays visible in the layout.
        if (ScreenOrientationUtil.isLandscape( getContext())){
            mobileCode.etCode.setImeOptions(EditorInfo.IME_FLAG_NO_FULLSCREEN);
            mobileCode.etCode.setSingleLine();
        }

        // The widget is set up for ID input before the completion listener is attached.
        mobileCode.onIdverifiedCode();
        mobileCode.setOnInputListener(new MobileCode.OnInputListener() {
            @Override
            public void onSucess(final String code) {
                // The digits come from mobileCode.codes, not from the callback argument.
                // trim removes surrounding whitespace.
                final StringBuilder sb = new StringBuilder();
                // Each slot is appended in order; for example, slots "1","2","3","4","5","6"
                // become "123456".
                for (String s : mobileCode.codes) {
                    sb.append(s);
                }
                final String id6 = sb.toString().trim();
                idverifiedLastSix(id6);
            }
            @Override
            public void onInput() {
            }
        });
        hideAgreement();
        hideCustomerService();
        setBackButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Only the success callback is overridden here; other outcomes fall to HttpListener's own
     * handling.
     */
    private void idverifiedLastSix(final String id6) {
        RealNameVerifyModel model = new RealNameVerifyModel();
        model.idverifiedLastSix(id6, new HttpListener() {
            @Override
            public void onHttpSuccess(String param, JSONObject body, String endcoded) throws JSONException {
                super.onHttpSuccess(param, body, endcoded);
                JSONObject data = body.optJSONObject("data");
                // A response without a data object gives neither a toast nor navigation.
                if (data != null) {
                    boolean result = data.optBoolean("result");
                    String message = data.optString("msg");
                    if (result) {
                        if ( sourceType == CANCELLATION ) {
                            Intent intent = new Intent();
                            // IDVERIFIED makes the review page skip reading mobile and vcode, so
                            // both stay null there.
                            intent.putExtra(ExamineCancellationFragment.TYPE, ExamineCancellationFragment.IDVERIFIED);
                            // 18: account cancellation review page
                            CrustFragmentActivity.startCrustActivity(getActivity(), 18, intent);
                            // The review page is started first, then the earlier cancellation
                            // screens and this one are closed, leaving the review page in front.
                            SdkActivityManager.getInstance().deleteAllCancellationActivity();
                            finish();
                        } else {
                            WebActivityUt.openViewingExpress(getActivity());
                            finish();
                        }
                    } else {
                        // The server's msg is shown as is when the result is false.
                        ShowUt.makeToast(getActivity(), message);
                    }
                }
            }
        });
    }

    private void initView() {
        mobileCode = getView("mc_idverified_code");
    }

    public static IdverifiedCodeFragment newInstance() {
        return new IdverifiedCodeFragment();
    }
}
