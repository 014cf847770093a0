/*
 * Reads the application's display label through the package manager.
 */
package com.talvirio.common.utils.phone;

import android.content.Context;

public class AppUtil {

    /**
     * 应用名 (清单中的 label)
     */
    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
