/*
 * Completes real-name verification through Alipay for the chooser screen. onAlipaylLink fetches a
 * link and hands it to the view, and onAlipayRealName later submits the returned code.
 * onAlipayRealName first calls onRealStatus, which sets isRealStatus from the anti-addiction
 * status; the success callback reads that flag to decide how login continues. Success is also
 * recorded in DataCenter, tracked when the source is account login, and reported to the real-name
 * listener registered in DataCenter.
 */
package com.talvirio.center.sdk.mvp.presenter;

import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameChooseListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.fragment.center.RealNameChooseFragment;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.task.CheckEnterTask;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameChoosePresenter implements IRealNameChooseListener.Presenter {
    private IRealNameChooseListener.View view;
    private final RealNameVerifyModel mModel;
    /**
     * Only ever set to true, by onRealStatus, and never cleared, so one qualifying call affects
     * every later success on this presenter.
     */
    private boolean isRealStatus;

    public RealNameChoosePresenter(IRealNameChooseListener.View view) {
        this.view = view;
        mModel = new RealNameVerifyModel();
    }

    @Override
    public void onAlipayRealName(final String alipayCode, final int sourceType) {
        // Runs before the request so the flag is ready when the success callback reads it.
        onRealStatus(sourceType);
        mModel.onAlipaylRealName(alipayCode, new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                // Failures are tracked only when the screen came from account login; other sources
                // log nothing.
                if (sourceType == RealNameChooseFragment.ACCOUNT_LOGIN) {
                    UploadTrackSdk.logEvent(view.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                if (sourceType == RealNameChooseFragment.ACCOUNT_LOGIN) {
                    UploadTrackSdk.logEvent(view.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject obj, String msg) throws JSONException {
                super.onHttpSuccess(code, obj, msg);
                // Marked verified in DataCenter before any branch, whatever the source.
                DataCenter.getInstance().setRealNameVerify(true);
                if (sourceType == RealNameChooseFragment.ACCOUNT_LOGIN) {
                    UploadTrackSdk.logEvent(view.getViewContext(), "sdk_idverified_choose_zfb_success");
                    UploadTrackSdk.logFirstEvent(view.getViewContext(), "sdk_idverified_choose_zfb_success_first");
                }
                if (sourceType == RealNameChooseFragment.ACCOUNT_LOGIN) {
                    // For account login, every SDK activity is closed. Then, with isRealStatus
                    // set, CheckEnterTask runs; otherwise the login callback gets the cached type
                    // and current user.
                    SdkActivityManager.getInstance().deleteAllActivity();
                    if (isRealStatus) {
                        new CheckEnterTask().start();
                    } else {
                        XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
                    }
                } else {
                    // Other sources stay in the SDK screens and only the view is told.
                    view.onVerifySuccess();
                }
                // Reached for every source after the branch above.
                IRealNameVerify listener = DataCenter.getInstance().getRealNameVerifyListener();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    @Override
    public void onAlipaylLink() {
        mModel.onAlipaylLink(new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
            }

            @Override
            public void onHttpFailure(String errorCode, String msg) {
                super.onHttpFailure(errorCode, msg);
            }

            @Override
            public void onHttpSuccess(String code, JSONObject obj, String msg) throws JSONException {
                super.onHttpSuccess(code, obj, msg);
                try {
                    String alipayLink = obj.optString("data");
                    // Empty text and the literal string "null" are both ignored, so the view only
                    // receives a non-empty link.
                    if (!TextUtils.isEmpty(alipayLink) && !"null".equals(alipayLink)) {
                        view.onAliLink(alipayLink);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * A missing ConfigureBean counts as status 2. Example: status 2 with ACCOUNT_LOGIN sets
     * isRealStatus true, while status 1 or any other source leaves it as it was.
     */
    public void onRealStatus(int sourceType) {
        int realNameStatus;
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        if (configureBean != null) {
            realNameStatus = configureBean.antiAddictionBean.status;
        } else {
            realNameStatus = 2;
        }
        if (realNameStatus == 2 && sourceType == RealNameChooseFragment.ACCOUNT_LOGIN) {
            isRealStatus = true;
        }
    }
}
