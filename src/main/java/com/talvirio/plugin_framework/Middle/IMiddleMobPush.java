/*
 * Abstract push plugin. initPush sets it up from a PushConfig. setPolicyGrantResult passes in the
 * privacy consent, and one push receiver is added or removed. It also reports the registration id
 * through a callback, binds an account id, acknowledges notification clicks, toggles the badge,
 * and turns a launching Intent into a string map, with separate parsers for scheme launches and
 * main launches.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Application;
import android.content.Intent;

import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;

import java.util.Map;

/**
 * MobPush 推送插件
 */
public abstract class IMiddleMobPush {

    public abstract void initPush(Application application, PushConfig pushConfig);

    public abstract void addPushReceiver(IPushCallback pushCallback);

    public abstract void removePushReceiver();

    public abstract void setPolicyGrantResult(boolean agree);

    public abstract void getRegistrationId(IPushRegistIdCallback callback);

    public abstract void setAccountId(String accountId);

    public abstract void notificationClickAck(Intent intent);

    public abstract void setShowBadge(boolean isShow);

    public abstract Map<String, String> parseSchemePluginPush(Intent intent);

    public abstract Map<String, String> parseMainPluginPush(Intent intent);

}
