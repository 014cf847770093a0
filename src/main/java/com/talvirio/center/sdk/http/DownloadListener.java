/*
 * Callback base for DownloadTask whose methods are empty, so callers override only the events they
 * need; DownloadTask invokes them from AsyncTask's main-thread hooks.
 */
package com.talvirio.center.sdk.http;

import java.io.File;

@Deprecated
public class DownloadListener {

    /** 开始下载，该方法会在UI主线程中被执行 **/
    public void onStart() {
    }

    /** 下载进度发生变化，可以根据时机更新进度条 **/
    public void onProgress(int progress) {
    }

    /** 下载成功 **/
    public void onSuccess(File downloadTo) {
    }

    /** 下载失败 **/
    public void onFailure(File downloadTo) {
    }

    /** 下载完成，无论成功或失败最终都将被调用 **/
    public void onFinish() {
    }
}
