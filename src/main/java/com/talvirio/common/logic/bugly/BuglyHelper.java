/*
 * Loads the CrashManager plugin class by name through ReflectUtils and calls its initBugly or
 * postCatchedException method, so nothing here refers to that class at compile time; any
 * reflection failure is printed and swallowed.
 */
package com.talvirio.common.logic.bugly;

import android.app.Application;

import com.talvirio.common.utils.ReflectUtils;

/**
 * @Desc bugly 上传错误日志
 */

public class BuglyHelper {

    public static void init(Application application, String appid, String cid) {

        // Debug mode is fixed off here, and callers have no parameter to turn it on.
        boolean debug = false;

        try {
            ReflectUtils reflectUtils = ReflectUtils.reflect("com.talvirio.bugly.CrashManager").newInstance();
            reflectUtils.method("initBugly", application, appid, cid, debug);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 接口API 调用
     * Post a Throwable
     *
     * @param throwable
     */
    public static void postCatchedException(Throwable throwable) {
        try {
            ReflectUtils reflectUtils = ReflectUtils.reflect("com.talvirio.bugly.CrashManager").newInstance();
            reflectUtils.method("postCatchedException", throwable);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
