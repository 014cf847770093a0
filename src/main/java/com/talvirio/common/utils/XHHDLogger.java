/*
 * One shared logger that writes to Logcat under a single tag.
 */
package com.talvirio.common.utils;

import android.util.Log;

/**
 * @Desc SDK 日志
 */
public class XHHDLogger {

    private static final String TAG = "XHHDLogger";

    private static final XHHDLogger instance = new XHHDLogger();

    public static XHHDLogger getInstance() {
        return instance;
    }

    public void d(String msg) {
        Log.d(TAG, msg);
    }

    public void i(String msg) {
        Log.i(TAG, msg);
    }

    public void e(String msg) {
        Log.e(TAG, msg);
    }

    /**
     * 接入检测日志: code 标识检测项, level 4 为错误, 其余为信息 (3 配置, 1 成功)
     */
    public void setTesting(int code, int level, String msg) {
        // Example: code 12 with level 1 logs "[12][1] msg" at INFO, while any level of 4 or above
        // logs at ERROR.
        Log.println(level >= 4 ? Log.ERROR : Log.INFO, TAG, "[" + code + "][" + level + "] " + msg);
    }
}
