/*
 * Builds the startup configuration when the application is created. onAppCreate reads the SDK
 * parameters, and doParseChannelParams turns them into an InitConfig and stores it in
 * LogicDataCenter. The same object is then handed to XoSDK.onApplicationCreate, and a lifecycle
 * callback is registered on ApiCenterFuse. The XT_subcontract flag decides where identity values
 * come from: either the parameters themselves, with fallback keys, or the InitDataConfig held by
 * DataCenterFuse.
 */
package com.base.sdk;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.plugin_framework.InitDataConfig;

public class BaseLogicApplication extends XhhdAppAdapter {

    /**
     * 解析参数
     */
    private InitConfig doParseChannelParams(XhhdParams xhhdParams) {
        InitConfig initConfig = new InitConfig();
        // XT_subcontract selects between the two branches below, and it is also logged and stored
        // on the config.
        boolean subcontract = xhhdParams.getBoolean("XT_subcontract");
        initConfig.setIsubcontract(subcontract);

        XHHDLogger.getInstance().d("是否为分包 : " + subcontract);
        initConfig.setAgreePrevacy(ApiCenterFuse.getInstance().isAgree);

        if (subcontract) {
            String appid = xhhdParams.getString("xy_appid");
            String appkey = xhhdParams.getString("xy_appkey");
            String cid = xhhdParams.getString("xy_cid");
            String channelSYID = xhhdParams.getString("xy_channelSYID");

            // Each identity value tries its keys in priority order and keeps the first non-empty
            // one. For example, appid tries xy_appid, then XHHD_APPID, then appid, and appkey and
            // cid follow the same pattern. channelSYID has a single fallback, channel. If every
            // key is empty, the result of the last lookup is stored.
            if (TextUtils.isEmpty(appid)) {
                appid = xhhdParams.getString("XHHD_APPID");
            }
            if (TextUtils.isEmpty(appid)) {
                appid = xhhdParams.getString("appid");
            }
            if (TextUtils.isEmpty(appkey)) {
                appkey = xhhdParams.getString("XHHD_APPKEY");
            }
            if (TextUtils.isEmpty(appkey)) {
                appkey = xhhdParams.getString("appkey");
            }
            if (TextUtils.isEmpty(cid)) {
                cid = xhhdParams.getString("XHHD_Channel");
            }
            if (TextUtils.isEmpty(cid)) {
                cid = xhhdParams.getString("cid");
            }
            if (TextUtils.isEmpty(channelSYID)) {
                channelSYID = xhhdParams.getString("channel");
            }

            initConfig.setAppid(appid);
            // A yinli_key that is present is used even when it is empty; only a missing key falls
            // back to the literal "ylkey". The log prints either an empty string or ***, so the
            // value itself is never written to the log.
            if (xhhdParams.contains("yinli_key")) {
                String yinli_key = xhhdParams.getString("yinli_key");
                XHHDLogger.getInstance().d("yinli_key:" + (TextUtils.isEmpty(yinli_key) ? "" : "***"));
                initConfig.setYlKey(yinli_key);
            } else {
                initConfig.setYlKey("ylkey");
            }
            initConfig.setAppkey(appkey);
            initConfig.setCid(cid);
            initConfig.setChannel(channelSYID);
            initConfig.setShanyanAppId(xhhdParams.getString("SHANYAN_APPID"));
            initConfig.setShowCustomer(xhhdParams.getBoolean("SHOW_CUSTOMER"));
            initConfig.setShowGuest(xhhdParams.getBoolean("SHOW_GUEST"));
            initConfig.setShowLogo(xhhdParams.getBoolean("SHOW_XY_LOGO"));
            initConfig.setQQGroupKey(xhhdParams.getString("QQ_GROUP_KEY"));
            initConfig.setQQAccount(xhhdParams.getString("QQ_ACCOUNT"));
            initConfig.setFAQUrl(xhhdParams.getString("FAQ_URL"));
            initConfig.setUserAgreement(xhhdParams.getString("USER_AGREEMENT"));
            initConfig.setPrivacyPolicy(xhhdParams.getString("PRIVACY_POLICY"));
            initConfig.setUserCustomer(xhhdParams.getString("USER_CUSTOMER"));
            initConfig.setMemberServiceUrl(xhhdParams.getString("MEMBER_URL"));
            initConfig.setExpressUrl(xhhdParams.getString("EXPRESS"));
            initConfig.setThirdExpressUrl(xhhdParams.getString("THIRD_EXPRESS"));
            initConfig.setCancellationClause(xhhdParams.getString("CANCELLATION_CLAUSE"));
            initConfig.setPrevacyAbstract(xhhdParams.getString("ABSTRACT"));
            initConfig.wxAppid = xhhdParams.getString("Wechat_appid");

            // Each flag changes the config only for one exact string: isUseWxLogin is turned off
            // only by "false", and isDiamondGift is turned on only by "true". Any other value,
            // including "False" or an empty string, leaves the InitConfig default in place.
            String isUseWxLogin = xhhdParams.getString("isUseWxLogin");
            if (!TextUtils.isEmpty(isUseWxLogin)) {
                if ("false".equals(isUseWxLogin)) {
                    initConfig.isUseWxLogin = false;
                }
            }
            String isDiamondGift = xhhdParams.getString("isDiamondGift");
            if (!TextUtils.isEmpty(isDiamondGift)) {
                if ("true".equals(isDiamondGift)) {
                    initConfig.isDiamondGift = true;
                }
            }
            initConfig.isFastRealName = xhhdParams.getBoolean("ISFASTREALNAME");

            // The auth URL comes from host_url if that key is present and non-empty, otherwise
            // from XHHD_AUTH_URL, otherwise from host. The contains check lets a missing host_url
            // go straight to the fallbacks.
            String auth_url = "";
            if (xhhdParams.contains("host_url")) {
                auth_url = xhhdParams.getString("host_url");
            }
            if (StringUtil.isStringEmpty(auth_url)) {
                auth_url = xhhdParams.getString("XHHD_AUTH_URL");
            }
            if (StringUtil.isStringEmpty(auth_url)) {
                auth_url = xhhdParams.getString("host");
            }
            initConfig.setAuthUrl(auth_url);

        } else {
            // Without subcontracting, the identity values come from the InitDataConfig of
            // DataCenterFuse, and the auth URL is read only from XHHD_AUTH_URL, with no fallback
            // keys. The SHOW_* flags, ylKey, FAQ_URL, SHANYAN_APPID and the login and gift flags
            // are never set in this branch.
            InitDataConfig cpInitDataConfig = DataCenterFuse.getInstance().getCpInitDataConfig();
            XHHDLogger.getInstance().d("cpConfig_getAppid:" + cpInitDataConfig.getAppid());
            initConfig.setAppid(cpInitDataConfig.getAppid());
            initConfig.setAppkey(cpInitDataConfig.getAppkey());
            initConfig.setCid(cpInitDataConfig.getCid());
            initConfig.setChannel(cpInitDataConfig.getChannelSYID());
            initConfig.setAuthUrl(xhhdParams.getString("XHHD_AUTH_URL"));
            initConfig.setUserAgreement(xhhdParams.getString("USER_AGREEMENT"));
            initConfig.setPrivacyPolicy(xhhdParams.getString("PRIVACY_POLICY"));
            initConfig.setUserCustomer(xhhdParams.getString("USER_CUSTOMER"));
            initConfig.setMemberServiceUrl(xhhdParams.getString("MEMBER_URL"));
            initConfig.setExpressUrl(xhhdParams.getString("EXPRESS"));
            initConfig.setThirdExpressUrl(xhhdParams.getString("THIRD_EXPRESS"));
            initConfig.setCancellationClause(xhhdParams.getString("CANCELLATION_CLAUSE"));
        }

        // Storing the config in LogicDataCenter before returning gives other code the same object
        // that onAppCreate passes to XoSDK.
        LogicDataCenter.getInstance().setInitConfig(initConfig);
        return initConfig;
    }

    /**
     * 注册闪屏回调
     */
    private void registerLaunchActivityCallback() {
        // The registered callback reports splash success at once, after a log call, and skips a
        // null listener. The other two lifecycle hooks do nothing.
        ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {
            @Override
            public void launchSplashListener(Activity activity, final SplashActivityListener splashActivityListener) {
                XHHDLogger.getInstance().setTesting(0, 1, "闪屏播放动画成功");

                if (splashActivityListener != null) {
                    splashActivityListener.onSuccess();
                }
            }

            @Override
            public void launchActivityOnNewIntent(Intent intent) {

            }

            @Override
            public void launchActivityOnCreate(Activity activity) {

            }
        });
    }

    @Override
    public void onAppCreate() {
        XHHDLogger.getInstance().e("-----onAPPCreate------------");
        // Parsing must run first, because XoSDK.onApplicationCreate receives the finished
        // InitConfig.
        InitConfig initConfig = doParseChannelParams(ApiCenterFuse.getInstance().getSdkParams());
        //把获取之后的参数传给融合SDK基础层
        XoSDK.getInstance().onApplicationCreate(ApiCenterFuse.getInstance().getApplication(), initConfig);
        //注册静态闪屏回调
        registerLaunchActivityCallback();
    }


}
