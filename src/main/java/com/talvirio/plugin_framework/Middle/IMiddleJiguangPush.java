/*
 * Declares, with no fields or method bodies, the push-notification operations a subclass must
 * supply. These cover setup from the Application with a debug flag, location, auth and power-save
 * switches, and token registration. They also cover notification permission and settings, and
 * alias, tag, mobile-number, badge and channel handling. Nothing here enforces a call order, so
 * whether init must come first is left to each subclass.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import java.util.Set;

public abstract class IMiddleJiguangPush {

    public abstract void init(Application application, boolean isDebug);
    public abstract void setLbsEnable(Context context, boolean enable);
    public abstract void setAuth(Context context, boolean enable);
    //设置是否开启节能模式
    public abstract void setPowerSaveMode(boolean enable);
    public abstract void registerToken(Application application, String extraInfo, String eventName, String values, boolean builtIn);
    public abstract int isNotificationEnabled();
    public abstract void goToAppNotificationSettings();
    public abstract void requestPermission(Context context);

    public abstract void setAlias(Context context, int sequence, String alias);
    public abstract void deleteAlias(Context context, int sequence);
    /**
     * getAlias and getAllTags return void, so any alias or tag they fetch cannot reach the caller
     * through a return value.
     */
    public abstract void getAlias(int sequence);
    public abstract String getRegistrationID();
    public abstract void cleanTags(int sequence);
    public abstract void getAllTags(int sequence);

    public abstract void addTags(int sequence, Set<String> tags);
    public abstract void setTags(int sequence, Set<String> tags);
    public abstract void deleteTags(int sequence, Set<String> tags);
    public abstract void setMobileNumber(int sequence, String mobileNuber);
    public abstract void setBadgeNumber(Activity activity, int badgeNum);
    public abstract void setChannel(String channal);
    public abstract void checkTagBindState(int sequence, String tag);


}
