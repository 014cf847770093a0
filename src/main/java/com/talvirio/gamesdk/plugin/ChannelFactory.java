/*
 * Singleton that reads a class name from the SDK parameters under a given key and creates a plugin
 * instance from it by reflection. The caller casts the returned Object to the plugin type it
 * expects.
 */
package com.talvirio.gamesdk.plugin;

import android.text.TextUtils;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;

/**
 * 按配置中的类名创建渠道插件
 */
public class ChannelFactory {
    private static final ChannelFactory instance = new ChannelFactory();

    public static ChannelFactory getInstance() {
        return instance;
    }

    /**
     * key 对应的类名没有配置或无法创建时返回 null
     */
    public Object loadChannelPlugin(String key) {
        String className = ApiCenterFuse.getInstance().getSdkParams().getString(key);
        if (TextUtils.isEmpty(className)) {
            return null;
        }
        try {
            // The class needs an accessible no-argument constructor. A missing class, a missing
            // constructor or a constructor that throws is caught below, logged with the key and
            // class name, and yields null.
            return Class.forName(className).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            XHHDLogger.getInstance().e("插件加载失败 " + key + " : " + className + " " + e);
            return null;
        }
    }
}
