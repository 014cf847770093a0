/*
 * H5 page that, on destroy, notifies and then clears the static CommunityCallback that was set
 * before opening it.
 */
package com.talvirio.common.logic.ui.activity;

import com.talvirio.listener.CommunityCallback;

/**
 * 社区页：关闭时回调 isDisableAnno(true)
 */
public class CommunityWebviewActivity extends H5WebViewActivity {

    public static CommunityCallback mCommunityCallback;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCommunityCallback != null) {
            mCommunityCallback.isDisableAnno(true);
            // Cleared so the callback fires once per assignment.
            mCommunityCallback = null;
        }
    }
}
