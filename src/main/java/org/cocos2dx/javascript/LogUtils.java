/*
 * Logging and toast helper whose methods all do nothing, so calls compile but produce no output.
 * makeText returns null rather than a Toast, so any caller that calls show on the result will hit
 * a NullPointerException.
 */
package org.cocos2dx.javascript;

import android.content.Context;
import android.widget.Toast;

public class LogUtils {

    private LogUtils() {
        // Throwing here also blocks creation through reflection, not just through ordinary
        // construction.
        throw new UnsupportedOperationException("Can't be instantiated!");
    }

    public static Toast makeText(Context context, CharSequence text, int duration) {
        return null;
    }

    public static void log(String msg) {
    }

    public static void printStackTrace(Exception e) {
    }

    public static void v(String tag, String msg) {
    }

    public static void i(String tag, String msg) {
    }

    public static void d(String tag, String msg) {
    }

    public static void w(String tag, String msg) {
    }

    public static void e(String tag, String msg) {
    }
}
