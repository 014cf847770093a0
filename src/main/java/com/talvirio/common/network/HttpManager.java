/*
 * Runs network work on one shared background thread and posts results back to the Android main
 * looper.
 */
package com.talvirio.common.network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * 请求线程与主线程调度
 */
public class HttpManager {

    /**
     * A single thread runs requests one at a time in submission order; as a daemon it does not
     * keep the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "sdk-http");
            thread.setDaemon(true);
            return thread;
        }
    });

    /**
     * 后台请求线程, 按提交顺序执行
     */
    public static void execute(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }

    /**
     * 主线程执行
     */
    public static void executeMain(Runnable runnable) {
        // Each call builds a Handler bound to the main looper, so the runnable reaches the main
        // thread whichever thread calls this.
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
