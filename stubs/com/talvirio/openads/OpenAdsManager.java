// Stand-in for the Pangle (穿山甲) rewarded-ad plug-in module com.talvirio.openads.OpenAdsManager:
// no ad network, so an ad "plays" at once: onAdLoading, onAdOpened, onUserEarnedReward, onAdClosed in that
// order; without an app id (initAds) or a code id it reports onAdShowFailed.
package com.talvirio.openads;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.inter.IRewarAdsCallback;
import com.talvirio.plugin_framework.Middle.IMiddleOpenAds;

public class OpenAdsManager extends IMiddleOpenAds {
    private String appId;

    @Override
    public void initAds(Context context, String appId, boolean debug) {
        this.appId = appId;
    }

    @Override
    public void start(Context context) {
        Log.d("OpenAds", "start " + appId);
    }

    @Override
    public void createAds(AdsBean adsBean, IRewarAdsCallback callback) {
        // All four callbacks run before createAds returns. A real rewarded ad reports them later,
        // after it loads and is watched.
        if (TextUtils.isEmpty(appId) || adsBean == null || TextUtils.isEmpty(adsBean.codeId)) {
            callback.onAdShowFailed();
            return;
        }
        Log.d("OpenAds", "rewarded ad " + adsBean.codeId);
        callback.onAdLoading();
        callback.onAdOpened();
        callback.onUserEarnedReward();
        callback.onAdClosed();
    }
}
