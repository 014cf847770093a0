/*
 * A single callback with no arguments, so the listener learns only that the splash ended.
 */
package com.talvirio.gamesdk.view;

/**
 * 闪屏结束回调
 */
public interface SplashActivityListener {
    void onSuccess();
}
