/*
 * Base for channel lifecycle hooks in which every method does nothing. Subclasses register through
 * ApiCenterFuse.setActivityLifeCycle, one instance per class, and TomatoGameCore calls each
 * registered hook in registration order.
 */
package com.talvirio.gamesdk.channel;

import android.app.Activity;
import android.content.Intent;

import com.talvirio.gamesdk.view.SplashActivityListener;

/**
 * 生命周期回调，渠道只覆盖需要的方法。ApiCenterFuse 把游戏 Activity 的调用转给每个注册的实例
 */
public class ActivityLifeCycleImpl {
    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    public void launchActivityOnCreate(Activity activity) {
    }

    public void launchActivityOnNewIntent(Intent intent) {
    }

    public void launchSplashListener(Activity activity, SplashActivityListener listener) {
    }
}
