/*
 * A plain holder with public fields, all null until the caller sets them; an instance is passed
 * through TomatoAnalytics' SDK logEvent straight to SdkUploadTask.onEvent.
 */
package com.talvirio.common.logic.track.task;

/**
 * SDK 埋点上报的公共参数，字段名即上报的 key
 */
public class SdkUploadBean {
    public String sdk_version;
    public String model;
    public String androidId;
    public String ua;
    public String network_type;
    public String device_no;
    public String os_version;
    public String phone_model;
    public String ip;
    public String advertisingId;
    public String mac;
    public String udid;
    public String oaid;
    public String version;
    public String gid;
    public String uid;
    public String cid;
    public String channel;
    public String game_id;
}
