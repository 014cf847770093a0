/*
 * Maps the AbstractXhhdUser contract onto XoSDK, XoCore and DataCenter. The configuration, channel
 * name, switch-account availability and HTTP DNS helper are stored in DataCenter. Account, binding
 * and customer-service screens open through XoSDK, XoCore or WebActivityUt.
 */
package com.base.sdk;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.AbstractXhhdUser;
import com.talvirio.plugin_framework.beab.ConfigureBean;

public class BaseLogicUser extends AbstractXhhdUser {


    @Override
    public boolean isSupportMethod(String methodName) {
        // Returns true for every method name, so no call is filtered out.
        return true;
    }
    @Override
    public void init() {

    }

    @Override
    public void onShowCustomerCenter() {

        XoSDK.getInstance().showCustomerCenter();

    }


    @Override
    public void setConfigure(ConfigureBean configureBean) {
        super.setConfigure(configureBean);

        // The configuration is kept both by the superclass and in DataCenter.
        DataCenter.getInstance().setConfigureBean(configureBean);
    }

    @Override
    public void setChannel(String channelName) {

        // Unlike setConfigure, this skips the superclass, and the name goes only to DataCenter.
        DataCenter.getInstance().setChannel(channelName);
    }

    @Override
    public void setSwitchAccount(boolean isAvailable) {
        DataCenter.getInstance().setSwitchAccount(isAvailable);
    }

    @Override
    public void setHttpdnsHelper(HttpdnsHelper helper) {
        DataCenter.getInstance().setHttpdnsHelper(helper);
    }

    @Override
    public void bindAccount(String method) {
        super.bindAccount(method);
        XoCore.getInstance().bindAccount(method);
    }

    /**
     * 打开Express
     */
    @Override
    public void openExpress() {
        super.openExpress();
    }

    /**
     * 第三方走express
     */
    @Override
    public void openThirdExpress() {
        super.openThirdExpress();
    }

    /**
     * 账号管理
     */
    @Override
    public void showAccountManage() {
        XoSDK.getInstance().showAccountManage();
    }

    /**
     * 联系客服
     */
    @Override
    public void showCustomerService() {
        super.showCustomerService();
        XHHDLogger.getInstance().d("baseLogicUser: 研发调用联系客服");
        // The customer page opens on the game main activity that DataCenter holds, with false as
        // the second argument.
        WebActivityUt.openCustormer(DataCenter.getInstance().getGameMainActivity(), false);
    }
}
