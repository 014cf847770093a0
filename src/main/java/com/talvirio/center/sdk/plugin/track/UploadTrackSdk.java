/*
 * Static helpers that report SDK login and UI events. Each method takes the UploadBean held by
 * DataCenter and hands it, with a success flag where there is one, to a reporter in Ut or to the
 * TomatoAnalytics singleton. Most Ut calls use the game main activity from DataCenter as their
 * context. The Shanyan methods and logShowSdkLoginEvent instead use the context the caller passes
 * in.
 */
package com.talvirio.center.sdk.plugin.track;

import android.content.Context;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.track.task.EnumEvent;
import com.talvirio.common.logic.track.task.UploadBean;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTrackSdk {

    /**
     * The phone-login result goes to Ut with the game main activity and the success flag. The bean
     * comes from the shared DataCenter instance.
     */
    public static void logPhoneLoginEvent(boolean isSuccess, String errMsg) {
        UploadBean bean = makeErrorUploadBean(errMsg, isSuccess);
        Ut.logPhoneLoginEvent(DataCenter.getInstance().getGameMainActivity(), bean, isSuccess);
    }

    /**
     * Routes any event name through the TomatoAnalytics singleton. The shared bean is attached to
     * it.
     */
    public static void logEvent(Context context, String eventName) {
        UploadBean bean = makeErrorUploadBean("", true);
        TomatoAnalytics.getInstance().logEvent(eventName, bean);
    }

    /**
     * Same path as logEvent, but calls TomatoAnalytics.logFirstEvent instead. What separates the
     * two is decided inside TomatoAnalytics.
     */
    public static void logFirstEvent(Context context, String eventName) {
        UploadBean bean = makeErrorUploadBean("", true);
        TomatoAnalytics.getInstance().logFirstEvent(eventName, bean);
    }

    public static void logClickEvent(EnumEvent value) {
        UploadBean bean = makeErrorUploadBean("", true);
        Ut.logClickEvent(DataCenter.getInstance().getGameMainActivity(), value, bean);
    }

    /**
     * Reads the bean straight from DataCenter, which gives the same object makeErrorUploadBean
     * returns.
     */
    public static void logSdkLoginEvent(boolean isSuccess, String errMsg) {
        UploadBean bean = DataCenter.getInstance().getUploadBean();
         Ut.logSdkLoginEvent(DataCenter.getInstance().getGameMainActivity(), bean, isSuccess);
    }

    public static void logGuestkLoginEvent(boolean isSuccess, String errMsg) {
        UploadBean bean = makeErrorUploadBean(errMsg, isSuccess);
        Ut.logGuestkLoginEvent(DataCenter.getInstance().getGameMainActivity(), bean, isSuccess);
    }

    public static void logRealNameAuth(boolean isSuccess, String errMsg) {
        UploadBean bean = makeErrorUploadBean(errMsg, isSuccess);
        Ut.logRealNameAuth(DataCenter.getInstance().getGameMainActivity(), bean, isSuccess);
    }
    /**
     * Passes the caller's context to Ut rather than the game main activity, so the caller must
     * supply a usable one.
     */
    public static void logShowSdkLoginEvent(Context context) {
        UploadBean bean =DataCenter.getInstance().getUploadBean();
        Ut.logShowSdkLoginEvent(context, bean);
    }

    public static void logShowPhoneLoginEvent() {
        UploadBean bean = DataCenter.getInstance().getUploadBean();
        Ut.logShowPhoneLoginEvent(DataCenter.getInstance().getGameMainActivity(), bean);
    }

    public static void logSendCodeEvent(boolean isSuccess, String errMsg) {
        UploadBean bean = makeErrorUploadBean(errMsg, isSuccess);
        Ut.logSendCodeEvent(DataCenter.getInstance().getGameMainActivity(), bean, isSuccess);
    }

    private static String makeDesc(String key, String value) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj.toString();
    }

    /**
     * Returns DataCenter's UploadBean, so every event built through this class carries that one
     * shared bean.
     */
    private static UploadBean makeErrorUploadBean(String errMsg, boolean isSuccess) {
        return DataCenter.getInstance().getUploadBean();
    }

    /**
     * Shanyan display and login events use the caller's context, like logShowSdkLoginEvent.
     */
    public static void logShowShanyanEvent(Context context, boolean isSuccess, String errMsg) {
        UploadBean bean = makeErrorUploadBean(errMsg, isSuccess);
        Ut.logShowShanyanEvent(context, bean, isSuccess);
    }

    public static void logShanyanLoginEvent(Context context, boolean isSuccess, String errMsg) {
        UploadBean bean = makeErrorUploadBean(errMsg, isSuccess);
        Ut.logShanyanLoginEvent(context, bean, isSuccess);
    }
}
