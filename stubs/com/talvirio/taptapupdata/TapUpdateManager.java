// Stand-in for the TapTap update plug-in module com.talvirio.taptapupdata.TapUpdateManager:
// there is no TapTap store, so there is never an update; openTapUpdate ends the flow with onCancel.
package com.talvirio.taptapupdata;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.talvirio.plugin_framework.Middle.IMiddleTapUpdate;

public class TapUpdateManager extends IMiddleTapUpdate {

    @Override
    public void init(Context context, String channel, String version) {
        Log.d("TapUpdate", "init " + channel);
    }

    @Override
    public void openTapUpdate(Activity activity, UpdateCallback callback, String msg) {
        Log.d("TapUpdate", "no update");
        if (callback != null) {
            callback.onCancel();
        }
    }
}
