/*
 * Argument checks for setup: a null object throws NullPointerException, and a null or empty string
 * throws IllegalArgumentException.
 */
package com.talvirio.center.sdk.utils;

import android.text.TextUtils;

/**
 * 初始化参数检查，不通过直接抛出异常
 */
public class CheckNotNull {

    public static void checkNotNull(Object obj) {
        if (obj == null) {
            throw new NullPointerException("init param is null");
        }
    }

    public static void dataNotNull(String data) {
        // isEmpty is true for both null and "", so either one throws.
        if (TextUtils.isEmpty(data)) {
            throw new IllegalArgumentException("init config data is empty");
        }
    }
}
