/*
 * Abstract rewarded-ad plugin. It is set up with an app id and a debug flag, started with a
 * Context, and createAds builds the ad described by an AdsBean and reports through
 * IRewarAdsCallback.
 */
package com.talvirio.plugin_framework.Middle;

import android.content.Context;

import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.inter.IRewarAdsCallback;

/**
 * 穿山甲激励广告插件
 */
public abstract class IMiddleOpenAds {

    public abstract void initAds(Context context, String appId, boolean debug);

    public abstract void start(Context context);

    public abstract void createAds(AdsBean adsBean, IRewarAdsCallback callback);

}
