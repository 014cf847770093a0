/*
 * Loads an optional update module by class name through BaseIMiddleHelper and, if loading
 * succeeded, keeps an instance of it for forwarding calls. init and TapUpdate forward only when
 * isSuccessful() is true, so without the module both methods do nothing.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.content.Context;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.Middle.IMiddleTapUpdate;

public class TapUpdateHelper extends BaseIMiddleHelper{

    private IMiddleTapUpdate tapUpdate;

    public TapUpdateHelper() {
        super("com.talvirio.taptapupdata.TapUpdateManager");
        if (isSuccessful()) {
            // The loaded object is cast to the update interface, and it is created only after a
            // successful load.
            tapUpdate = (IMiddleTapUpdate) getNewInstance();
        }
    }
    public void init(Context context, String clientId, String clientToken) {
        if (isSuccessful()) {
            XHHDLogger.getInstance().d("tapUpdateIntBegin");
            tapUpdate.init(context, clientId, clientToken);
        }
    }
    public void TapUpdate(Activity activity,IMiddleTapUpdate.UpdateCallback updateCallback,String TapAppid){
        if (isSuccessful()) {
            tapUpdate.openTapUpdate(activity, updateCallback,TapAppid);
        }
    }

}
