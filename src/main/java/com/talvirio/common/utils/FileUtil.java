/*
 * Compares Environment's storage state with MEDIA_MOUNTED, so media mounted read-only counts as
 * absent.
 */
package com.talvirio.common.utils;

import android.os.Environment;

public class FileUtil {

    /**
     * 外部存储 (SD 卡) 是否已挂载
     */
    public static boolean isExistSdCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
