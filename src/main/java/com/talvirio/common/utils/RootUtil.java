/*
 * Heuristic root check from build tags and the presence of su binaries.
 */
package com.talvirio.common.utils;

import android.os.Build;

import java.io.File;

public class RootUtil {

    /**
     * Common install paths of su and the Superuser app; any one of them existing is enough.
     */
    private static final String[] SU_PATHS = {"/system/app/Superuser.apk", "/sbin/su", "/system/bin/su",
            "/system/xbin/su", "/data/local/xbin/su", "/data/local/bin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su"};

    /**
     * 测试签名的系统, 或装有 su / Superuser 时视为已 root
     */
    public static boolean isDeviceRooted() {
        String tags = Build.TAGS;
        // A test-keys tag marks a system build signed with test keys.
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        // Checked only after the tag test, and stops at the first path found.
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
