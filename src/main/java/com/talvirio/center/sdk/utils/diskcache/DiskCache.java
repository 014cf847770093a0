/*
 * Reads Java-serialized objects left by an older cache, one file per key under the app cache's
 * "disk_cache" folder. A missing file or any read or class error gives null, so callers treat a
 * broken entry as absent. Nothing here writes or creates the folder.
 */
package com.talvirio.center.sdk.utils.diskcache;

import android.content.Context;

import com.talvirio.center.sdk.utils.Logger;

import java.io.File;
import java.io.FileInputStream;
import java.io.ObjectInputStream;

/**
 * 旧版磁盘对象缓存：每个键一个 Java 序列化文件
 */
public class DiskCache implements Cache {
    private final File dir;

    private DiskCache(File dir) {
        this.dir = dir;
    }

    public static Cache get(Context context) {
        // The folder is not created or checked here. If it is missing, each key simply reads as
        // absent.
        return new DiskCache(new File(context.getCacheDir(), "disk_cache"));
    }

    @Override
    public Object getObject(String key) {
        File file = new File(dir, key);
        if (!file.exists()) {
            return null;
        }
        // try-with-resources closes the stream on every path, including a failed readObject.
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            Logger.e("DiskCache getObject: " + e);
            return null;
        }
    }

    @Override
    public void remove(String key) {
        new File(dir, key).delete();
    }
}
