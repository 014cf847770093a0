/*
 * Reads strings left by an older cache, one file per key under the app cache's "app_cache" folder.
 * The get factory returns null when that folder is missing, so callers can skip migration. Read
 * failures are logged and treated as absent.
 */
package com.talvirio.center.sdk.utils;

import android.content.Context;

import java.io.File;
import java.nio.file.Files;

/**
 * 旧版字符串缓存：每个键一个文件。没有旧缓存目录时 get 返回 null
 */
public class AppCacheUtils {
    private final File dir;

    private AppCacheUtils(File dir) {
        this.dir = dir;
    }

    public static AppCacheUtils get(Context context) {
        File dir = new File(context.getCacheDir(), "app_cache");
        // No instance without the folder, so callers must check for null.
        return dir.isDirectory() ? new AppCacheUtils(dir) : null;
    }

    public String getString(String key) {
        File file = new File(dir, key);
        try {
            // The whole file is decoded as UTF-8. A missing file gives null.
            return file.exists() ? new String(Files.readAllBytes(file.toPath()), "UTF-8") : null;
        } catch (Exception e) {
            Logger.e("AppCacheUtils getString: " + e);
            return null;
        }
    }

    public void remove(String key) {
        // The result of delete is ignored, so a missing file is not an error.
        new File(dir, key).delete();
    }
}
