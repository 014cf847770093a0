/*
 * Sends the SDK's tracking events (init, privacy consent, login and hot-fix progress) to Ut, each
 * with the shared UploadBean from DataCenterFuse. Most methods return at once when the static
 * isAbroad flag is true; logMergeLoginEvent and makeErrorMsg do not check it. logInitEvent always
 * starts the privacy-consent report as well, and that report runs on its own thread after a
 * two-second wait.
 */
package com.talvirio.gamesdk.task;

import android.app.Activity;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadTrackFuse {

    public static boolean isAbroad = false;
    /**
     * The background task uses its own literal key, not this field.
     */
    public static String Confirm_Time = "confirm_privacy_time";

    public static void logInitEvent(boolean isSuc){
        if(isAbroad){
            return;
        }
        // The consent report starts on a background thread, so the init event below is sent
        // without waiting for it.
        logFirstConfirmPrivacyEvent();
        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
        Ut.logInitEvent(DataCenterFuse.getInstance().getApplication(), uploadBean, isSuc);
    }

    public static void logFirstConfirmPrivacyEvent(){
        if(isAbroad){
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Waits two seconds before reading the stored time. An interrupt is rethrown
                    // as a RuntimeException, which ends this thread without sending the event.
                    Thread.sleep(2000);
                    UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
                    // The current time in milliseconds is passed as the default argument; the
                    // event is sent only when the value read back is non-empty.
                    String confirmTime = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(),"confirm_privacy_time",String.valueOf(System.currentTimeMillis()));
                    XHHDLogger.getInstance().d("privacytime:" + confirmTime);
                    if (!confirmTime.equals("")) {
                        Ut.logPricyGuideClickAgreeEvent(uploadBean, confirmTime);
                    }
                } catch (InterruptedException e) {
                    throw new RuntimeException(e);
                }
            }
        }).start();

    }

    public static void logInvokeSdkLoginEvent(){
        if(isAbroad){
            return;
        }
        Ut.logInvokeSdkLoginEvent(DataCenterFuse.getInstance().getActivity(), DataCenterFuse.getInstance().getUploadBean());
    }

    /**
     * Does not check isAbroad, and only a successful merge login is logged; false does nothing.
     */
    public static void logMergeLoginEvent(boolean isSuccess){
        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
        if(isSuccess){
            Ut.logFirstChannelRegister(DataCenterFuse.getInstance().getActivity(), uploadBean);
        }
    }

    /**
     * 错误信息
     */
    private static String makeErrorMsg(String msg){

        // Returns {"error_msg": msg} as text; a JSONException is printed and the object, possibly
        // empty, is still returned.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("error_msg", msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    public static void doSubmitExtraData(String dotType, UserExtraData userExtraData){
        if(isAbroad){
            return;
        }
        Activity activity = DataCenterFuse.getInstance().getActivity();
        UploadBean uploadBean = DataCenterFuse.getInstance().getUploadBean();
        // Only the three listed names send an event; any other name does nothing, and a null
        // dotType throws NullPointerException in the string switch.
        switch (dotType){
            case "pull_resource":
                Ut.logStartHotFixEvent(activity, uploadBean);
                break;
            case "hot_more_acc":
                Ut.logHotFixSucEvent(activity, uploadBean);
                break;
            case "decompression_acc":
                Ut.logStartUnzipEvent(activity, uploadBean);
                break;
        }
    }

}
