/*
 * Base for a channel's user plugin: every IUser callback does nothing except opening the system
 * app-details page, so a channel subclass overrides only what it supports. The array of method
 * names tells the caller which calls to hand to the plugin, and a subclass widens it by
 * reassigning the field.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

import com.talvirio.common.logic.track.Thinking;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.inter.IUser;
import com.talvirio.gamesdk.plugin.MethodName;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 * user 插件的基类，渠道只覆盖自己支持的方法
 */
public abstract class AbstractXhhdUser implements IUser {

    /**
     * XUser 只把这些方法转给插件
     */
    protected String[] channelSupportedMethods = new String[]{MethodName.switchLogin.toString(), MethodName.logout.toString()};

    @Override
    public void setThinkingUser(Thinking thinking) {
    }

    @Override
    public void setConfigure(ConfigureBean configureBean) {
    }

    /**
     * 跳转应用详情页
     */
    @Override
    public boolean launchAppDetilPage(Activity activity) {
        // The uri is package plus this app's own package name, so the settings page is always for
        // this app; true is returned without checking the start, and startActivity throws if no
        // settings activity exists.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void bindAccount(String type) {
    }

    @Override
    public void login() {
    }

    @Override
    public void switchLogin() {
    }

    @Override
    public void showCustomerService() {
    }

    @Override
    public void onUserAgreed(boolean agreed) {
    }

    @Override
    public void logout() {
    }

    @Override
    public void submitExtraData(UserExtraData userExtraData) {
    }

    @Override
    public void exit() {
    }

    public void openExpress() {
    }

    public void openThirdExpress() {
    }
}
