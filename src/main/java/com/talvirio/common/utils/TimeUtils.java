/*
 * Returns wall-clock time in milliseconds since the Unix epoch.
 */
package com.talvirio.common.utils;

public class TimeUtils {

    /**
     * 当前时间, 毫秒
     */
    public static long getCurrentTimeInLong() {
        return System.currentTimeMillis();
    }
}
