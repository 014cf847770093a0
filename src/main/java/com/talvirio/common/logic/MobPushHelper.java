/*
 * Forwards push-notification calls to an IMiddleMobPush object obtained through the base helper
 * for the class name passed to super. When isSuccessful() is false, every void method does nothing
 * and the two parse methods return null, so push support can be absent without breaking callers.
 * The only state is the mobPush field, set once in the constructor and never reassigned.
 */
package com.talvirio.common.logic;

import android.app.Application;
import android.content.Intent;

import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.plugin_framework.Middle.IMiddleMobPush;

import java.util.Map;

/**
 * @Desc MobPush 推送
 */
public class MobPushHelper extends BaseIMiddleHelper {

    private IMiddleMobPush mobPush;

    public MobPushHelper() {
        super("com.talvirio.mobpush.MobPushManager");
        if (isSuccessful()) {
            // getNewInstance() is called only after isSuccessful() passes, and its result is cast
            // to IMiddleMobPush, so the object behind that class name must implement the interface
            // or the cast throws ClassCastException.
            mobPush = (IMiddleMobPush) getNewInstance();
        }
    }

    public void initPush(Application application, PushConfig pushConfig) {
        if (isSuccessful()) {
            mobPush.initPush(application, pushConfig);
        }
    }

    public void addPushReceiver(IPushCallback pushCallback) {
        if (isSuccessful()) {
            mobPush.addPushReceiver(pushCallback);
        }
    }

    public void removePushReceiver() {
        if (isSuccessful()) {
            mobPush.removePushReceiver();
        }
    }

    public void setPolicyGrantResult(boolean agree) {
        if (isSuccessful()) {
            mobPush.setPolicyGrantResult(agree);
        }
    }

    /**
     * The registration ID arrives only through the callback; when isSuccessful() is false the
     * callback is never called, so callers should not block waiting for it.
     */
    public void getRegistrationId(IPushRegistIdCallback callback) {
        if (isSuccessful()) {
            mobPush.getRegistrationId(callback);
        }
    }

    public void setAccountId(String accountId) {
        if (isSuccessful()) {
            mobPush.setAccountId(accountId);
        }
    }

    public void notificationClickAck(Intent intent) {
        if (isSuccessful()) {
            mobPush.notificationClickAck(intent);
        }
    }

    public void setShowBadge(boolean isShow) {
        if (isSuccessful()) {
            mobPush.setShowBadge(isShow);
        }
    }

    public Map<String, String> parseSchemePluginPush(Intent intent) {
        if (isSuccessful()) {
            return mobPush.parseSchemePluginPush(intent);
        }
        // Null rather than an empty map, so callers must check for null before reading keys.
        return null;
    }

    public Map<String, String> parseMainPluginPush(Intent intent) {
        if (isSuccessful()) {
            return mobPush.parseMainPluginPush(intent);
        }
        return null;
    }
}
