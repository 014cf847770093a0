/*
 * Sends debug, info and error messages to logcat under a single tag, so all SDK output can be
 * filtered together.
 */
package com.talvirio.center.sdk.utils;

import android.util.Log;

/**
 * 账号中心日志
 */
public class Logger {
    private static final String TAG = "XoSDK";

    public static void d(String msg) {
        Log.d(TAG, msg);
    }

    public static void i(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(String msg) {
        Log.e(TAG, msg);
    }
}
