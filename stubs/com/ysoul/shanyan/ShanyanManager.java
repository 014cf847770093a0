// Stand-in for the Shanyan one-click login plug-in module com.ysoul.shanyan.ShanyanManager:
// no carrier gateway, so the "flash token" is made from the SIM's own number (TelephonyManager line 1)
// as "sy_<11-digit mobile>_<ms>", which the SDK server stand-in maps back to that mobile; no number -> code 102.
package com.ysoul.shanyan;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.talvirio.plugin_framework.Middle.IMiddleShanYan;
import com.talvirio.plugin_framework.callback.IShanYanInitListener;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import java.util.HashMap;

public class ShanyanManager extends IMiddleShanYan {
    private static final String TAG = "Shanyan";
    private Context context;

    @Override
    public void init(Activity activity, String appId, boolean isCheckSim, boolean showLog, IShanYanInitListener listener) {
        context = activity.getApplicationContext();
        Log.d(TAG, "init " + appId);
    }

    @Override
    public void init(Application application, String appId, boolean isCheckSim, boolean showLog, IShanYanInitListener listener) {
        context = application;
        Log.d(TAG, "init " + appId);
    }

    @Override
    public boolean isChecked() {
        return true;
    }

    @Override
    public void setShowLogo(boolean isShow) {
        Log.d(TAG, "setShowLogo " + isShow);
    }

    @Override
    public void openLoginAuth(Activity activity, boolean isFinsh, int tokenTimeOut, HashMap<String, String> otherPrams, IShanyanListener shanyanListener) {
        shanyanListener.onOpenLogin(true, "{}");
        String mobile = "";
        try {
            String line1 = ((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            mobile = line1 == null ? "" : line1.replaceAll("\\D", "");
        } catch (SecurityException e) {
            Log.d(TAG, "no phone permission");
        }
        if (mobile.length() < 11) {
            shanyanListener.onShanyanResult(102, false, "", "未获取到本机号码");
            return;
        }
        // A SIM number such as "+86 138-0013-8000" becomes "8613800138000" once non-digits are
        // stripped, and only its last 11 digits go into the token, "sy_13800138000_<ms>", where
        // the real SDK would return a carrier-issued token.
        shanyanListener.onShanyanResult(100, true, "sy_" + mobile.substring(mobile.length() - 11) + "_" + System.currentTimeMillis(), "");
    }

    @Override
    public void finishAuthActivity() {
        Log.d(TAG, "finishAuthActivity");
    }
}
