/*
 * Exists only to host an OnlineServiceDialog built from the intent's qqAccount and customerUrl
 * extras, and finishes as soon as that dialog is dismissed.
 */
package com.talvirio.common.logic.ui.activity;

import android.app.Activity;
import android.os.Bundle;

import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.dialog.OnlineServiceDialog;

/**
 * QQ 客服引导弹窗的宿主。customerType 为 true 时 (由 startActivityForResult 打开)，在线客服交回调用方处理
 */
public class ShowDialogActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String customerUrl = getIntent().getStringExtra("customerUrl");
        final boolean customerType = getIntent().getBooleanExtra("customerType", false);
        new OnlineServiceDialog(this, getIntent().getStringExtra("qqAccount"), customerUrl, new OnlineServiceDialog.IStateListener() {
            @Override
            public void openOnlineServie() {
                if (customerType) {
                    // This only records RESULT_OK for the caller and does not open the page here;
                    // the activity still finishes through onDismiss.
                    setResult(RESULT_OK);
                } else {
                    WebViewUt.openOnlineServie(ShowDialogActivity.this, customerUrl);
                }
            }

            @Override
            public void onDismiss() {
                finish();
            }
        }).show();
    }
}
