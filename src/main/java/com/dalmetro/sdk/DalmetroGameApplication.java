/*
 * Sets up the channel SDK during application startup. Logging is configured once the base context
 * is attached, and the logging core starts in onAppCreate.
 */
package com.dalmetro.sdk;

import android.content.Context;

import com.base.sdk.BaseLogicApplication;
import com.talvirio.gamesdk.ApiCenterFuse;

public class DalmetroGameApplication extends BaseLogicApplication {

    @Override
    public void onAppAttachBaseContext(Context base) {
        super.onAppAttachBaseContext(base);
        XhhdDalmetroSdk.getInstance().initLog(ApiCenterFuse.getInstance().getSdkParams());
    }

    @Override
    public void onAppCreate() {
        super.onAppCreate();
        // The logging core starts only when ApiCenterFuse reports agreement; otherwise nothing
        // further runs at create time.
        if (ApiCenterFuse.getInstance().isAgree) {
            XhhdDalmetroSdk.getInstance().initLogCore(ApiCenterFuse.getInstance().getSdkParams());
        }
    }
}
