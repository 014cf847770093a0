/*
 * Collects analytics events in a single process-wide instance and hands them to one of two upload
 * tasks, both built in init against the same upload URL. Game events, first-time events,
 * privacy-confirmation events and JSON-property events go to UploadTask, while SDK tracking events
 * go to SdkUploadTask. init must run before any event is sent: until then both task fields are
 * null, and each event is only logged and dropped. The instance also returns the stored keys, a
 * persistent visitor ID, and the saved role ID read through Ut.
 */
package com.talvirio.common.logic.track;

import android.content.Context;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.SdkUploadBean;
import com.talvirio.common.logic.track.task.SdkUploadTask;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.logic.track.task.UploadDataCenter;
import com.talvirio.common.logic.track.task.UploadTask;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;

import org.json.JSONObject;

import java.util.UUID;

/**
 * @Desc 数数事件上报：游戏事件走 UploadTask，SDK 埋点走 SdkUploadTask。init 之前的事件只记日志
 */
public class TomatoAnalytics {

    private static final String KEY_DISTINCT_ID = "distinct_id";
    /**
     * Created eagerly when the class loads, so getInstance() never returns null and needs no
     * locking.
     */
    private static final TomatoAnalytics instance = new TomatoAnalytics();

    private Context context;
    private UploadTask uploadTask;
    private SdkUploadTask sdkUploadTask;
    private String appKey = "";
    private String appSercet = "";
    private String sdkAppKey = "";

    public static TomatoAnalytics getInstance() {
        return instance;
    }

    private TomatoAnalytics() {
    }

    /**
     * @param uploadUrl 上报地址，两个任务共用
     * @param sdkAppKey SDK 埋点的 appkey，为空时 SdkUploadTask 丢弃事件
     */
    public void init(Context context, String uploadUrl, String appKey, String appSercet, String sdkAppKey) {
        // The application context is kept instead of the caller's context, so an Activity passed
        // in is not retained by this singleton.
        this.context = context.getApplicationContext();
        this.appKey = appKey;
        this.appSercet = appSercet;
        this.sdkAppKey = sdkAppKey;
        uploadTask = new UploadTask(this.context, uploadUrl);
        sdkUploadTask = new SdkUploadTask(this.context, uploadUrl);
    }

    public void logEvent(String eventName) {
        logEvent(eventName, null);
    }

    public void logEvent(String eventName, UploadBean bean) {
        if (uploadTask == null) {
            XHHDLogger.getInstance().d("数数未初始化，丢弃事件：" + eventName);
            return;
        }
        uploadTask.onEvent(eventName, bean);
    }

    /**
     * Sent only the first time this event name is seen on the device.
     */
    public void logFirstEvent(String eventName, UploadBean bean) {
        // Before init, context is null, so nothing is recorded and the same name still counts as
        // first once init has run. After init, isFirstUpload marks the name during this check.
        if (context != null && UploadDataCenter.getInstance().isFirstUpload(context, eventName)) {
            logEvent(eventName, bean);
        }
    }

    public void logFirstConfirmPrivacyEvent(String eventName, UploadBean bean, String time) {
        if (uploadTask == null) {
            XHHDLogger.getInstance().d("数数未初始化，丢弃事件：" + eventName);
            return;
        }
        uploadTask.onEvent(eventName, bean, time);
    }

    public void track(String eventName, JSONObject properties) {
        if (uploadTask == null) {
            XHHDLogger.getInstance().d("数数未初始化，丢弃事件：" + eventName);
            return;
        }
        uploadTask.onEvent(eventName, null, properties);
    }

    /**
     * SDK 埋点
     */
    public void logEvent(String touchActionType, Context context, String eventName, SdkUploadBean bean) {
        if (sdkUploadTask == null) {
            XHHDLogger.getInstance().d("数数未初始化，丢弃事件：" + eventName);
            return;
        }
        sdkUploadTask.onEvent(touchActionType, eventName, bean);
    }

    /**
     * 访客id：首次取时生成并保存，之后不变；init 之前为 ""
     */
    public synchronized String getDistinctId() {
        // Before init nothing is read or written. For example, a call made at startup returns an
        // empty ID, and the ID is created by the first call after init.
        if (context == null) {
            return "";
        }
        String distinctId = Ut.getStringParam(context, KEY_DISTINCT_ID, "");
        if (StringUtil.isStringEmpty(distinctId)) {
            distinctId = UUID.randomUUID().toString();
            Ut.setStringParam(context, KEY_DISTINCT_ID, distinctId);
        }
        return distinctId;
    }

    public String getAppKey() {
        return appKey;
    }

    public String getAppSercet() {
        return appSercet;
    }

    public String getSdkAppKey() {
        return sdkAppKey;
    }

    /**
     * 当前角色id，即上报角色信息时保存的 "RoleID"
     */
    public String getRoleId() {
        if (context == null) {
            return "";
        }
        return Ut.getStringParam(context, "RoleID", "");
    }
}
