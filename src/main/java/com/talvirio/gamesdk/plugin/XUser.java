/*
 * Sends the game's account calls (init, login, logout, customer service, event reports, exit) to
 * one user plugin held in the static userPlugin field. loadPluginInstance fills that field and
 * must run before the rest: the other methods check it and, when it is null, do nothing, log, or
 * report a failed init. The class is a lazily built singleton, but userPlugin and isInitDevices
 * are static and shared by all callers. Login runs a status check and a forced-update check, then
 * hands off to the main thread. Event reports get a data type from their event name, and the two
 * privacy pages find their URL through a three-step fallback.
 */
package com.talvirio.gamesdk.plugin;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.track.Thinking;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.TimeUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.check.CheckSelfUtil;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IUser;
import com.talvirio.gamesdk.task.devices.DevicesTask;
import com.talvirio.gamesdk.task.report.DataReportTask;
import com.talvirio.plugin_framework.beab.ConfigureBean;

/**
 * 控制 user 插件类
 */

public class XUser {

    private XUser() {
    }

    /**
     * volatile is needed for the double-checked locking in getInstance: without it another thread
     * could see a non-null reference to an XUser that is not fully built.
     */
    private volatile static XUser instance = null;

    /**
     * The first null check skips the lock once the instance exists; the second, inside the lock,
     * stops two racing threads from each creating an instance.
     */
    public static XUser getInstance() {
        if (instance == null) {
            synchronized (XUser.class) {
                if (instance == null) {
                    instance = new XUser();
                }
            }
        }
        return instance;
    }

    /**
     * Static, public and not volatile; onInitDevices uses it so DevicesTask starts once per
     * process, as long as calls come from one thread.
     */
    public static boolean isInitDevices = false;

    private DataReportTask dataReportTask;
    /**
     * Static, so one plugin serves every caller; loadPluginInstance is its only writer here.
     */
    private static IUser userPlugin;
    /**
     * Time of the last exit call that passed the throttle; it starts at 0, so the first exit is
     * never throttled.
     */
    private long lastExitTime = 0;
    private static final int EXIT_INVAL_TIME = 2000;

    /**
     * Tries the CHANNEL_LOGIN plugin first and falls back to PLUGIN_USER only when that load
     * returns null; if both are null, later calls see no plugin.
     */
    public static IUser loadPluginInstance() {
        XHHDLogger.getInstance().e("-------loadPluginInstance--------");
        userPlugin = (IUser) ChannelFactory.getInstance().loadChannelPlugin(Constants.CHANNEL_LOGIN);
        if (userPlugin == null) {
            userPlugin = (IUser) ChannelFactory.getInstance().loadChannelPlugin(Constants.PLUGIN_USER);
        }
        return userPlugin;
    }

    /**
     * 初始化接口
     */
    public void init() {
        XHHDLogger.getInstance().e("-------userPlugin--------" + userPlugin);
        // With no plugin, the init result is reported as failed at once, so the caller still gets
        // a callback.
        if (userPlugin == null) {
            ApiCenterFuse.getInstance().onInitResult(false);
            return;
        }
        userPlugin.init();
    }

    public void setThinkingUser(Thinking thinking) {
        if (userPlugin != null) {
            userPlugin.setThinkingUser(thinking);
        }
    }

    public void setHttpdnsHelper(HttpdnsHelper httpdnsHelper) {
        if (userPlugin != null) {
            userPlugin.setHttpdnsHelper(httpdnsHelper);
        }
    }

    /**
     * Uses the enum constant's toString() as the method name the plugin is asked about.
     */
    public boolean isSupport(MethodName method) {
        return isSupport(method.toString());
    }

    public boolean isSupport(String method) {
        if (userPlugin == null)
            return false;

        return userPlugin.isSupportMethod(method);
    }

    public void setSwitchAccount(boolean isSwitchAccount) {
        if (userPlugin != null) {
            userPlugin.setSwitchAccount(isSwitchAccount);
        }
    }

    /**
     * 传递配置信息
     */
    public void setInitConfigureBean(ConfigureBean bean) {
        if (userPlugin != null) {
            userPlugin.setConfigure(bean);
        }
    }

    /**
     * 跳转应用详情页
     */
    public boolean launchAppDetilPage(Activity act) {
        if (userPlugin != null) {
            return userPlugin.launchAppDetilPage(act);
        }
        return false;
    }

    /**
     * 绑定账号
     *
     * @param ext
     */
    public void bindAccount(String ext) {
        if (userPlugin != null) {
            userPlugin.bindAccount(ext);
        }
    }

    /**
     * 登录接口
     */
    public void login() {
        // When the SDK invoke check fails, the user sees a toast with code 102 and the plugin is
        // never called.
        if (!CheckSelfUtil.getInstance().checkSdkInvokeStatus()) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "登录失败(102)", Toast.LENGTH_LONG).show();
            return;
        }
        //强制更新时不能调用登录
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (configureBean != null) {
            // A login is blocked only when the update status is 1 and the local version code is
            // lower than the server's: local 5 with server 7 returns silently, while 7 with 7 goes
            // on. Both codes go through Integer.valueOf, so a non-numeric string throws
            // NumberFormatException and nothing here catches it.
            if (configureBean.updateBean.status == 1) {
                int versionCode = Integer.valueOf(DataCenterFuse.getInstance().getVersionCode());
                int serverVersionCode = Integer.valueOf(configureBean.updateBean.game_server_version_code);
                if (versionCode < serverVersionCode) {
                    XHHDLogger.getInstance().d("VersionCode0:" + versionCode + " VersionCode2:" + serverVersionCode);
                    XHHDLogger.getInstance().d("-强制更新时无法调用登录-");
                    return;
                }
            }
        }
        // The plugin call runs on the main thread through runOnMainThread, with 30 as its second
        // argument. userPlugin is read again inside run(), so a null plugin at that moment only
        // logs.
        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (XUser.userPlugin != null) {
                    XHHDLogger.getInstance().d("-----user login() channel login-----------");
                    XUser.userPlugin.login();
                } else {
                    XHHDLogger.getInstance().d("-----user login() fake-----------");
                }
            }
        }, 30);
    }

    /**
     * 初始化，生成设备信息
     */
    public static void onInitDevices() {
        // The flag is set after start() is called, so a second call from the same thread does not
        // start another DevicesTask.
        if (!isInitDevices) {
            new DevicesTask().start();
            isInitDevices = true;
        }
    }

    /**
     * 切换登录
     */
    public void switchLogin() {
        // isSupport is already false when the plugin is null, so both unsupported and missing
        // plugins end here.
        if (!isSupport(MethodName.switchLogin)) {
            XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
            return;
        }
        if (userPlugin == null) return;
        XHHDLogger.getInstance().d("-----------user switchLogin()-----------");
        userPlugin.switchLogin();

    }

    /**
     * 打开客服
     */
    public void onCustomerCenter() {
        // Login is required here, which is not true of showCustomerService; a user who is not
        // logged in gets a toast and the plugin is not called.
        if (!ApiCenterFuse.getInstance().isLogin()) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }

        if (userPlugin == null) {
            XHHDLogger.getInstance().d("-----------user onCustomerCenter() fake-----------");
            return;
        }
        XHHDLogger.getInstance().d("-----------user onCustomerCenter()-----------");
        userPlugin.onShowCustomerCenter();
    }

    /**
     * 程序接口，显示客服
     */
    public void showCustomerService() {
        if (userPlugin != null) {
            XHHDLogger.getInstance().d("userPlugin: 研发调用联系客服");
            userPlugin.showCustomerService();
        }
    }

    /**
     * 账号管理
     */
    public void showAccountManage() {
        // Same login gate and toast as onCustomerCenter.
        if (!ApiCenterFuse.getInstance().isLogin()) {
            Toast.makeText(DataCenterFuse.getInstance().getActivity(), "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }

        if (userPlugin == null) {
            XHHDLogger.getInstance().d("-----------user showAccountManage() fake-----------");
            return;
        }
        XHHDLogger.getInstance().d("-----------user showAccountManage()-----------");
        userPlugin.showAccountManage();
    }

    /**
     * 用户协议
     */
    @Deprecated
    public void onUserAgreed(boolean agreed) {
        if (userPlugin == null) return;
        XHHDLogger.getInstance().d("-----------user onUserAgreed()-----------");
        userPlugin.onUserAgreed(agreed);
    }


    /**
     * 注销
     */
    public void logout() {
        // Logout is dropped silently when the plugin does not declare support for it.
        if (!isSupport(MethodName.logout))
            return;
        if (userPlugin == null) return;
        XHHDLogger.getInstance().d("-----------user logout()-----------");
        userPlugin.logout();
    }

    /**
     * 数据上报
     */
    public void logEvent(String dotType, UserExtraData userExtraData) {
        // Both inputs are checked before the event name is written, so a rejected call leaves
        // userExtraData unchanged.
        if (userExtraData == null) {
            XHHDLogger.getInstance().d("---UserExtraData 为空，无法上报---");
            return;
        }

        if (TextUtils.isEmpty(dotType)) {
            XHHDLogger.getInstance().d("---dotType 为空，无法上报---");
            return;
        }

        userExtraData.setEventName(dotType);
        try {
            // The report task is created lazily and shared with getDataReportTask; this happens
            // even when no plugin is loaded.
            if (dataReportTask == null)
                dataReportTask = new DataReportTask();

            if (userPlugin != null) {
                // parseDotType sets the data type on the same object before it goes to the plugin.
                // Any exception from either call is printed, not passed to the caller.
                userExtraData = parseDotType(dotType, userExtraData);
                userPlugin.submitExtraData(userExtraData);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置渠道号
     */
    public void setChannel(String channel) {
        if (userPlugin != null)
            userPlugin.setChannel(channel);
    }

    /**
     * 打开隐私政策页面
     */
    public void openExpress() {
        // Fallback order: the server privacy config first, then the EXPRESS SDK param, then
        // DataCenterFuse's stored value. Each later source is used only when the earlier one is
        // empty. Whatever value remains, even if empty, is passed to the web page.
        String mExpressUrl = "";
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (configureBean != null) {
            mExpressUrl = configureBean.privacyBean.personal_information;
        }

        if (StringUtil.isStringEmpty(mExpressUrl)) {
            XhhdParams xhhdParams = ApiCenterFuse.getInstance().getSdkParams();
            if (xhhdParams != null) {
                mExpressUrl = xhhdParams.getString("EXPRESS");
            }
        }

        if (StringUtil.isStringEmpty(mExpressUrl)) {
            mExpressUrl = DataCenterFuse.getInstance().getExpress();
        }

        WebViewUt.showH5WebActivity(DataCenterFuse.getInstance().getActivity(), mExpressUrl, "");

    }

    /**
     * 隐私协议：第三方信息共享
     */
    public void openThirdExpress() {
        // Same three-step fallback as openExpress, using information_sharing, the THIRD_EXPRESS
        // param and getThirdExpress.
        String mThirdExpressUrl = "";
        ConfigureBean configureBean = DataCenterFuse.getInstance().getConfigureBean();
        if (configureBean != null) {
            mThirdExpressUrl = configureBean.privacyBean.information_sharing;
        }

        if (StringUtil.isStringEmpty(mThirdExpressUrl)) {
            XhhdParams xhhdParams = ApiCenterFuse.getInstance().getSdkParams();
            if (xhhdParams != null) {
                mThirdExpressUrl = xhhdParams.getString("THIRD_EXPRESS");
            }
        }

        if (StringUtil.isStringEmpty(mThirdExpressUrl)) {
            mThirdExpressUrl = DataCenterFuse.getInstance().getThirdExpress();
        }

        WebViewUt.showH5WebActivity(DataCenterFuse.getInstance().getActivity(), mThirdExpressUrl, "");
    }

    /**
     * Maps the event name to a UserExtraData type in two steps: name to index, then index to
     * constant. For example "level_up" gives 3, which gives TYPE_LEVEL_UP. An unknown name leaves
     * type at -1, so the data type keeps whatever it had. logEvent rejects empty names before this
     * point, so the string switch never sees null.
     */
    private UserExtraData parseDotType(String dotType, UserExtraData userExtraData) {
        int type = -1;
        switch (dotType) {
            case "select_server":
                type = 0;
                break;
            case "create_role":
                type = 1;
                break;
            case "enter_game":
                type = 2;
                break;
            case "level_up":
                type = 3;
                break;
            case "exit_game":
                type = 4;
                break;
            case "tutorial_completed":
                type = 5;
                break;
            default:
                break;
        }

        switch (type) {
            case 0:
                userExtraData.setDataType(UserExtraData.TYPE_SELECT_SERVER);
                break;
            case 1:
                userExtraData.setDataType(UserExtraData.TYPE_CREATE_ROLE);
                break;
            case 2:
                userExtraData.setDataType(UserExtraData.TYPE_ENTER_GAME);
                break;
            case 3:
                userExtraData.setDataType(UserExtraData.TYPE_LEVEL_UP);
                break;
            case 4:
                userExtraData.setDataType(UserExtraData.TYPE_EXIT_GAME);
                break;
            case 5:
                userExtraData.setDataType(UserExtraData.TYPE_PUPIL_LEAD);
        }
        return userExtraData;
    }

    /**
     * Lazily creates the same shared instance that logEvent may create, so callers get one
     * DataReportTask per XUser.
     */
    public DataReportTask getDataReportTask() {
        if (dataReportTask == null)
            dataReportTask = new DataReportTask();

        return dataReportTask;
    }

    /**
     * 退出，两秒内的重复调用会被忽略
     */
    public void exit() {
        long nowTime = TimeUtils.getCurrentTimeInLong();
        // A missing plugin and a call inside the window both return early without touching
        // lastExitTime. For example, with a first exit at 10000 and a second at 11500, the gap of
        // 1500 is less than 2000 and the call is dropped; a call at 12100 goes through.
        if (userPlugin == null || nowTime - lastExitTime < EXIT_INVAL_TIME) {
            XHHDLogger.getInstance().d("-------user exit()-- 两秒内不要多次调用退出-");
            return;
        }
        lastExitTime = nowTime;
        XHHDLogger.getInstance().d("-----------user exit()-----------");
        userPlugin.exit();
    }

}
