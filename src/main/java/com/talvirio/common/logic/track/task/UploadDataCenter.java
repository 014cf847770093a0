/*
 * Remembers, through stored booleans read and written by Ut, which event names have already been
 * sent once, for TomatoAnalytics.logFirstEvent.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;

import com.talvirio.common.Ut;

/**
 * 首次事件记录：每个事件名只放行一次，记录保存在本地
 */
public class UploadDataCenter {

    private static final String KEY_PREFIX = "upload_first_";
    private static final UploadDataCenter instance = new UploadDataCenter();

    public static UploadDataCenter getInstance() {
        return instance;
    }

    private UploadDataCenter() {
    }

    /**
     * True on the first call for an event name, after which the name is recorded and every later
     * call returns false.
     */
    public synchronized boolean isFirstUpload(Context context, String eventName) {
        // For example, eventName "login" gives the key "upload_first_login", and a null name gives
        // "upload_first_null". Because the method is synchronized, two threads cannot both pass
        // the check for the same name.
        String key = KEY_PREFIX + eventName;
        if (Ut.getBoolParam(context, key, false)) {
            return false;
        }
        Ut.setBoolParam(context, key, true);
        return true;
    }
}
