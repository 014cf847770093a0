/*
 * Looks up resource ids by name and type in the app's own package at run time.
 */
package com.talvirio.common.utils;

import android.content.Context;

/**
 * @Desc 按名字取应用包内的资源
 */
public class ResourceUtils {

    public static String getValueStringByResId(Context context, String name) {
        return context.getString(getIdentifier(context, name, "string"));
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Returns 0 when no resource has that name, and getValueStringByResId then throws
        // Resources.NotFoundException from getString.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
