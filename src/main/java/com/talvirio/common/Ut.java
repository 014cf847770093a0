/*
 * Gives static access to one private SharedPreferences file with typed getters and setters, reads
 * device and app details, and forwards analytics events. Writes use apply, so they are seen at
 * once in memory and saved to disk in the background. The log methods do nothing beyond calling
 * TrackPageNunberUtil, and several of them take a Context only to match the others and never pass
 * it on.
 */
package com.talvirio.common;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.webkit.WebSettings;

import com.talvirio.common.logic.track.task.EnumEvent;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.track.task.TrackPageNunberUtil;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.phone.DeviceUtils;

/**
 * @Desc 本地存储、设备信息与上报入口
 */
public class Ut {

    /**
     * Every key of every caller shares this one file, so key names must not collide.
     */
    private static final String SP_NAME = "xhhd_sdk_sp";

    private static SharedPreferences getSp(Context context) {
        // MODE_PRIVATE keeps the file readable only by this app.
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static String getStringParam(Context context, String key, String defValue) {
        // defValue is returned when the key is missing. A key stored with another type makes the
        // getter throw ClassCastException.
        return getSp(context).getString(key, defValue);
    }

    public static void setStringParam(Context context, String key, String value) {
        // apply returns before the disk write. A getString right after it already sees the new
        // value.
        getSp(context).edit().putString(key, value).apply();
    }

    public static boolean getBoolParam(Context context, String key, boolean defValue) {
        // Same as the string getter: a missing key gives defValue.
        return getSp(context).getBoolean(key, defValue);
    }

    public static void setBoolParam(Context context, String key, boolean value) {
        getSp(context).edit().putBoolean(key, value).apply();
    }

    public static long getLongParam(Context context, String key, long defValue) {
        // A key written as an int makes this throw ClassCastException instead of widening the
        // value.
        return getSp(context).getLong(key, defValue);
    }

    public static void setLongParam(Context context, String key, long value) {
        getSp(context).edit().putLong(key, value).apply();
    }

    public static void remove(Context context, String key) {
        // Removing a key that is not there changes nothing.
        getSp(context).edit().remove(key).apply();
    }

    public static void clearNode(Context context, String key) {
        // Does exactly what remove does.
        remove(context, key);
    }

    public static long getCurrentTimeMillis() {
        // Wall-clock time, so it can jump when the user changes the system time.
        return System.currentTimeMillis();
    }

    public static String getAndroidId(Context context) {
        // Passed straight to DeviceUtils; nothing is cached here.
        return DeviceUtils.getAndroidId(context);
    }

    public static String getUserAgent(Context context) {
        // Asks WebView for its default user agent string, which needs WebView to be present on the
        // device.
        return WebSettings.getDefaultUserAgent(context);
    }

    public static String getOaid(Context context) {
        return DeviceUtils.getOaid(context);
    }

    public static String getDeviceId(Context context) {
        return DeviceUtils.getDeviceId(context);
    }

    /**
     * Reads this app's own package info.
     */
    public static String getAppVersionName(Context context) {
        try {
            // versionName can be null when the manifest does not set it.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Only a missing package gives "", and that package is the caller's own.
            return "";
        }
    }

    // 上报: 转给 TrackPageNunberUtil

    public static void logInitEvent(Context context, UploadBean bean, boolean isSuc) {
        // Each wrapper below keeps its argument order and only forwards the call.
        TrackPageNunberUtil.logInitEvent(context, bean, isSuc);
    }

    public static void logPricyGuideClickAgreeEvent(UploadBean bean, String time) {
        // Takes no context, and the time string is passed on exactly as given.
        TrackPageNunberUtil.logPricyGuideClickAgreeEvent(bean, time);
    }

    public static void logInvokeSdkLoginEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logInvokeSdkLoginEvent(context, bean);
    }

    public static void logShowSdkLoginEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logShowSdkLoginEvent(context, bean);
    }

    public static void logFirstRegisterComplete(Context context, UploadBean bean) {
        TrackPageNunberUtil.logFirstRegisterComplete(context, bean);
    }

    public static void logSdkLoginEvent(Context context, UploadBean bean, boolean isSuccess) {
        TrackPageNunberUtil.logSdkLoginEvent(context, bean, isSuccess);
    }

    public static void logShowShanyanEvent(Context context, UploadBean bean, boolean isSuc) {
        // The context is not forwarded; only the bean and the flag reach the tracker.
        TrackPageNunberUtil.logShowShanyanEvent(bean, isSuc);
    }

    public static void logShanyanLoginEvent(Context context, UploadBean bean, boolean isSuc) {
        TrackPageNunberUtil.logShanyanLoginEvent(bean, isSuc);
    }

    public static void logShowPhoneLoginEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logShowPhoneLoginEvent(context, bean);
    }

    public static void logSendCodeEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logSendCodeEvent(context, bean, success);
    }

    public static void logPhoneLoginEvent(Context context, UploadBean bean, boolean success) {
        TrackPageNunberUtil.logPhoneLoginEvent(context, bean, success);
    }

    public static void logGuestkLoginEvent(Context context, UploadBean bean, boolean success) {
        // The context is dropped here as well.
        TrackPageNunberUtil.logGuestkLoginEvent(bean, success);
    }

    public static void logFirstRealNameShow(Context context, UploadBean bean) {
        TrackPageNunberUtil.logFirstRealNameShow(context, bean);
    }

    public static void logRealNameAuth(Context context, UploadBean bean, boolean isSuc) {
        TrackPageNunberUtil.logRealNameAuth(context, bean, isSuc);
    }

    public static void logStartHotFixEvent(Context context, UploadBean bean) {
        // The three hot-fix and unzip events forward only the bean.
        TrackPageNunberUtil.logStartHotFixEvent(bean);
    }

    public static void logHotFixSucEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logHotFixSucEvent(bean);
    }

    public static void logStartUnzipEvent(Context context, UploadBean bean) {
        TrackPageNunberUtil.logStartUnzipEvent(bean);
    }

    public static void logFirstChannelRegister(Context context, UploadBean bean) {
        TrackPageNunberUtil.logFirstChannelRegister(context, bean);
    }

    public static void logClickEvent(Context context, EnumEvent enumEvent, UploadBean bean) {
        // enumEvent picks the click event, and the context is not used.
        TrackPageNunberUtil.logClickEvent(enumEvent, bean);
    }

    public static void AppSdkActionEvent(String touchActionType, Context context, SdkUploadBean uploadBean) {
        // This one puts the action type first and forwards the context, unlike the other wrappers.
        TrackPageNunberUtil.logAppSdkActionEvent(touchActionType, context, uploadBean);
    }
}
