/*
 * Forwards one-tap login calls to a plugin that BaseIMiddleHelper loads by class name and that is
 * typed as IMiddleShanYan. As in the constructor, each method acts only when isSuccessful() is
 * true. Otherwise calls do nothing, and isChecked() reports true. init has an Application form and
 * an Activity form, and both hand the same remaining arguments to the plugin.
 */
package com.talvirio.common.logic.shanyan;

import android.app.Activity;
import android.app.Application;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleShanYan;
import com.talvirio.plugin_framework.callback.IShanYanInitListener;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import java.util.HashMap;

/**
 * @Desc 闪验接口
 */
public class ShanyanHelper extends BaseIMiddleHelper {

    private IMiddleShanYan shanYan;

    public ShanyanHelper() {
        super("com.ysoul.shanyan.ShanyanManager");
        if (isSuccessful()) {
            // Left null when isSuccessful() is false, so the methods below must keep their
            // isSuccessful() guard.
            shanYan = (IMiddleShanYan) getNewInstance();
        }
    }

    /**
     * 初始化
     *
     * @param shanyanAppId 闪验AppId
     * @param debug true 测试输出日志
     * @param isWechat
     */
    public void init(Application application, String shanyanAppId, boolean debug, boolean isWechat, IShanYanInitListener initListener) {
        if (isSuccessful()) {
            shanYan.init(application, shanyanAppId, debug, isWechat, initListener);
        }
    }
    /**
     * 初始化
     *
     * @param shanyanAppId 闪验AppId
     * @param debug true 测试输出日志
     * @param isWechat
     */
    public void init(Activity activity, String shanyanAppId, boolean debug, boolean isWechat, IShanYanInitListener initListener) {
        if (isSuccessful()) {
            shanYan.init(activity, shanyanAppId, debug, isWechat, initListener);
        }
    }

    /**
     * 打开授权登录页
     *
     * @param callback
     */
    public void openLoginAuth(Activity activity, boolean isDalmetroSdk, int configEnum, HashMap<String, String> map, IShanyanListener callback) {
        if (isSuccessful()) {
            // configEnum and map are passed through without interpretation; their meaning belongs
            // to the plugin, and the outcome arrives only through the callback.
            shanYan.openLoginAuth(activity, isDalmetroSdk, configEnum, map, callback);
        }
    }

    /**
     * 是否讲logo 图标显示
     * @param isShow
     */
    public void setShowLogo(boolean isShow) {
        if (isSuccessful()) {
            shanYan.setShowLogo(isShow);
        }
    }

    /**
     * 闪验授权页面 radnBtn 是否被选中
     *
     * @return
     */
    public boolean isChecked() {
        if (isSuccessful()) {
            return shanYan.isChecked();
        }
        // With no plugin the check counts as passed, so callers that gate on it go ahead as if the
        // box were ticked.
        return true;

    }

    /**
     * 关闭闪验界面
     */
    public void finishAuthActivity() {
        if (isSuccessful()) {
            shanYan.finishAuthActivity();
        }
    }
}
