package com.talvirio.center.sdk.plugin.track;

/**
 * 埋点配置数据
 */
public class TrackDataBean {
}
