/*
 * Presents the real-name screen, which verifies in one of two ways. Typed name and ID are checked
 * locally by isCheckValid and sent by realNameVerify; alternatively an Alipay link and code are
 * handled by onAlipaylLink and onAlipayRealName. Each success path reads isKeycodeBackInvalid,
 * which only showSwitchButton sets, so that call must come first for the CheckEnterTask branch to
 * be taken. Success and a back press both reach the real-name listener in DataCenter.
 * onVerifyRealName stands apart: it sends name and ID through CancellationModel.
 */
package com.talvirio.center.sdk.mvp.presenter;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.model.CancellationModel;
import com.talvirio.center.sdk.mvp.model.RealNameVerifyModel;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.fragment.center.RealNameVerifyFragment;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.task.CheckEnterTask;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyPresenter {

    private final IRealNameVerify.View mView;
    private final RealNameVerifyModel mModel;
    /**
     * Public, set to true only by showSwitchButton and never cleared. While it is false, an
     * account-login success always goes straight to the login callback.
     */
    public boolean isKeycodeBackInvalid;

    public RealNameVerifyPresenter(IRealNameVerify.View view) {
        mView = view;
        mModel = new RealNameVerifyModel();
    }

    /*
     * 验证实名信息
     */
    public void onVerifyRealName(final String name, final String id) {
        // A fresh CancellationModel is made per call; the two empty strings and "2" are sent as
        // given, with id before name.
        CancellationModel model = new CancellationModel();
        model.onApplyCancelAccountVerify("", "", id, name, "2", new HttpListener() {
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
                // Exception and failure fall to the HttpListener defaults; the view hears only of
                // success.
                mView.onApplySuccess();
            }
        });
    }


    /**
     * 切换账号
     */
    public void switchAccount() {
        XoCore.getInstance().onSwitchAccount();
    }

    /**
     * Uses the same status rule as RealNameChoosePresenter.onRealStatus: a missing config counts
     * as 2. Status 2 from account login both sets the flag and shows the switch-account button;
     * any other case changes nothing.
     */
    public void showSwitchButton(int sourceType) {
        int realNameStatus;
        ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
        if (configureBean != null) {
            realNameStatus = configureBean.antiAddictionBean.status;
        } else {
            realNameStatus = 2;
        }

        if (realNameStatus == 2 && sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
            isKeycodeBackInvalid = true;
            mView.onShowSwitchButton();
        }
    }

    /**
     * 支付宝实名认证
     */
    public void onAlipayRealName(final String alipayCode, final int sourceType) {
        // Unlike RealNameChoosePresenter, this method does not compute the flag itself; it relies
        // on an earlier showSwitchButton call.
        mModel.onAlipaylRealName(alipayCode, new HttpListener() {
            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                // Failure events are logged only for the account-login source.
                if (sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
                    UploadTrackSdk.logEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                if (sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
                    UploadTrackSdk.logEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_fail");
                }
            }

            @Override
            public void onHttpSuccess(String code, JSONObject obj, String msg) throws JSONException {
                super.onHttpSuccess(code, obj, msg);
                DataCenter.getInstance().setRealNameVerify(true);
                if (sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
                    UploadTrackSdk.logEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_success");
                    UploadTrackSdk.logFirstEvent(mView.getViewContext(), "sdk_idverified_choose_zfb_success_first");
                }
                if (sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
                    // Every SDK activity is closed before login continues: through CheckEnterTask
                    // when the flag is set, through the login callback otherwise.
                    SdkActivityManager.getInstance().deleteAllActivity();
                    if (isKeycodeBackInvalid) {
                        new CheckEnterTask().start();
                    } else {
                        XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
                    }
                } else {
                    // Other sources only tell the view.
                    mView.onVerifySuccess();
                }
                IRealNameVerify listener = DataCenter.getInstance().getRealNameVerifyListener();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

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
                    // The data string goes to the view as is, even when it is empty or "null".
                    mView.onAliLink(alipayLink);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 实名认证
     */
    public void realNameVerify(String name, String code, final int sourceType) {
        // Invalid input stops here, after isCheckValid has already told the view which field is
        // wrong; nothing is sent.
        if (!isCheckValid(name, code)) {
            return;
        }
        mModel.onRealNameVerify(mView.getViewContext(), name, code, new UCRefreshListener() {
            @Override
            public void onFailure(String msg) {
                if (sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
                    // Only account-login attempts are recorded, together with the failure message.
                    UploadTrackSdk.logRealNameAuth(false, msg);
                }
            }

            @Override
            public void onRefreshUi() {
                if (sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
                    UploadTrackSdk.logRealNameAuth(true, "成功");
                }
                // Continues the same way as the Alipay path: close all SDK activities, then run
                // CheckEnterTask or send the login callback depending on the flag.
                if (sourceType == RealNameVerifyFragment.ACCOUNT_LOGIN) {
                    SdkActivityManager.getInstance().deleteAllActivity();
                    if (isKeycodeBackInvalid) {
                        new CheckEnterTask().start();
                    } else {
                        XoCore.getInstance().onLoginCallback(DataCenter.getInstance().getEnumTypeCache(), DataCenter.getInstance().getCurrUserBean());
                    }
                } else {
                    mView.onVerifySuccess();
                }
                // The DataCenter listener is told of success for every source.
                IRealNameVerify listener = DataCenter.getInstance().getRealNameVerifyListener();
                if (listener != null) {
                    listener.onSuccess();
                }
            }
        });
    }

    /**
     * 返回，通知实名认证失败
     */
    public void onClickBack() {
        // Backing out counts as failure for the registered listener, if any.
        IRealNameVerify listener = DataCenter.getInstance().getRealNameVerifyListener();
        if (listener != null) {
            listener.onFail();
        }
    }

    /**
     * 判断输入正确性
     */
    private boolean isCheckValid(String name, String code) {

        // Both checks always run, so a bad name and a bad ID are reported together rather than one
        // at a time.
        boolean lengthOk = true;

        // The trimmed name needs at least 2 characters; " A " trims to 1 and is rejected.
        if (name.trim().length() < 2) {
            lengthOk = false;
            mView.onRealNameError();
        }

        String str = code.trim();
        // The trimmed ID must be 15 to 18 characters, so 14 or 19 fail and 15 or 18 pass. Both
        // inputs must be non-null, since trim is called on them directly.
        if (str.length() < 15 || str.length() > 18) {
            lengthOk = false;
            mView.onIdError();
        }
        return lengthOk;
    }
}
