/*
 * A plain holder with public fields, all null until set. TomatoAnalytics passes it unchanged to
 * UploadTask.onEvent, and logEvent(eventName) passes null instead of an instance.
 */
package com.talvirio.common.logic.track.task;

/**
 * 数数上报的公共参数，字段名即上报的 key
 */
public class UploadBean {
    public String desc;
    public String model;
    public String androidId;
    public String ua;
    public String network_type;
    public String open_id;
    public String gid;
    public String channel;
    public String cid;
    public String game_id;
    public String os_version;
    public String version;
    public String sdk_version;
    public String device_id;
    public String oaid;
    public String udid;
    public String imei;

    @Override
    public String toString() {
        // Lists all seventeen fields in declaration order, each one quoted. An unset field prints
        // as desc='null', because string concatenation turns null into that text.
        return "UploadBean{" +
                "desc='" + desc + '\'' +
                ", model='" + model + '\'' +
                ", androidId='" + androidId + '\'' +
                ", ua='" + ua + '\'' +
                ", network_type='" + network_type + '\'' +
                ", open_id='" + open_id + '\'' +
                ", gid='" + gid + '\'' +
                ", channel='" + channel + '\'' +
                ", cid='" + cid + '\'' +
                ", game_id='" + game_id + '\'' +
                ", os_version='" + os_version + '\'' +
                ", version='" + version + '\'' +
                ", sdk_version='" + sdk_version + '\'' +
                ", device_id='" + device_id + '\'' +
                ", oaid='" + oaid + '\'' +
                ", udid='" + udid + '\'' +
                ", imei='" + imei + '\'' +
                '}';
    }
}
