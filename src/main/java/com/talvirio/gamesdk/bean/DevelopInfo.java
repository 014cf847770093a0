/*
 * Wraps an XhhdParams set of developer configuration entries and exposes typed getters over it.
 * Most getters check that the params exist and contain the key, then return the stored value or a
 * fallback: an empty string, false, true for a few flags, or a default from XhhdFuseConfig. The
 * getters for cid, appid and channel also write the resolved value to Ut storage whenever
 * ApiCenterFuse already holds an application, so each call to them is a write as well as a read.
 * The server channel and the sign-derived channel do not read the wrapped params at all; they come
 * from Ut storage and SdkTools lookups on the application.
 */
package com.talvirio.gamesdk.bean;

import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.utils.SdkTools;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.XhhdFuseConfig;
import com.talvirio.gamesdk.channel.XhhdParams;

public class DevelopInfo {
    /**
     * Passed to SdkTools.getLogicChannel as the prefix in getChannelIdFromSign.
     */
    private static final String LOGIC_CHANNEL_PREFIX = "xyuchannel_";
    /**
     * May be null; every getter that reads it checks for null first and returns its fallback
     * instead of throwing.
     */
    public XhhdParams developInfo;

    public DevelopInfo(XhhdParams mDevelopInfo) {
        developInfo = mDevelopInfo;
    }

    public Boolean getIsLandSpace() {
        Boolean isLongSpace = false;
        if (developInfo == null) return isLongSpace;
        // Returns the stored isPortrait value unchanged, and false when the key is absent or the
        // params are null.
        if (developInfo.contains("isPortrait")) {
            isLongSpace = this.developInfo.getBoolean("isPortrait");
        }
        return isLongSpace;
    }

    /**
     * 获取facebook页面id
     *
     * @return
     */
    public String getFacebookPageId() {
        // Unlike most getters here, null params give null rather than an empty string, and
        // FB_PAGE_ID is read without a contains check.
        if (developInfo == null) {
            return null;
        }
        return this.developInfo.getString("FB_PAGE_ID");
    }

    /**
     * bugly崩溃上报的id
     *
     * @return
     */
    public String getBuglyAppid() {
        if (developInfo != null && developInfo.contains("Bugly_Appid")) {
            // Logs the configured value and then reads the key a second time for the return.
            XHHDLogger.getInstance().setTesting(4086, 3, "Bugly_Appid: " + this.developInfo.getString("Bugly_Appid"));
            return this.developInfo.getString("Bugly_Appid");
        }
        return "";
    }

    /**
     * 获取用户行为分析的appid
     *
     * @return
     */
    public String getThinkingAppid() {
        if (developInfo != null && developInfo.contains("Thinking_Appid")) {
            return this.developInfo.getString("Thinking_Appid");
        }
        return "";
    }

    public String getAnnoUrl() {
        if (developInfo != null && developInfo.contains("AnnoUrl")) {
            return this.developInfo.getString("AnnoUrl");
        }
        return "";
    }

    public String getAnnoId() {
        if (developInfo != null && developInfo.contains("AnnoId")) {
            return this.developInfo.getString("AnnoId");
        }
        return "";
    }

    public String getCommUrl() {
        if (developInfo != null && developInfo.contains("CommUrl")) {
            return this.developInfo.getString("CommUrl");
        }
        return "";
    }

    public String getCommId() {
        if (developInfo != null && developInfo.contains("CommId")) {
            return this.developInfo.getString("CommId");
        }
        return "";
    }

    /**
     * 获取用户行为分析的appkey
     *
     * @return
     */
    public String getThinkingAppkey() {
        if (developInfo != null && developInfo.contains("Thinking_AppKey")) {
            return this.developInfo.getString("Thinking_AppKey");
        }
        return "";
    }

    /**
     * 获取用户行为分析的AppSercet
     *
     * @return
     */
    public String getThinkingAppSercet() {
        if (developInfo != null && developInfo.contains("Thinking_AppSercet")) {
            return this.developInfo.getString("Thinking_AppSercet");
        }
        return "";
    }

    public String getJiguangAppkey() {
        if (developInfo != null && developInfo.contains("Jiguang_AppKey")) {
            return this.developInfo.getString("Jiguang_AppKey");
        }
        // Returns null, not an empty string, when the key or params are missing, so callers must
        // check for null.
        return null;
    }

    /**
     * 获取用户行为分析的上传地址
     *
     * @return
     */
    public String getThinkingUploadUrl() {
        if (developInfo != null && developInfo.contains("Thinking_UploadUrl")) {
            return this.developInfo.getString("Thinking_UploadUrl");
        }
        // Default taken from the mutable XhhdFuseConfig.THINKING_UPLOAD_URL.
        return XhhdFuseConfig.THINKING_UPLOAD_URL;
    }

    public String getCurrChannels() {
        String channelId = "";
        if (developInfo != null) {
            // XHHD_Channel wins over cid. If the params are null or neither key is present,
            // channelId stays "".
            if (developInfo.contains("XHHD_Channel")) {
                channelId = this.developInfo.getString("XHHD_Channel");
            } else if (developInfo.contains("cid")) {
                channelId = this.developInfo.getString("cid");
            }
        }
        // Stores the resolved value under "cid" even when it is "", overwriting any earlier stored
        // cid. For example, with neither key configured, a stored "1001" becomes "". The write is
        // skipped only when no application is registered yet.
        if (ApiCenterFuse.getInstance().getApplication() != null) {
            XHHDLogger.getInstance().setTesting(4086, 3, "存储cid: " + channelId);
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), "cid", channelId);
        }
        XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_cid: " + channelId);
        return channelId;
    }

    /**
     *
     * 获取游戏入口activity name
     * @return
     */
    public String getGameActivityName(){
        String gameActivityName = "";
        if (developInfo != null) {
            // XH_GAME_ACTIVITY takes precedence over mainClassName; "" when neither exists.
            if (developInfo.contains("XH_GAME_ACTIVITY")) {
                gameActivityName = this.developInfo.getString("XH_GAME_ACTIVITY");
            } else if (developInfo.contains("mainClassName")) {
                gameActivityName = this.developInfo.getString("mainClassName");
            }
        }
        XHHDLogger.getInstance().setTesting(4086, 3, "XH_GAME_ACTIVITY: " + gameActivityName);
        return gameActivityName;
    }

    /**
     * 获取配置的sdk版本号
     *
     * @return
     */
    @Deprecated
    public String getSdkVersionCode() {
        if (developInfo != null && developInfo.contains("XHHD_SDK_VERSION_CODE")) {
            XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_SDK_VERSION_CODE:" + this.developInfo.getString("XHHD_SDK_VERSION_CODE"));
            return this.developInfo.getString("XHHD_SDK_VERSION_CODE");
        }
        return "";
    }

    /**
     * Returns SHOW_ACTIVATION_CODE. A missing key, null params or an exception thrown by
     * getBoolean all yield false.
     */
    @Deprecated
    public boolean isActCode() {
        try {
            if (developInfo != null && developInfo.contains("SHOW_ACTIVATION_CODE")) {
                return this.developInfo.getBoolean("SHOW_ACTIVATION_CODE");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 激活码模式，兑换码模式
     *
     * @return
     */
    public boolean isActCodePattern() {
        try {
            if (developInfo != null && developInfo.contains("ACTIVATION_CODE_PATTERN")) {
                return this.developInfo.getBoolean("ACTIVATION_CODE_PATTERN");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Defaults to true: a missing key, null params or a failed read all select the
        // activation-code pattern.
        return true;
    }

    public boolean isAbroad() {
        try {
            if (developInfo != null) {
                // Reads PATTERN_ABROAD without a contains check, so an absent key yields whatever
                // getBoolean returns for it. Only null params or an exception give false.
                return this.developInfo.getBoolean("PATTERN_ABROAD");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOpenNotification() {
        try {
            if (developInfo != null) {
                String notificationState = this.developInfo.getString("IS_OPEN_NOTIFICATION");
                // Only the exact string "false" disables notifications. A missing value (null) or
                // anything else, such as "FALSE" or "0", returns true. Null params return false.
                return (notificationState == null || !notificationState.equals("false"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOpenSignCheck() {
        try {
            if (developInfo != null && developInfo.contains("open_sign_check")) {
                return this.developInfo.getBoolean("open_sign_check");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOpenSimulator() {
        try {
            // Like the other open_* flags, this returns false for an absent key, null params, or
            // an exception from getBoolean.
            if (developInfo != null && developInfo.contains("open_simulator")) {
                return this.developInfo.getBoolean("open_simulator");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public boolean isOpenCrashCollect() {
        try {
            if (developInfo != null && developInfo.contains("open_crash_collect")) {
                return this.developInfo.getBoolean("open_crash_collect");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public String getAppId() {
        String appId = "";
        if (developInfo != null) {
            // "appid" is tried first. If it is empty or null according to TextUtils.isEmpty,
            // XHHD_APPID is read instead, with no contains check on either key.
            appId = this.developInfo.getString("appid");
            if (!TextUtils.isEmpty(appId)) {

            } else {
                appId = this.developInfo.getString("XHHD_APPID");
            }
        }
        // Persists the resolved app id under "appid" on every call once an application exists,
        // including an empty result.
        if (ApiCenterFuse.getInstance().getApplication() != null) {
            XHHDLogger.getInstance().setTesting(4086, 3, "存储appid: " + appId);
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), "appid", appId);
        }
        XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_APPID: " + appId);
        return appId;
    }

    public String getAppKey() {
        String appKey = "";
        if (developInfo != null) {
            // Same fallback as getAppId, "appkey" then XHHD_APPKEY, but nothing is persisted.
            appKey = this.developInfo.getString("appkey");
            if (!TextUtils.isEmpty(appKey)) {

            } else {
                appKey = this.developInfo.getString("XHHD_APPKEY");
            }
        }
        // 只记录是否已配置，不输出密钥本身
        XHHDLogger.getInstance().setTesting(4086, 3, "XHHD_APPKEY: " + (TextUtils.isEmpty(appKey) ? "" : "***"));
        return appKey;
    }


    public String getSdkUploadAppSecret() {
        String uploadAppSecret = "";
        if (developInfo != null) {
            // Single key with no fallback key and no contains check.
            uploadAppSecret = this.developInfo.getString("Upload_app_secret");
        }
        // 只记录是否已配置，不输出密钥本身
        XHHDLogger.getInstance().setTesting(4086, 3, "Upload_app_secret: " + (TextUtils.isEmpty(uploadAppSecret) ? "" : "***"));
        return uploadAppSecret;
    }


    public String getSdkUploadAppKey() {
        String uploadAppKey = "";
        if (developInfo != null) {
            uploadAppKey = this.developInfo.getString("Upload_appkey");
        }
        XHHDLogger.getInstance().setTesting(4086, 3, "Upload_appkey: " + uploadAppKey);
        return uploadAppKey;
    }


    public String getChannelSyId() {
        String channelSyId = "";
        if (developInfo != null) {
            // "channel" first, then xy_channelSYID when that is empty. The result is stored under
            // "channel" in the block below.
            channelSyId = this.developInfo.getString("channel");
            if (!TextUtils.isEmpty(channelSyId)) {

            } else {
                channelSyId = this.developInfo.getString("xy_channelSYID");
            }
        }
        if (ApiCenterFuse.getInstance().getApplication() != null) {
            XHHDLogger.getInstance().setTesting(4086, 3, "存储channel: " + channelSyId);
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), "channel", channelSyId);
        }
        XHHDLogger.getInstance().setTesting(4086, 3, "配置文件 xy_channelSYID: " + channelSyId);
        return channelSyId;
    }

    public String getServerChannel() {
        // Independent of the wrapped params: reads the value that setServerChannel stored under
        // XhhdFuseConfig.CHANNEL, or "" if none was stored.
        return Ut.getStringParam(ApiCenterFuse.getInstance().getApplication(), XhhdFuseConfig.CHANNEL, "");
    }

    public void setServerChannel(String serverChannel) {
        // Null or empty input is ignored, so a previously stored server channel is never cleared
        // through this method.
        if (TextUtils.isEmpty(serverChannel)) {
        } else {
            Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), XhhdFuseConfig.CHANNEL, serverChannel);
        }
    }

    public String getChannelIdFromSign() {
        // Tries SdkTools.getLogicChannel with LOGIC_CHANNEL_PREFIX first and falls back to
        // SdkTools.getChannelStr only when that returns empty.
        String channelSyId = SdkTools.getLogicChannel(ApiCenterFuse.getInstance().getApplication(), LOGIC_CHANNEL_PREFIX);
        if (TextUtils.isEmpty(channelSyId)) {
            channelSyId = SdkTools.getChannelStr(ApiCenterFuse.getInstance().getApplication());
        }
        return channelSyId;
    }

    /**
     * 获取激活提示文案
     *
     * @return
     */
    @Deprecated
    public String getActivationTips() {
        if (developInfo != null && developInfo.contains("activation_tips")) {
            XHHDLogger.getInstance().setTesting(4086, 3, "activation_tips: " + this.developInfo.getString("activation_tips"));
            return this.developInfo.getString("activation_tips");
        }
        return "";
    }

    public boolean isSubcontract() {
        if (developInfo != null && developInfo.contains("XT_subcontract")) {
            // No try/catch here, so an exception from getBoolean propagates to the caller, unlike
            // the isOpen* flags.
            return this.developInfo.getBoolean("XT_subcontract");
        }
        return false;
    }

    /**
     * 获取域名
     *
     * @return
     */
    public String getDomainUrl() {
        String url = "";
        if (developInfo != null) {
            // Resolution order is host_url, then XHHD_AUTH_URL, then host, then
            // XhhdFuseConfig.DOMAIN_URL, each step taken when the previous result is empty by
            // StringUtil.isStringEmpty. For example, host_url absent and XHHD_AUTH_URL "" lead to
            // host being read. The last two keys are read without a contains check.
            if (developInfo.contains("host_url")) {
                url = this.developInfo.getString("host_url");
            }
            if (StringUtil.isStringEmpty(url)) {
                url = this.developInfo.getString("XHHD_AUTH_URL");
            }
            if (StringUtil.isStringEmpty(url)) {
                url = this.developInfo.getString("host");
            }
        }
        if (StringUtil.isStringEmpty(url)) {
            url = XhhdFuseConfig.DOMAIN_URL;
        }
        return url;
    }

    /**
     * 获取QQ账号
     *
     * @return
     */
    public String getQQAccount() {
        if (developInfo != null && developInfo.contains("QQ_ACCOUNT")) {
            return this.developInfo.getString("QQ_ACCOUNT");
        }
        return "";
    }

    /**
     * 获取QQ群key
     *
     * @return
     */
    public String getQQGroupKey() {
        if (developInfo != null && developInfo.contains("QQ_GROUP_KEY")) {
            return this.developInfo.getString("QQ_GROUP_KEY");
        }
        return "";
    }

    /**
     * 获取用户协议URl
     *
     * @return
     */
    public String getUserAgreementUrl() {
        String agreementUrl = "";
        if (developInfo != null && developInfo.contains("USER_AGREEMENT")) {
            agreementUrl = this.developInfo.getString("USER_AGREEMENT");
        }
        // An empty or missing configured value falls back to the constant, so the result is never
        // empty.
        if (StringUtil.isStringEmpty(agreementUrl)) {
            agreementUrl = XhhdFuseConfig.USER_AGREEMENT;
        }
        return agreementUrl;
    }

    /**
     * 获取隐私政策URL
     *
     * @return
     */
    public String getPrivacyPolicyUrl() {
        String policyUrl = "";
        if (developInfo != null && developInfo.contains("PRIVACY_POLICY")) {
            policyUrl = this.developInfo.getString("PRIVACY_POLICY");
        }
        if (StringUtil.isStringEmpty(policyUrl)) {
            policyUrl = XhhdFuseConfig.PRIVACY_POLICY;
        }
        return policyUrl;
    }

    /**
     * 获取简述页面URL
     *
     * @return
     */
    public String getAbstractUrl() {
        String abstractUrl = "";
        if (developInfo != null && developInfo.contains("ABSTRACT")) {
            abstractUrl = this.developInfo.getString("ABSTRACT");
        }
        if (StringUtil.isStringEmpty(abstractUrl)) {
            // Falls back to the privacy-policy default; there is no separate default constant for
            // this page.
            abstractUrl = XhhdFuseConfig.PRIVACY_POLICY;
        }
        return abstractUrl;
    }

    /**
     * 获取儿童隐私政策URL
     *
     * @return
     */
    public String getChildrenUrl() {
        String childrenUrl = "";
        if (developInfo != null && developInfo.contains("CHILDREN_URL")) {
            childrenUrl = this.developInfo.getString("CHILDREN_URL");
        }
        if (StringUtil.isStringEmpty(childrenUrl)) {
            // Falls back to XhhdFuseConfig.CHILDREN_URL, which is not final, so the default can
            // change at runtime.
            childrenUrl = XhhdFuseConfig.CHILDREN_URL;
        }
        return childrenUrl;
    }

    /**
     * 获取客服地址
     */
    public String getCustomerServiceUrl() {
        String customerServiceUrl = "";
        if (developInfo != null && developInfo.contains("USER_CUSTOMER")) {
            customerServiceUrl = this.developInfo.getString("USER_CUSTOMER");
        }
        if (StringUtil.isStringEmpty(customerServiceUrl)) {
            // Falls back to XhhdFuseConfig.USER_CUSTOMERURL when USER_CUSTOMER is absent or empty.
            customerServiceUrl = XhhdFuseConfig.USER_CUSTOMERURL;
        }
        return customerServiceUrl;
    }

    /**
     * 获取SM机构号
     */
    @Deprecated
    public String getSmOrganization() {
        String organization = "";
        if (developInfo != null && this.developInfo.contains("SM_ORGANIZATION")) {
            organization = this.developInfo.getString("SM_ORGANIZATION");
        }
        return organization;
    }

    /**
     * 获取SM的appid
     */
    @Deprecated
    public String getSmAppid() {
        String appid = "";
        if (developInfo != null && this.developInfo.contains("SM_APPID")) {
            appid = this.developInfo.getString("SM_APPID");
        }
        return appid;
    }

    /**
     * 获取SM的公钥
     */
    @Deprecated
    public String getSmPublicKey() {
        String publickey = "";
        if (developInfo != null && this.developInfo.contains("SM_PUBLICKEY")) {
            publickey = this.developInfo.getString("SM_PUBLICKEY");
        }
        return publickey;
    }

    public boolean isHttpDns() {
        if (developInfo != null && developInfo.contains("isHttpDns")) {
            return this.developInfo.getBoolean("isHttpDns");
        }
        // Defaults to true: HTTP DNS is on unless isHttpDns is explicitly configured false.
        return true;
    }

    /**
     * 获取智齿的配置参数
     */

    public String getSobotAppkey() {
        String appkey = "";
        // Each SOBOT_* getter returns "" for null params or a missing key and has no built-in
        // default.
        if (developInfo != null && developInfo.contains("SOBOT_APPKEY")) {
            appkey = this.developInfo.getString("SOBOT_APPKEY");
        }
        return appkey;
    }

    public String getSobotUrl() {
        String sobotUrl = "";
        if (developInfo != null && developInfo.contains("SOBOT_URL")) {
            sobotUrl = this.developInfo.getString("SOBOT_URL");
        }
        return sobotUrl;
    }

    public String getSobotLeaveUrl() {
        String leaveUrl = "";
        if (developInfo != null && developInfo.contains("SOBOT_LEAVE_URL")) {
            leaveUrl = this.developInfo.getString("SOBOT_LEAVE_URL");
        }
        return leaveUrl;
    }

    public String getSobotSysNum() {
        String sysnum = "";
        if (developInfo != null && developInfo.contains("SOBOT_SYSNUM")) {
            sysnum = this.developInfo.getString("SOBOT_SYSNUM");
        }
        return sysnum;
    }

    public String getSobotDeployId() {
        String deployid = "";
        if (developInfo != null && developInfo.contains("SOBOT_DEPLOYID")) {
            deployid = this.developInfo.getString("SOBOT_DEPLOYID");
        }
        return deployid;
    }

    /**
     * 根据数据 决定是否支持 渠道合规
     *
     * @return
     */
    public boolean isOpenChannelCompliance() {
        if (developInfo != null && developInfo.contains("OPEN_CHANNEL_COMPLIANCE")) {
            // Defaults to false when the key or params are missing.
            return this.developInfo.getBoolean("OPEN_CHANNEL_COMPLIANCE");
        }
        return false;
    }

    /**
     * 获取 MobPush 的appkey
     */
    public String getMobPushAppkey() {
        String appkey = "";
        // Returns "" when PUSH_APPKEY is missing; PUSH_APPSECRET below follows the same rule.
        if (developInfo != null && developInfo.contains("PUSH_APPKEY")) {
            appkey = this.developInfo.getString("PUSH_APPKEY");
        }
        return appkey;
    }

    public String getMobPushAppSecret() {
        String appSecret = "";
        if (developInfo != null && developInfo.contains("PUSH_APPSECRET")) {
            appSecret = this.developInfo.getString("PUSH_APPSECRET");
        }
        return appSecret;
    }

    /**
     * 获取是否为华为渠道
     *
     * @return
     */
    public boolean isHuaweiChannel() {
        // Defaults to false; the Oppo flag below follows the same pattern with IS_OPPO_CHANNEL.
        if (developInfo != null && developInfo.contains("IS_HUAWEI_CHANNEL")) {
            return this.developInfo.getBoolean("IS_HUAWEI_CHANNEL");
        }
        return false;
    }

    /**
     * 获取是否为oppo渠道
     *
     * @return
     */
    public boolean isOppoChannel() {
        if (developInfo != null && developInfo.contains("IS_OPPO_CHANNEL")) {
            return this.developInfo.getBoolean("IS_OPPO_CHANNEL");
        }
        return false;
    }

    public String getTTAdsAppid() {
        String appid = "";
        if (developInfo != null && developInfo.contains("TTADS_APPID")) {
            appid = this.developInfo.getString("TTADS_APPID");
        }
        return appid;
    }

    public String getCodeId() {
        String codeid = "";
        // Reads TTADS_CODEID, the companion of TTADS_APPID above; "" when it is missing.
        if (developInfo != null && developInfo.contains("TTADS_CODEID")) {
            codeid = this.developInfo.getString("TTADS_CODEID");
        }
        return codeid;
    }
}
