/*
 * Declares an abstract authorisation-login contract: initialisation from either an Activity or an
 * Application with a result listener, a check flag, logo visibility, and opening and closing the
 * authorisation screen.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.app.Application;

import com.talvirio.plugin_framework.callback.IShanYanInitListener;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import java.util.HashMap;

public abstract class IMiddleShanYan {

    public abstract void init(Activity activity, String appId, boolean isCheckSim, boolean showLog, IShanYanInitListener listener);

    public abstract void init(Application application, String appId, boolean isCheckSim, boolean showLog, IShanYanInitListener listener);

    public abstract boolean isChecked();

    public abstract void setShowLogo(boolean isShow);

    /**
     * Marking tokenTimeOut final binds only this declaration; an overriding method may leave its
     * own parameter non-final.
     */
    public abstract void openLoginAuth(Activity activity, boolean isFinsh, final int tokenTimeOut
            , HashMap<String, String> otherPrams, IShanyanListener shanyanListener);


    public abstract void finishAuthActivity();

}
