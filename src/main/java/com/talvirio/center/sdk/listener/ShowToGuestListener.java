package com.talvirio.center.sdk.listener;

/**
 * 游客入口监听
 */
public interface ShowToGuestListener {
}
