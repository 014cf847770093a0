/*
 * Shows and dismisses one blocking progress dialog on a live Activity, and the single field links
 * the two calls.
 */
package com.talvirio.gamesdk.view;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 进度框，在主线程调用
 */
public class BaseFunction {
    private ProgressDialog progressDialog;

    public void showProgressDialog(Activity activity, String msg) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(msg);
        // The dialog cannot be cancelled, so the back key does not close it and only
        // hideProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public void hideProgressDialog(Activity activity) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        // The field is cleared even when nothing was showing, so a second hide does nothing.
        progressDialog = null;
    }
}
