/*
 * Forwards rewarded-ad setup and creation to an IMiddleOpenAds object from the base helper, and
 * every call is a no-op when isSuccessful() is false.
 */
package com.talvirio.common.logic;

import android.content.Context;

import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.inter.IRewarAdsCallback;
import com.talvirio.plugin_framework.Middle.IMiddleOpenAds;

/**
 * @Desc 穿山甲激励广告
 */
public class OpenAdsHelper extends BaseIMiddleHelper {

    private IMiddleOpenAds openAds;

    public OpenAdsHelper() {
        super("com.talvirio.openads.OpenAdsManager");
        if (isSuccessful()) {
            openAds = (IMiddleOpenAds) getNewInstance();
        }
    }

    public void initAds(Context context, String appId, boolean debug) {
        if (isSuccessful()) {
            openAds.initAds(context, appId, debug);
        }
    }

    public void start(Context context) {
        if (isSuccessful()) {
            openAds.start(context);
        }
    }

    /**
     * When isSuccessful() is false nothing is created and the callback is never invoked, so a
     * caller waiting on an ad result gets no answer.
     */
    public void createAds(AdsBean adsBean, IRewarAdsCallback callback) {
        if (isSuccessful()) {
            openAds.createAds(adsBean, callback);
        }
    }
}
