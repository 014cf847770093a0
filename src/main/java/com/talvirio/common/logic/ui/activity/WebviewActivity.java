/*
 * Announcement page that, on destroy, notifies and then clears the static DisableAnnoCallback that
 * was set before opening it.
 */
package com.talvirio.common.logic.ui.activity;

import com.talvirio.listener.DisableAnnoCallback;

/**
 * 公告页：关闭时回调 isDisableAnno(true)
 */
public class WebviewActivity extends H5WebViewActivity {

    public static DisableAnnoCallback mdisableAnnoCallback;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mdisableAnnoCallback != null) {
            mdisableAnnoCallback.isDisableAnno(true);
            // Cleared so the callback fires once per assignment and is not held after the page is
            // gone.
            mdisableAnnoCallback = null;
        }
    }
}
