/*
 * Base callback for HTTP requests that shows a LoadingDialog in onHttpStart and dismisses it in
 * every end hook: success, failure, exception and finish. Subclasses override the hooks and keep
 * the dismissal by calling super. A failure is logged and toasted on the top activity unless
 * showToast is false or the message is empty.
 */
package com.talvirio.center.sdk.http;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.LoadingDialog;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpListener {
    private BaseDialog mDialog;

    /**
     * The reference is cleared only when the dialog was showing, and exceptions from dismiss are
     * swallowed.
     */
    private void dismissDialog() {
        try {
            if (mDialog != null && mDialog.isShowing()) {
                mDialog.dismiss();
                mDialog = null;
            }
        } catch (Exception e) {
        }
    }

    public void onHttpException(String msg) {
        dismissDialog();
        if (!StringUtil.isStringEmpty(msg)) {
            Logger.e("Err:" + msg);
        }
    }

    public void onHttpFailure(String code, String errorMsg) {
        onHttpFailure(code, errorMsg, true);
    }

    public void onHttpFailure(String code, String errorMsg, boolean showToast) {
        Logger.d("---接口失败--" + "code : " + code + "  errorMsg:" + errorMsg);
        dismissDialog();
        if (showToast && !StringUtil.isStringEmpty(errorMsg)) {
            ShowUt.makeToast(SdkActivityManager.getInstance().getTopActivity(), errorMsg);
        }
    }

    public void onHttpFinish() {
        dismissDialog();
    }

    public void onHttpStart() {
        try {
            // An existing dialog is reused, so repeated starts show the same instance instead of
            // stacking new ones.
            if (mDialog == null) {
                mDialog = new LoadingDialog(null);
            }
            mDialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Declares JSONException so overriding subclasses can parse the response without wrapping
     * exceptions.
     */
    public void onHttpSuccess(String code, JSONObject jsonObject, String msg) throws JSONException {
        dismissDialog();
    }
}
