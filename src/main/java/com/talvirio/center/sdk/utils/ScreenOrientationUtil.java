/*
 * Reports whether the context's current configuration is in landscape orientation.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕方向
 */
public class ScreenOrientationUtil {

    public static boolean isLandscape(Context context) {
        // Only ORIENTATION_LANDSCAPE counts; portrait and undefined both give false.
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
