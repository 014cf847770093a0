/*
 * Abstract entry point for the account center. Callers reach it through getInstance, which returns
 * the XoCore singleton typed as XoSDK, so every abstract method here runs XoCore's code. Listeners
 * are registered through the set methods, and initTomato and initDalmetro report their result as
 * an InitializeListener code.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.app.Application;

import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;

/**
 * 账号中心对外接口，实现在 XoCore
 */
public abstract class XoSDK {

    /**
     * Protected, so only subclasses can be created.
     */
    protected XoSDK() {
    }

    /**
     * 与 XoCore.getInstance() 是同一个对象
     */
    public static XoSDK getInstance() {
        // Compiles only because XoCore.getInstance returns a subtype of XoSDK.
        return XoCore.getInstance();
    }

    public abstract void setLoginListener(LoginListener listener);

    public abstract void setLogoutListener(LogoutListener listener);

    public abstract void setWelcomeListener(IWelcomeListener listener);

    public abstract void setPrivacyListener(IPrivacyListener privacyListener);

    public abstract void doLogin();

    public abstract void doLogout();

    public abstract void cleanAutoLogin();

    public abstract void cleanLoginData();

    public abstract void destroy();

    public abstract void initTomato(Activity context, InitConfig initConfig, InitializeListener listener);

    public abstract void initDalmetro(Activity context, InitConfig initConfig, InitializeListener listener);

    public abstract void onApplicationCreate(Application application, InitConfig initConfig);

    public abstract void onBackPressed(XtDialog.XtDialogCallback xtDialogCallback);

    public abstract void onCheckedAgreement(boolean checked);

    public abstract void onRoleData(String roleName, String roleID, String serverName, String serverId);

    public abstract void setPurchaseListener(IpurchaseListener ipurchaseListener);

    public abstract void openWelcomeActivity();

    public abstract void showCustomerCenter();

    public abstract void showAccountManage();
}
