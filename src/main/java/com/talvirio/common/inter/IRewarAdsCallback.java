/*
 * Lifecycle callbacks for a rewarded ad, from loading through the reward being earned.
 */
package com.talvirio.common.inter;

/**
 * 激励广告回调，与 TomatoGameProcessListener 的广告回调同名
 */
public interface IRewarAdsCallback {
    void onAdLoading();

    void onAdOpened();

    void onAdClosed();

    void onAdShowFailed();

    void onUserEarnedReward();
}
