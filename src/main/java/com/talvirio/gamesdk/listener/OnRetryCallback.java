/*
 * The two outcomes of merged login; onNeedRetry carries no reason.
 */
package com.talvirio.gamesdk.listener;

/**
 * 合并登录结果：成功，或网络失败后可以重试
 */
public interface OnRetryCallback {
    void LoginSuccess();

    void onNeedRetry();
}
