/*
 * Looks up resources by name and type in the host app's own package. This lets the SDK reach
 * layouts, ids, drawables, styles and strings that are merged into the app without generated R
 * fields.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;

/**
 * 按名字取应用包内的资源
 */
public class ResourcePluginUtils {

    private static int getIdentifier(Context context, String name, String type) {
        // getIdentifier returns 0 for an unknown name, and every typed wrapper passes that 0 on
        // unchanged.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static String getValueStringByResId(Context context, String name) {
        // Resources.getString throws NotFoundException when the name resolved to 0.
        return context.getResources().getString(getIdentifier(context, name, "string"));
    }
}
