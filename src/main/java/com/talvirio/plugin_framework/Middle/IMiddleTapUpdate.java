/*
 * Declares an abstract update step: init with a context, channel and version, then openTapUpdate
 * with an UpdateCallback offering only onCancel and Fail.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.content.Context;

public abstract class IMiddleTapUpdate {

    public interface  UpdateCallback{
        void onCancel();
        void Fail();
    }

    public abstract void init(Context context, String channel, String version);

    public abstract void openTapUpdate(Activity activity, UpdateCallback callback,String msg);

}
