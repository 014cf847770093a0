/*
 * Abstract contract for a plugin that reports user events to an ad-attribution backend chosen by
 * LogMethod. init takes the Application, the current Activity, a LogMethod and a settings map. The
 * four onActivity methods receive the Activity lifecycle, and setUniqueID gives an id. Register,
 * login, purchase, role creation, level-up and game entry each come in as a string map.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.app.Application;

import com.talvirio.common.inter.LogMethod;

import java.util.Map;

/**
 * 广告日志回传插件，按 LogMethod 选择回传的媒体
 */
public abstract class IMiddleLogCore {

    /**
     * The LogMethod is passed here as well as to init, so an implementation can answer for a given
     * method without relying on init having run.
     */
    public abstract String getChannel(Application application, LogMethod logMethod);

    public abstract void init(Application application, Activity activity, LogMethod logMethod, Map<String, String> params);

    public abstract void onActivityCreate(Activity activity);

    public abstract void onActivityDestroy(Activity activity);

    public abstract void onActivityPause(Activity activity);

    public abstract void onActivityResume(Activity activity);

    public abstract void setUniqueID(String uniqueID);

    public abstract void onEventRegister(Map<String, String> params);

    public abstract void onEventLogin(Map<String, String> params);

    public abstract void onEventPurchase(Map<String, String> params);

    public abstract void onCreateGameRole(Map<String, String> params);

    public abstract void onUpdateLevel(Map<String, String> params);

    public abstract void onEnterGame(Map<String, String> params);

}
