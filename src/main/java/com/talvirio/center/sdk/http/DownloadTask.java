/*
 * Downloads a URL with GET in the background into a ".tmp" file beside the target and reports
 * percentage progress to a DownloadListener. When the request succeeds and the target already has
 * exactly the content length, the target is returned at once. doInBackground returns null on a
 * non-OK response or any exception; otherwise onPostExecute renames the temp file onto the target.
 * Either way it calls onFailure or onSuccess, then onFinish, on the main thread. While receive
 * blocks, a helper thread polls the temp file's size to work out the percentage.
 */
package com.talvirio.center.sdk.http;

import android.os.AsyncTask;

import com.github.kevinsawicki.http.HttpRequest;
import com.talvirio.center.sdk.utils.Logger;

import java.io.File;
import java.util.Map;

@Deprecated
public class DownloadTask extends AsyncTask<Void, Integer, File> {

    private final File target;
    private final String url;
    private final DownloadListener listener;
    private Map<String, String> params;
    /**
     * Written by onPreExecute and by the progress thread, and read by that thread to throttle UI
     * updates.
     */
    private long lastRefreshUiTime;

    public DownloadTask(String url, File target, DownloadListener listener) {
        this.url = url;
        this.target = target;
        this.listener = listener;
    }

    @Override
    protected File doInBackground(Void... params) {
        try {
            HttpRequest request = HttpRequest.get(url).readTimeout(30 * 1000).connectTimeout(30 * 1000).form(this.params);
            Logger.i("->doInBackground: " + url + "?" + this.params);
            if (request.ok()) {
                final long totalLength = request.contentLength();
                // For example, a 5000-byte target with a content length of 5000 counts as already
                // downloaded, so it publishes 100 and skips the request body.
                if (target.length() == totalLength) {
                    publishProgress(100);
                    return target;
                }

                // 创建文件，如果父目录不存在，则进一步递归创建父目录
                File parent = target.getParentFile();
                parent.mkdirs();
                final File file = new File(parent, target.getName() + ".tmp");

                // Any earlier temp file is deleted and recreated, so receive starts from an empty
                // file and progress starts at 0.
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();

                // The progress thread polls the file until it reaches 100, or until it is
                // interrupted when receive ends: on a failure, with no content length, or with
                // more bytes than declared.
                Thread progressThread = new Thread() {
                    @Override
                    public void run() {
                        boolean ended = false;
                        do {
                            // For example, 2500 bytes written of 5000 gives 2500 * 100 / 5000 =
                            // 50.
                            int progress = (int) (file.length() * 100 / totalLength);
                            // Progress is published at most about once per second, except that 100
                            // is always sent immediately.
                            if (System.currentTimeMillis() - lastRefreshUiTime >= 1000 || progress == 100) {
                                publishProgress(progress);
                                lastRefreshUiTime = System.currentTimeMillis();
                            }
                            if (progress == 100 || ended) {
                                break;
                            }
                            try {
                                Thread.sleep(100);
                            } catch (InterruptedException e) {
                                // one more look at the file, then stop
                                ended = true;
                            }
                        } while (true);
                    }
                };
                progressThread.start();
                try {
                    request.receive(file);
                } finally {
                    // The interrupt runs in finally, so the poll thread stops even when receive
                    // throws; its catch sets ended, it reads the size once more, and then it
                    // exits.
                    progressThread.interrupt();
                }
                return file;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected void onPostExecute(File file) {
        super.onPostExecute(file);

        if (file == null) {
            if (listener != null) {
                listener.onFailure(target);
                listener.onFinish();
            }
            return;
        }

        // This is a reference comparison: file is the same object as target only on the early
        // return for an already complete download.
        if (target != file) {
            file.renameTo(target);
        }

        if (listener != null) {
            listener.onSuccess(target);
            listener.onFinish();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onStart();
        }
        // Starting the clock here delays the first progress publish until a second has passed,
        // unless 100 is reached first.
        lastRefreshUiTime = System.currentTimeMillis();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        if (listener != null) {
            // Each publishProgress call passes one value, so only the first element is used.
            listener.onProgress(values[0]);
        }
    }
}
