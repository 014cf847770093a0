/*
 * Read-only view over the Properties that ApiCenterFuse.getSdkParams loads from assets. The set is
 * empty when loading failed, so every key then reads as absent.
 */
package com.talvirio.gamesdk.channel;

import java.util.Properties;

/**
 * SDK 配置参数，来自 assets 中的配置文件
 */
public class XhhdParams {
    private final Properties params;

    public XhhdParams(Properties params) {
        this.params = params;
    }

    /**
     * 没有该键时返回 null
     */
    public String getString(String key) {
        return params.getProperty(key);
    }

    /**
     * 只有 "true"（不分大小写）为 true，没有该键时为 false
     */
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(params.getProperty(key));
    }

    public boolean contains(String key) {
        return params.containsKey(key);
    }
}
