/*
 * Process-wide singleton that tracks SDK activities. Base activities push themselves onto a stack
 * and remove themselves again, and a keyed map holds activities for finishing by name. A top
 * activity is stored separately. deleteAllActivity finishes everything on the stack, while the map
 * methods let callers finish single flows such as the real-name screens.
 */
package com.talvirio.center.sdk.mvp.ui.activity;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Stack;

/**
 * 用于管理所有fragment全屏的activity
 *
 */
public class SdkActivityManager {

    private static SdkActivityManager instance;
    private final Stack<Activity> activitys = new Stack<>();
    private final Stack<Fragment> fragments = new Stack<>();
    private Activity topActivity;
    /**
     * Created lazily by the first addKeyACT call, so each map method checks it for null; putting a
     * key again replaces the earlier activity.
     */
    private Map<String, Activity> actMap;

    private SdkActivityManager() {

    }

    /**
     * Synchronized, so concurrent first calls still create a single instance.
     */
    public static synchronized SdkActivityManager getInstance() {
        if (instance == null) {
            instance = new SdkActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity act) {

        if (act == null){
            return;
        }

        // A repeated registration is ignored, so each activity appears at most once.
        if (!activitys.contains(act)) {
            activitys.push(act);
        }
    }

    public void addKeyACT(String key, Activity value) {
        if (actMap == null) {
            actMap = new HashMap<>();
        }
        actMap.put(key, value);
    }

    public void deleteActivity(Activity act) {

        if (act == null){
            return;
        }
        activitys.remove(act);

    }

    /**
     * Matches on the fully qualified class name and removes only the first match from the bottom
     * of the stack, which is the earliest pushed.
     */
    public void deleteActivity(String name) {

        if (StringUtil.isStringEmpty(name)){
            return;
        }
        if (activitys.size() <= 0) {
            return;
        }
        for (int i = 0; i < activitys.size(); i++) {
            if (activitys.get(i).getClass().getName().equals(name)) {
                activitys.remove(i);
                break;
            }
        }
    }

    /**
     * Each activity is popped before finish is called, so the deleteActivity call made from the
     * activity's own finish finds nothing and cannot disturb the loop.
     */
    public void deleteAllActivity() {

        ShanyanHelper shanyanHelper = DataCenter.getInstance().getShanyanHelper();
        if (shanyanHelper != null) {
            shanyanHelper.finishAuthActivity();
        }

        if (activitys.size() <= 0) {
            return;
        }

        while (activitys.size() > 0) {
            activitys.pop().finish();
        }
    }

    /**
     * Finishes every mapped activity but keeps the entries; deleteCancellationActivity removes
     * them one key at a time.
     */
    public void deleteAllCancellationActivity() {
        if (actMap != null) {
            for (Map.Entry<String, Activity> entry: actMap.entrySet()) {
                Activity act = entry.getValue();
                act.finish();
            }
        }
    }
    public void deleteCancellationActivity(String key) {
        if (actMap != null && actMap.containsKey(key)){
            actMap.remove(key);
        }
    }

    /**
     * Finishes the activity but leaves its entry in the map; an unknown key does nothing.
     */
    public void finishActMap(String key) {
        if (actMap != null && actMap.containsKey(key)){
            actMap.get(key).finish();
        }
    }

    /**
     * Changes only through setTopActivity; adding and deleting activities never updates it.
     */
    public Activity getTopActivity() {
        return topActivity;
    }

    public void setTopActivity(Activity topActivity) {
        this.topActivity = topActivity;
    }

}
