/*
 * Reports whether channel initialization succeeded, as a boxed Boolean.
 */
package com.talvirio.gamesdk.listener;

/**
 * 渠道初始化结果
 */
public interface InitSuccessListener {
    void onInitializeSuccess(Boolean isSuccess);
}
