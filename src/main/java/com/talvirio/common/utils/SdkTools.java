/*
 * Helpers for logging a Bundle and for reading a channel id stored in the installed APK, either as
 * a marker entry name under META-INF or as the zip comment. Both channel readers open the APK at
 * sourceDir and return "" on I/O failure.
 */
package com.talvirio.common.utils;

import android.app.Application;
import android.os.Bundle;

import java.io.IOException;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SdkTools {

    /**
     * 日志用: 每个键一行 "key = value"; bundle 为 null 时为 "null"
     */
    public static String bundleToString(Bundle bundle) {
        if (bundle == null) {
            return "null";
        }
        StringBuilder builder = new StringBuilder();
        for (String key : bundle.keySet()) {
            // Every line ends with a newline, the last one included; values print through their
            // toString.
            builder.append(key).append(" = ").append(bundle.get(key)).append('\n');
        }
        return builder.toString();
    }

    /**
     * 渠道包在 APK 的 META-INF 下放一个以 prefix 开头的空文件, 文件名其余部分即渠道号; 没有时为 ""
     */
    public static String getLogicChannel(Application application, String prefix) {
        // Example: prefix ch_ with the entry META-INF/ch_1001 gives 1001.
        String start = "META-INF/" + prefix;
        try (ZipFile apk = new ZipFile(application.getApplicationInfo().sourceDir)) {
            Enumeration<? extends ZipEntry> entries = apk.entries();
            // Entries are scanned in zip order and the first match wins; an entry named exactly
            // start gives "".
            while (entries.hasMoreElements()) {
                String name = entries.nextElement().getName();
                if (name.startsWith(start)) {
                    return name.substring(start.length());
                }
            }
        } catch (IOException e) {
            XHHDLogger.getInstance().d("getLogicChannel: " + e);
        }
        return "";
    }

    /**
     * 写在 APK 注释里的渠道号; 没有时为 ""
     */
    public static String getChannelStr(Application application) {
        try (ZipFile apk = new ZipFile(application.getApplicationInfo().sourceDir)) {
            String comment = apk.getComment();
            // Whitespace around the comment is dropped.
            return comment == null ? "" : comment.trim();
        } catch (IOException e) {
            XHHDLogger.getInstance().d("getChannelStr: " + e);
        }
        return "";
    }
}
