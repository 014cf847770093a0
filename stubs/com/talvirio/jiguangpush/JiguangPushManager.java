// Stand-in for the Jiguang (JPush) push plug-in module com.talvirio.jiguangpush.JiguangPushManager:
// there is no push server, so it keeps the registration id, alias, tags and settings in memory and logs each call.
package com.talvirio.jiguangpush;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;
import android.util.Log;

import com.talvirio.plugin_framework.Middle.IMiddleJiguangPush;

import java.util.LinkedHashSet;
import java.util.Set;
import java.util.UUID;

public class JiguangPushManager extends IMiddleJiguangPush {
    private static final String TAG = "JPush";
    private Application application;
    private final String registrationID = UUID.randomUUID().toString().replace("-", "");
    private String alias;
    private final Set<String> tags = new LinkedHashSet<>();

    @Override
    public void init(Application application, boolean isDebug) {
        this.application = application;
        Log.d(TAG, "init, registrationID " + registrationID);
    }

    @Override
    public void setLbsEnable(Context context, boolean enable) {
        Log.d(TAG, "setLbsEnable " + enable);
    }

    @Override
    public void setAuth(Context context, boolean enable) {
        Log.d(TAG, "setAuth " + enable);
    }

    @Override
    public void setPowerSaveMode(boolean enable) {
        Log.d(TAG, "setPowerSaveMode " + enable);
    }

    @Override
    public void registerToken(Application application, String extraInfo, String eventName, String values, boolean builtIn) {
        Log.d(TAG, "registerToken " + extraInfo);
    }

    /**
     * 1 enabled, 0 disabled, -1 unknown (before init)
     */
    @Override
    public int isNotificationEnabled() {
        if (application == null) {
            return -1;
        }
        return ((NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE)).areNotificationsEnabled() ? 1 : 0;
    }

    @Override
    public void goToAppNotificationSettings() {
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, application.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        application.startActivity(intent);
    }

    @Override
    public void requestPermission(Context context) {
        Log.d(TAG, "requestPermission");
    }

    @Override
    public void setAlias(Context context, int sequence, String alias) {
        this.alias = alias;
        Log.d(TAG, "setAlias " + sequence + " " + alias);
    }

    @Override
    public void deleteAlias(Context context, int sequence) {
        alias = null;
        Log.d(TAG, "deleteAlias " + sequence);
    }

    /**
     * Alias and tag queries here only write to the log. JPush instead answers such calls
     * asynchronously through its message receiver, matched by the sequence number, and nothing
     * here ever calls back.
     */
    @Override
    public void getAlias(int sequence) {
        Log.d(TAG, "getAlias " + sequence + " " + alias);
    }

    @Override
    public String getRegistrationID() {
        return registrationID;
    }

    @Override
    public void cleanTags(int sequence) {
        tags.clear();
    }

    @Override
    public void getAllTags(int sequence) {
        Log.d(TAG, "getAllTags " + sequence + " " + tags);
    }

    @Override
    public void addTags(int sequence, Set<String> tags) {
        this.tags.addAll(tags);
    }

    @Override
    public void setTags(int sequence, Set<String> tags) {
        this.tags.clear();
        this.tags.addAll(tags);
    }

    @Override
    public void deleteTags(int sequence, Set<String> tags) {
        this.tags.removeAll(tags);
    }

    @Override
    public void setMobileNumber(int sequence, String mobileNuber) {
        Log.d(TAG, "setMobileNumber " + sequence);
    }

    @Override
    public void setBadgeNumber(Activity activity, int badgeNum) {
        Log.d(TAG, "setBadgeNumber " + badgeNum);
    }

    @Override
    public void setChannel(String channal) {
        Log.d(TAG, "setChannel " + channal);
    }

    @Override
    public void checkTagBindState(int sequence, String tag) {
        Log.d(TAG, "checkTagBindState " + tag + " " + tags.contains(tag));
    }
}
