// Stand-in for the MobPush plug-in module com.talvirio.mobpush.MobPushManager:
// there is no push server, so it keeps the registration id and settings in memory, never receives a push,
// and reads a clicked notification's data from the intent extras.
package com.talvirio.mobpush;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.plugin_framework.Middle.IMiddleMobPush;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class MobPushManager extends IMiddleMobPush {
    private static final String TAG = "MobPush";
    private final String registrationId = UUID.randomUUID().toString().replace("-", "");
    private IPushCallback pushCallback;

    @Override
    public void initPush(Application application, PushConfig pushConfig) {
        Log.d(TAG, "init");
    }

    @Override
    public void addPushReceiver(IPushCallback pushCallback) {
        this.pushCallback = pushCallback;
    }

    @Override
    public void removePushReceiver() {
        pushCallback = null;
    }

    @Override
    public void setPolicyGrantResult(boolean agree) {
        Log.d(TAG, "policy grant " + agree);
    }

    /**
     * The callback runs at once, on the caller's thread, with an id made at construction. MobPush
     * delivers its registration id asynchronously, once the device has registered.
     */
    @Override
    public void getRegistrationId(IPushRegistIdCallback callback) {
        callback.onCallback(registrationId);
    }

    @Override
    public void setAccountId(String accountId) {
        Log.d(TAG, "account " + accountId);
    }

    @Override
    public void notificationClickAck(Intent intent) {
        Log.d(TAG, "click ack " + intent);
    }

    @Override
    public void setShowBadge(boolean isShow) {
        Log.d(TAG, "show badge " + isShow);
    }

    @Override
    public Map<String, String> parseSchemePluginPush(Intent intent) {
        return parseMainPluginPush(intent);
    }

    @Override
    public Map<String, String> parseMainPluginPush(Intent intent) {
        Map<String, String> data = new HashMap<>();
        Bundle extras = intent == null ? null : intent.getExtras();
        if (extras != null) {
            for (String key : extras.keySet()) {
                data.put(key, String.valueOf(extras.get(key)));
            }
        }
        return data;
    }
}
