/*
 * Two-button dialog over the given Activity: both buttons close it, and confirm then starts
 * CrustFragmentActivity with the value 16.
 */
package com.talvirio.center.sdk.dialog;

import android.app.Activity;
import android.view.View;

import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;

/**
 * 注销账号提示：确认后进入注销条款页
 */
public class CancellationTipDialog extends BaseDialog {

    /**
     * activity is final because the anonymous listener uses it after the constructor returns.
     */
    public CancellationTipDialog(final Activity activity) {
        super(activity, "xt_love_dialog_cancellation_tip");
        getView("btn_cancellation_tip_cancel").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        getView("btn_cancellation_tip_confirm").setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissed first, so the dialog is off DataCenter's list before the next page
                // starts.
                dismiss();
                CrustFragmentActivity.startCrustActivity(activity, 16);
            }
        });
    }
}
