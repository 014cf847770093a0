/*
 * Builds a JavaScript call with quoted string arguments and runs it in a WebView.
 */
package com.talvirio.common.utils.h5;

import android.webkit.WebView;

/**
 * @Desc 调用页面中的 js 方法
 */
public class JavascriptTool {

    /**
     * 在 UI 线程执行 function('arg1','arg2'...), 参数作为 js 字符串传入
     */
    public static void invokeJavascript(final WebView webView, String function, String... args) {
        StringBuilder script = new StringBuilder(function).append('(');
        for (int i = 0; i < args.length; i++) {
            if (i > 0) {
                script.append(',');
            }
            // Backslashes are escaped before quotes; otherwise the backslash added for a quote
            // would be doubled, so a'b becomes 'a\'b'. A null argument becomes the string 'null'.
            script.append('\'').append(String.valueOf(args[i]).replace("\\", "\\\\").replace("'", "\\'")).append('\'');
        }
        final String js = script.append(')').toString();
        // post runs the script on the view's UI thread, and the script's return value is
        // discarded.
        webView.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(js, null);
            }
        });
    }
}
