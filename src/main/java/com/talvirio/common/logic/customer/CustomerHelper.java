/*
 * Wraps the IMiddleSobot object from the base helper so that customer-service setup, chat screens,
 * notification receivers and logout can be called without checking whether that plug-in exists.
 * Every method forwards its arguments unchanged to the method of the same name and silently does
 * nothing when isSuccessful() is false. The only state is the sobot field, assigned once in the
 * constructor. This class enforces no order between calls such as init, setPartnerid and
 * openZCChat; each one is passed through as it arrives.
 */
package com.talvirio.common.logic.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleSobot;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;

/**
 * @Desc 智齿客服
 */
public class CustomerHelper extends BaseIMiddleHelper {

    /**
     * Null when the constructor's isSuccessful() check failed; it is never read without repeating
     * that check.
     */
    private IMiddleSobot sobot;

    public CustomerHelper() {
        super("com.talvirio.sobot.SobotManager");
        if (isSuccessful()) {
            sobot = (IMiddleSobot) getNewInstance();
        }
    }

    public void setApi_Host(String apiHost) {
        if (isSuccessful()) {
            sobot.setApi_Host(apiHost);
        }
    }

    public void init(Application application, String partnerId) {
        if (isSuccessful()) {
            sobot.init(application, partnerId);
        }
    }

    public void setShowDebug(boolean showDebug) {
        if (isSuccessful()) {
            sobot.setShowDebug(showDebug);
        }
    }

    public void setNotificationFlag(Application application, boolean flag) {
        if (isSuccessful()) {
            sobot.setNotificationFlag(application, flag);
        }
    }

    public void setLeaveListener(ILeaveListener listener) {
        if (isSuccessful()) {
            sobot.setLeaveListener(listener);
        }
    }

    public void setLeaveParame(String companyId, String sdkToken, String sdkSign) {
        if (isSuccessful()) {
            sobot.setLeaveParame(companyId, sdkToken, sdkSign);
        }
    }

    public void setPartnerid(String partnerid) {
        if (isSuccessful()) {
            sobot.setPartnerid(partnerid);
        }
    }

    public void openZCChat(Activity activity, SobotCustomerBean bean) {
        if (isSuccessful()) {
            sobot.openZCChat(activity, bean);
        }
    }

    public void openZCServiceCenter(Activity activity, SobotCustomerBean bean) {
        if (isSuccessful()) {
            sobot.openZCServiceCenter(activity, bean);
        }
    }

    public void checkIMConnected(Context context) {
        if (isSuccessful()) {
            sobot.checkIMConnected(context);
        }
    }

    /**
     * enrollReceiver and unReceiver both forward only what they are given; when isSuccessful() is
     * false neither does anything, so the listener never fires.
     */
    public void enrollReceiver(Context context, INotificationListener listener) {
        if (isSuccessful()) {
            sobot.enrollReceiver(context, listener);
        }
    }

    public void unReceiver(Context context) {
        if (isSuccessful()) {
            sobot.unReceiver(context);
        }
    }

    /**
     * When isSuccessful() is false no logout happens here, and a caller relying on it to clear the
     * current customer-service user gets no error.
     */
    public void outCurrentUser(Context context) {
        if (isSuccessful()) {
            sobot.outCurrentUser(context);
        }
    }

    public void setSwitchMarkStatus(boolean status) {
        if (isSuccessful()) {
            sobot.setSwitchMarkStatus(status);
        }
    }
}
