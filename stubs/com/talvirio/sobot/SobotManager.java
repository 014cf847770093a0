// Stand-in for the Sobot customer-service plug-in module com.talvirio.sobot.SobotManager:
// no Sobot chat service, so the service centre and chat open the configured Sobot host as a web page
// with the partner id; before init they only log.
package com.talvirio.sobot;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.plugin_framework.Middle.IMiddleSobot;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;

public class SobotManager extends IMiddleSobot {
    private static final String TAG = "Sobot";
    private String apiHost;
    private String appId;
    private String userId;

    @Override
    public void setApi_Host(String apiHost) {
        this.apiHost = apiHost;
    }

    @Override
    public void init(Application application, String partnerId) {
        appId = partnerId;
        Log.d(TAG, "init " + partnerId);
    }

    @Override
    public void setShowDebug(boolean showDebug) {
    }

    @Override
    public void setNotificationFlag(Application application, boolean flag) {
    }

    @Override
    public void setLeaveListener(ILeaveListener listener) {
    }

    @Override
    public void setLeaveParame(String companyId, String sdkToken, String sdkSign) {
    }

    @Override
    public void setPartnerid(String partnerid) {
        userId = partnerid;
    }

    /**
     * Chat and the service centre open the same web page here. The Sobot SDK's openZCChat opens
     * its own native chat screen instead.
     */
    @Override
    public void openZCChat(Activity activity, SobotCustomerBean bean) {
        openZCServiceCenter(activity, bean);
    }

    @Override
    public void openZCServiceCenter(Activity activity, SobotCustomerBean bean) {
        Log.d(TAG, "service centre for " + bean);
        if (appId == null) {
            return;
        }
        String user = bean != null && bean.account != null ? bean.account : userId;
        WebViewUt.showH5WebActivity(activity, apiHost + "?appid=" + appId + "&partnerid=" + user, "在线客服");
    }

    @Override
    public void checkIMConnected(Context context) {
    }

    @Override
    public void enrollReceiver(Context context, INotificationListener listener) {
    }

    @Override
    public void unReceiver(Context context) {
    }

    @Override
    public void outCurrentUser(Context context) {
        userId = null;
    }

    @Override
    public void setSwitchMarkStatus(boolean status) {
    }
}
