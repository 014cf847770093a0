/*
 * Contract for the user plugin, which handles login, account switching and logout, account binding
 * and management, customer service and exit. Its setters give it a Thinking tracker, an
 * HttpdnsHelper, the server ConfigureBean, the channel and a switch-account flag. isSupportMethod
 * is queried with names such as those in MethodName.
 */
package com.talvirio.gamesdk.inter;

import android.app.Activity;

import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.track.Thinking;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 * user 插件
 */
public interface IUser {
    void init();

    void setThinkingUser(Thinking thinking);

    void setHttpdnsHelper(HttpdnsHelper httpdnsHelper);

    boolean isSupportMethod(String methodName);

    void setSwitchAccount(boolean isSwitchAccount);

    void setConfigure(ConfigureBean configureBean);

    boolean launchAppDetilPage(Activity activity);

    void bindAccount(String type);

    void login();

    void switchLogin();

    void onShowCustomerCenter();

    void showCustomerService();

    void showAccountManage();

    void onUserAgreed(boolean agreed);

    void logout();

    void submitExtraData(UserExtraData userExtraData);

    void setChannel(String channel);

    void exit();
}
