/*
 * Finds the name of the running process, from the platform API or from the kernel's process file.
 */
package com.talvirio.common.utils;

import android.app.Application;
import android.os.Build;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

public class ProcessWebviewDir {

    /**
     * 当前进程名; 主进程与包名相同
     */
    public static String getCurrentName() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return Application.getProcessName();
        }
        // On older systems the cmdline file holds the name padded with NUL bytes; trim removes
        // them because they sort below the space character.
        try (BufferedReader reader = new BufferedReader(new FileReader("/proc/self/cmdline"))) {
            return reader.readLine().trim();
        } catch (IOException e) {
            // Any read failure yields an empty name.
            return "";
        }
    }
}
