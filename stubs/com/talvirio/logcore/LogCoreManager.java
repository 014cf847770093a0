// Stand-in for the ad-attribution plug-in module com.talvirio.logcore.LogCoreManager (Toutiao, iQIYI, TapTap,
// UC, GDT and monitor SDKs): there is no ad network, so each event is logged (tag "LogCore") with its media;
// the app carries no packed media channel, so getChannel gives "".
package com.talvirio.logcore;

import android.app.Activity;
import android.app.Application;
import android.util.Log;

import com.talvirio.common.inter.LogMethod;
import com.talvirio.plugin_framework.Middle.IMiddleLogCore;

import java.util.Map;

public class LogCoreManager extends IMiddleLogCore {
    private LogMethod logMethod;
    private String uniqueID;

    private void log(String event, Object data) {
        Log.d("LogCore", logMethod + " " + event + " " + data + " user " + uniqueID);
    }

    @Override
    public String getChannel(Application application, LogMethod logMethod) {
        return "";
    }

    @Override
    public void init(Application application, Activity activity, LogMethod logMethod, Map<String, String> params) {
        this.logMethod = logMethod;
        log("init", params);
    }

    @Override
    public void onActivityCreate(Activity activity) {
    }

    @Override
    public void onActivityDestroy(Activity activity) {
    }

    @Override
    public void onActivityPause(Activity activity) {
    }

    @Override
    public void onActivityResume(Activity activity) {
    }

    @Override
    public void setUniqueID(String uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public void onEventRegister(Map<String, String> params) {
        log("register", params);
    }

    @Override
    public void onEventLogin(Map<String, String> params) {
        log("login", params);
    }

    @Override
    public void onEventPurchase(Map<String, String> params) {
        log("purchase", params);
    }

    @Override
    public void onCreateGameRole(Map<String, String> params) {
        log("create_role", params);
    }

    @Override
    public void onUpdateLevel(Map<String, String> params) {
        log("level_up", params);
    }

    @Override
    public void onEnterGame(Map<String, String> params) {
        log("enter_game", params);
    }
}
