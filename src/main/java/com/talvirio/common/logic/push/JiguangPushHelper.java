/*
 * Wraps a push plugin that BaseIMiddleHelper loads by class name and that is used through the
 * IMiddleJiguangPush interface. The constructor casts the object from getNewInstance() only when
 * isSuccessful() is true. Every method repeats that check before forwarding its arguments
 * unchanged, so with the plugin unavailable each call does nothing. The two value-returning
 * methods fall back to an empty string and -1. The sequence numbers of the alias and tag calls are
 * handed to the plugin untouched.
 */
package com.talvirio.common.logic.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.talvirio.common.logic.BaseIMiddleHelper;
import com.talvirio.plugin_framework.Middle.IMiddleJiguangPush;

import java.util.Set;

/**
 * @Desc 极光推送 sdk
 */
@Deprecated
public class JiguangPushHelper extends BaseIMiddleHelper {

    /**
     * Assigned once, in the constructor, and only when isSuccessful() is true; otherwise it stays
     * null, which is why every method checks isSuccessful() before touching it.
     */
    private IMiddleJiguangPush iMiddleJiguangPush;

    public JiguangPushHelper() {
        // The plugin is named only by this string, so this class has no compile-time dependency on
        // its implementation; moving or renaming that class means changing this literal.
        super("com.talvirio.jiguangpush.JiguangPushManager");
        if (isSuccessful()) {
            // The cast is not checked at compile time; if the loaded object does not implement
            // IMiddleJiguangPush, the constructor throws ClassCastException.
            iMiddleJiguangPush = (IMiddleJiguangPush) getNewInstance();
        }
    }

    /**
     * 1、厂商通道相关接口
     *
     * @param appID
     * @param appKey
     * @param appSecret
     */
    public void registerToken(Application application, String appID, String appKey, String appSecret, boolean debug) {
        if (isSuccessful()) {
            // The IDs and keys reach the plugin exactly as given; this method does no null or
            // empty check on them.
            iMiddleJiguangPush.registerToken(application, appID, appKey, appSecret, debug);
        }
    }

    /**
     * 初始化
     *
     * @param debug
     */
    public void init(Application application, boolean debug) {
        if (isSuccessful()) {
            iMiddleJiguangPush.init(application, debug);
        }
    }

    /**
     * 2、SDK 功能相关接口
     * 用于设置推送功能是否可用。
     *
     * @param agree
     */
    public void setAuth(Context context, boolean agree) {
        if (isSuccessful()) {
            iMiddleJiguangPush.setAuth(context, agree);
        }
    }

    /**
     * 设置地理位置功能是否启用
     *
     * @param lbs
     */
    public void setLbsEnable(Context context, boolean lbs) {
        if (isSuccessful()) {
            iMiddleJiguangPush.setLbsEnable(context, lbs);
        }
    }

    /**
     * 设置channel 的值
     *
     * @param channel
     */
    public void setChannel(String channel) {
        if (isSuccessful()) {
            iMiddleJiguangPush.setChannel(channel);
        }
    }

    /**
     * 3、 Registration ID功能相关接口
     * 获取RegistrationID，插件不可用时返回空串
     *
     * @return
     */
    public String getRegistrationID() {
        if (isSuccessful()) {
            return iMiddleJiguangPush.getRegistrationID();
        }
        // The empty string stands for an unavailable plugin, so callers cannot tell it apart from
        // an ID that the plugin itself reports as empty.
        return "";
    }

    /**
     * 4、 Alias 与 Tag 功能相关接口
     * 设置别名
     *
     * @param sequence 表示次这一次调用的标记，会通过回调返回
     * @param alias    设置
     */
    public void setAlias(Context context, int sequence, String alias) {
        if (isSuccessful()) {
            // The sequence value is passed through untouched, and this class keeps no record of
            // pending sequences, so matching a result to its request is up to the caller.
            iMiddleJiguangPush.setAlias(context, sequence, alias);
        }
    }

    /**
     * 删除别名
     *
     * @param sequence 表示次这一次调用的标记，会通过回调返回
     */
    public void deleteAlias(Context context, int sequence) {
        if (isSuccessful()) {
            iMiddleJiguangPush.deleteAlias(context, sequence);
        }
    }

    /**
     * 查询别名
     *
     * @param sequence 表示次这一次调用的标记，会通过回调返回
     */
    public void getAlias(int sequence) {
        if (isSuccessful()) {
            iMiddleJiguangPush.getAlias(sequence);
        }
    }

    /**
     * 设置标签
     *
     * @param sequence 表示次这一次调用的标记，会通过回调返回
     */
    public void setTags(int sequence, Set<String> tags) {
        if (isSuccessful()) {
            // The Set goes to the plugin as it is; this class neither copies nor validates it.
            iMiddleJiguangPush.setTags(sequence, tags);
        }
    }

    /**
     * 添加标签
     *
     * @param sequence 表示次这一次调用的标记，会通过回调返回
     */
    public void addTags(int sequence, Set<String> tags) {
        if (isSuccessful()) {
            iMiddleJiguangPush.addTags(sequence, tags);
        }
    }

    /**
     * 删除标签
     *
     * @param sequence 表示次这一次调用的标记，会通过回调返回
     */
    public void deleteTags(int sequence, Set<String> tags) {
        if (isSuccessful()) {
            iMiddleJiguangPush.deleteTags(sequence, tags);
        }
    }

    /**
     * 清除之前设置的 tag
     *
     * @param sequence 表示次这一次调用的标记，会通过回调返回
     */
    public void cleanTags(int sequence) {
        if (isSuccessful()) {
            iMiddleJiguangPush.cleanTags(sequence);
        }
    }

    /**
     * 查询设置的 tag
     *
     * @param sequence
     */
    public void getAllTags(int sequence) {
        if (isSuccessful()) {
            iMiddleJiguangPush.getAllTags(sequence);
        }
    }

    /**
     * 检查指定的 Tag，看该 Tag 是否已经绑定到当前设备。
     *
     * @param sequence
     * @param tag
     */
    public void checkTagBindState(int sequence, String tag) {
        if (isSuccessful()) {
            iMiddleJiguangPush.checkTagBindState(sequence, tag);
        }
    }

    /**
     * 设置手机号
     *
     * @param mobileNumber
     */
    public void setMobileNumber(int sequence, String mobileNumber) {
        if (isSuccessful()) {
            iMiddleJiguangPush.setMobileNumber(sequence, mobileNumber);
        }
    }

    /**
     * 5、 请求权限
     */
    public void requestPermission(Context context) {
        if (isSuccessful()) {
            iMiddleJiguangPush.requestPermission(context);
        }
    }

    /**
     * 设置开启、关闭 省电模式
     *
     * @param enable
     */
    public void setPowerSaveMode(boolean enable) {
        if (isSuccessful()) {
            iMiddleJiguangPush.setPowerSaveMode(enable);
        }
    }

    /**
     * 6、其他相关接口
     * 判断通知权限是否打开
     *
     * @return 插件不可用时返回 -1
     */
    public int isNotificationEnabled() {
        if (isSuccessful()) {
            return iMiddleJiguangPush.isNotificationEnabled();
        }
        // Callers must treat -1 as its own state, meaning no check was made because the plugin is
        // unavailable.
        return -1;
    }

    /**
     * 跳转应用设置页面
     */
    public void goToAppNotificationSettings() {
        if (isSuccessful()) {
            iMiddleJiguangPush.goToAppNotificationSettings();
        }
    }


    /**
     * 设置角标数
     *
     * @param count
     */
    public void setBadgeNumber(Activity context, int count) {
        if (isSuccessful()) {
            // Needs an Activity, unlike the other methods here that take a plain Context.
            iMiddleJiguangPush.setBadgeNumber(context, count);
        }
    }
}
