/*
 * Default Application hooks that do nothing; TomatoGameCore calls onAppAttachBaseContext first and
 * onAppCreate later.
 */
package com.talvirio.gamesdk.application;

import android.content.Context;

/**
 * 渠道的 Application 适配器，类名配置在 app_application_class
 */
public class XhhdAppAdapter {
    public void onAppAttachBaseContext(Context base) {
    }

    public void onAppCreate() {
    }
}
