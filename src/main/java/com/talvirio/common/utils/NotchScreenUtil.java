/*
 * Detects a display cutout through the window's root insets.
 */
package com.talvirio.common.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowInsets;

public class NotchScreenUtil {

    /**
     * 屏幕是否有刘海 (Android 9 起由系统给出挖孔区域)
     */
    public static boolean hasNotchInScreen(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        // Root insets are null until the decor view is attached, so calling this before the window
        // is shown returns false.
        WindowInsets insets = activity.getWindow().getDecorView().getRootWindowInsets();
        boolean hasNotch = insets != null && insets.getDisplayCutout() != null;
        XHHDLogger.getInstance().d("hasNotchInScreen: " + hasNotch);
        return hasNotch;
    }
}
