/*
 * Forwards attribution events to an optional log module, loaded by class name through
 * BaseIMiddleHelper. Each public method does nothing when the module is missing, and getChannel
 * then returns "". The LogMethod given at construction is fixed for the instance and is passed
 * only to getChannel and init. The lifecycle and event methods forward just their own arguments,
 * so the module has to remember the method chosen at init. Because one instance holds one method,
 * each target medium needs its own LogCore.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;

import com.talvirio.common.inter.LogMethod;
import com.talvirio.plugin_framework.Middle.IMiddleLogCore;

import java.util.Map;

/**
 * @Desc 日志回传：注册、登录、付费和角色事件回传给 logMethod 对应的媒体
 */
public class LogCore extends BaseIMiddleHelper {

    /**
     * Fixed for the instance; only getChannel and init send it on.
     */
    private final LogMethod logMethod;
    /**
     * Stays null when the module class is missing, because the constructor only creates it after
     * the class check passes.
     */
    private IMiddleLogCore logCore;

    public LogCore(LogMethod logMethod) {
        super("com.talvirio.logcore.LogCoreManager");
        this.logMethod = logMethod;
        if (isSuccessful()) {
            // Created once here; every later call goes to this same instance.
            logCore = (IMiddleLogCore) getNewInstance();
        }
    }

    /**
     * The channel the media packed into the app; "" without the plug-in.
     */
    public String getChannel(Application application) {
        if (isSuccessful()) {
            // The module reads the channel for this instance's medium from the application.
            return logCore.getChannel(application, logMethod);
        }
        return "";
    }

    public void init(Application application, Activity activity, Map<String, String> params) {
        if (isSuccessful()) {
            // The medium and the caller's parameter map both reach the module here.
            logCore.init(application, activity, logMethod, params);
        }
    }

    public void onActivityCreate(Activity activity) {
        // The activity lifecycle calls are forwarded one for one, so the game must make them from
        // the matching callbacks of its activity.
        if (isSuccessful()) {
            logCore.onActivityCreate(activity);
        }
    }

    public void onActivityDestroy(Activity activity) {
        if (isSuccessful()) {
            logCore.onActivityDestroy(activity);
        }
    }

    public void onActivityPause(Activity activity) {
        if (isSuccessful()) {
            logCore.onActivityPause(activity);
        }
    }

    public void onActivityResume(Activity activity) {
        if (isSuccessful()) {
            logCore.onActivityResume(activity);
        }
    }

    public void setUniqueID(String uniqueID) {
        // The id is forwarded without checks; a null or empty value is passed on as it is.
        if (isSuccessful()) {
            logCore.setUniqueID(uniqueID);
        }
    }

    public void onEventRegister(Map<String, String> params) {
        // The event methods forward the map as it is; what the keys mean is up to the module.
        if (isSuccessful()) {
            logCore.onEventRegister(params);
        }
    }

    public void onEventLogin(Map<String, String> params) {
        if (isSuccessful()) {
            logCore.onEventLogin(params);
        }
    }

    public void onEventPurchase(Map<String, String> params) {
        if (isSuccessful()) {
            logCore.onEventPurchase(params);
        }
    }

    public void onCreateGameRole(Map<String, String> params) {
        if (isSuccessful()) {
            logCore.onCreateGameRole(params);
        }
    }

    public void onUpdateLevel(Map<String, String> params) {
        if (isSuccessful()) {
            logCore.onUpdateLevel(params);
        }
    }

    public void onEnterGame(Map<String, String> params) {
        if (isSuccessful()) {
            logCore.onEnterGame(params);
        }
    }
}
