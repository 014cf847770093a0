/*
 * Handles account cancellation for a view: applying, confirming and revoking a request, each
 * through a CancellationModel call. Applying takes its message and description from the DataCenter
 * singleton, so those should be set before onApplyCancellation runs. Each request passes an
 * anonymous HttpListener that first calls the base-class handler for every outcome. Only then does
 * it notify the view.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IExamineCancellation;
import com.talvirio.center.sdk.mvp.model.CancellationModel;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 申请注销
 */
public class ExamineCancellationPresenter implements IExamineCancellation.Presenter {

    /**
     * Created once in the constructor and reused for every request this presenter sends.
     */
    private CancellationModel model;
    private IExamineCancellation.View mView;

    public ExamineCancellationPresenter(IExamineCancellation.View view) {
        this.mView = view;
        model = new CancellationModel();
    }

    @Override
    public void onApplyCancellation(int type, String telephone, String msgCode) {

        // The message and description come from shared DataCenter state, not from parameters. A
        // null description is replaced by an empty string before sending, while cancelMsg is
        // passed exactly as read.
        String cancelMsg = DataCenter.getInstance().getCancelMsg();
        String cancelDesc = DataCenter.getInstance().getCancelDesc();

        if (cancelDesc == null) {
            cancelDesc = "";
        }

        // The two arguments after msgCode are always empty strings here.
        model.onApplyCancellation(cancelMsg, cancelDesc, type, telephone, msgCode, "", "", new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                // Only success reaches the view. Exception and failure run just the base listener
                // handling, so the view gets no callback on those paths.
                mView.cancellationSuccess();
            }
        });
    }

    @Override
    public void onConfirmCancellation() {
        model.onConfirmCancellation(new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                // Confirming reports through the same cancellationSuccess callback as applying, so
                // the callback alone does not tell the view which request finished.
                mView.cancellationSuccess();
            }
        });
    }

    @Override
    public void onRevokeApply() {
        model.onRevokeApply(new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                mView.revokeApplySuccess();
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                mView.revokeApplySuccess();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject json, String msg) throws JSONException {
                super.onHttpSuccess(code, json, msg);
                mView.revokeApplySuccess();
            }
        });
    }
}
