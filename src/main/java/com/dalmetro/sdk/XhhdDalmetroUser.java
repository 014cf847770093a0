/*
 * Adapts the platform's user lifecycle (init, login, account switch, logout, exit, and role data
 * submission) onto XhhdDalmetroSdk with no logic of its own. Initialisation uses the same
 * ApiCenterFuse SDK parameters that the application class uses for logging.
 */
package com.dalmetro.sdk;

import com.base.sdk.BaseLogicUser;
import com.talvirio.common.utils.Arrays;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;

/**
 * Forwards each user action to the XhhdDalmetroSdk singleton.
 */
public class XhhdDalmetroUser extends BaseLogicUser {
    @Override
    public void init() {
        // Every other call here reaches the same singleton, so it presumably needs init to have
        // run first with ApiCenterFuse's parameters.
        XhhdDalmetroSdk.getInstance().initSDK(ApiCenterFuse.getInstance().getSdkParams());
    }

    @Override
    public void login() {
        XhhdDalmetroSdk.getInstance().login();
    }

    @Override
    public void switchLogin() {
        XhhdDalmetroSdk.getInstance().switchLogin();
    }

    @Override
    public void exit() {
        XhhdDalmetroSdk.getInstance().exitSDK();
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
        XhhdDalmetroSdk.getInstance().submitExtraData(userExtraData);
    }

    @Override
    public void logout() {
        XhhdDalmetroSdk.getInstance().logout();
    }

    @Override
    public boolean isSupportMethod(String method) {
        // Support comes from the channelSupportedMethods list, unlike the share class, which
        // accepts only "share".
        return Arrays.contain(channelSupportedMethods, method);
    }
}
