/*
 * Tracks whether the app is in the foreground by counting started minus stopped activities, and
 * keeps SdkActivityManager's top activity current on create, start and resume. When the count goes
 * from 0 to 1, the DataCenter desk listener gets onDesk(true). When it drops back to 0, a long
 * toast warns that the app has moved to the background, and onDesk(false) follows.
 */
package com.talvirio.center.sdk.listener;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.AppUtil;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
   /**
    * Number of activities that have started and not yet stopped; only the 0-to-1 and 1-to-0
    * changes trigger callbacks.
    */
   private int activityAount = 0;

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        SdkActivityManager.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        SdkActivityManager.getInstance().setTopActivity(activity);
        activityAount ++;
        if (activityAount == 1){

            XHHDLogger.getInstance().d("APP 进入前台了");

            IreceptionDeskListener ireceptionDeskListener = DataCenter.getInstance().getIreceptionDeskListener();
            if (ireceptionDeskListener != null){
                ireceptionDeskListener.onDesk(true);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        SdkActivityManager.getInstance().setTopActivity(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        activityAount --;
        if (activityAount == 0){
            XHHDLogger.getInstance().d("APP 进入后台了");
            // The toast uses the activity being stopped as its context.
            Toast.makeText(activity,AppUtil.getAppName(activity)+"已切换至后台运行，请注意保护好个人信息。",Toast.LENGTH_LONG).show();
            IreceptionDeskListener ireceptionDeskListener = DataCenter.getInstance().getIreceptionDeskListener();
            if (ireceptionDeskListener != null){
                ireceptionDeskListener.onDesk(false);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
