// Stand-in for the Bugly crash-report plug-in module com.talvirio.bugly.CrashManager:
// there is no Bugly server, so reports go to the log (tag "CrashReport") with the app id set at init.
package com.talvirio.bugly;

import android.app.Application;
import android.util.Log;

public class CrashManager {
    private static String appId;

    public void initBugly(Application application, String appId, String cid, boolean debug) {
        CrashManager.appId = appId;
        Log.i("CrashReport", "init " + appId + " channel " + cid);
    }

    public void postCatchedException(Throwable throwable) {
        Log.e("CrashReport", "report to " + appId, throwable);
    }
}
