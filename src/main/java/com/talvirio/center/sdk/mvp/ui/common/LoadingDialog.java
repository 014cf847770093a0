/*
 * A loading dialog built on BaseDialog from one named layout. It can be created without a context
 * and then falls back to the activity the activity manager reports on top.
 */
package com.talvirio.center.sdk.mvp.ui.common;

import android.content.Context;

import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;

/**
 * 请求中的加载框。HttpListener shows it on every request start and closes it on every outcome.
 */
public class LoadingDialog extends BaseDialog {

    /**
     * HttpListener passes no context, so the dialog then shows over the activity on top.
     */
    public LoadingDialog(Context context) {
        super(context != null ? context : SdkActivityManager.getInstance().getTopActivity(), "xt_love_dialog_loading");
    }
}
