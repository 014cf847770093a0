/*
 * Resolves resource ids by name against one stored context. Names are resolved only when a method
 * is called, so a missing name shows up as 0 or an exception only at that moment.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;

/**
 * 按名字取资源 id，名字在使用时才解析
 */
public class ResourceID {
    /**
     * Every lookup searches this context's package.
     */
    private final Context context;

    public ResourceID(Context context) {
        this.context = context;
    }

    public int layout(String name) {
        return ResourcePluginUtils.getLayoutId(context, name);
    }

    public int id(String name) {
        return ResourcePluginUtils.getId(context, name);
    }

    public int drawable(String name) {
        return ResourcePluginUtils.getDrawableId(context, name);
    }

    public int string(String name) {
        // Returns 0 when no string has this name. It does not throw.
        return context.getResources().getIdentifier(name, "string", context.getPackageName());
    }

    public String stringValue(String name) {
        // Unlike string(), this throws when the name is missing, because the 0 id reaches
        // Resources.getString.
        return ResourcePluginUtils.getValueStringByResId(context, name);
    }
}
