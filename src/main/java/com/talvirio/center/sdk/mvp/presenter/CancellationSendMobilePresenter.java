/*
 * Sends an account cancellation request, using an optional validated mobile, the reason and extra
 * description stored in DataCenter, the ID-verified type constant, an ID number and a real name.
 * The view is told only when the request succeeds.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.ICancellationSendMobile;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.center.sdk.mvp.ui.fragment.center.ExamineCancellationFragment;
import com.talvirio.common.utils.ValidateUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 注销验证手机逻辑
 */
@Deprecated
public class CancellationSendMobilePresenter implements ICancellationSendMobile.Presenter {

    private ICancellationSendMobile.View mView;

    public CancellationSendMobilePresenter(ICancellationSendMobile.View pView) {

        mView = pView;
    }

    @Override
    public void onApplyCancellation(String realName, String idNumber, boolean isSkip) {

        String mobile;
        // When not skipping, an invalid mobile returns with no request and no message; when
        // skipping, an empty mobile is sent without any check.
        if (!isSkip) {
            mobile = mView.getMobile();
            if (!ValidateUtils.checkMobile(mobile)) {
                return;
            }
        } else {
            mobile = "";
        }

        String reason = DataCenter.getInstance().getCancelMsg();
        String other = DataCenter.getInstance().getCancelDesc();
        // A null description is sent as "", while the reason is passed on as DataCenter returns
        // it.
        if (other == null) {
            other = "";
        }

        // The fifth argument is always an empty string, and failures get only the base listener
        // handling, so the view hears nothing of them.
        new CancellationModel().onApplyCancellation(reason, other, ExamineCancellationFragment.IDVERIFIED, mobile, "", idNumber, realName, new HttpListener() {
            @Override
            public void onHttpException(String result) {
                super.onHttpException(result);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);

                mView.onApplySuccess();
            }
        });

    }
}
