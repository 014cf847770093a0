/*
 * Abstract customer-service plugin. Setup takes an API host, the Application, a partner id, and
 * debug and notification flags, plus an optional leave-message listener with its company id, token
 * and sign. From an Activity it opens a chat or a service centre for a SobotCustomerBean. With a
 * Context it checks the chat connection, registers or removes a notification listener, and signs
 * the current user out.
 */
package com.talvirio.plugin_framework.Middle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;

/**
 * 智齿客服插件
 */
public abstract class IMiddleSobot {

    public abstract void setApi_Host(String apiHost);

    public abstract void init(Application application, String partnerId);

    public abstract void setShowDebug(boolean showDebug);

    public abstract void setNotificationFlag(Application application, boolean flag);

    public abstract void setLeaveListener(ILeaveListener listener);

    public abstract void setLeaveParame(String companyId, String sdkToken, String sdkSign);

    public abstract void setPartnerid(String partnerid);

    public abstract void openZCChat(Activity activity, SobotCustomerBean bean);

    public abstract void openZCServiceCenter(Activity activity, SobotCustomerBean bean);

    public abstract void checkIMConnected(Context context);

    public abstract void enrollReceiver(Context context, INotificationListener listener);

    public abstract void unReceiver(Context context);

    public abstract void outCurrentUser(Context context);

    public abstract void setSwitchMarkStatus(boolean status);

}
