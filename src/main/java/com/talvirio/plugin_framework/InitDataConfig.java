/*
 * Holds the settings passed to the non-deprecated TomatoGame.onApplicationCreate overload. These
 * are string ids and keys for the app, channel, crash reporting, analytics, announcements,
 * community and one-tap phone login, plus boolean switches for login-screen elements. Every field
 * has a plain getter and setter with no validation, so any value, null included, is stored as
 * given. A caller fills an instance through its setters, and any field never set keeps null or its
 * declared default.
 */
package com.talvirio.plugin_framework;

/**
 * Four of the five show_* flags default to true, while show_CashCoupon and isLogEvent default to
 * false. A config built without setters therefore shows the logo, guest login, registration and
 * the collapse button, but no login gift.
 */
public class InitDataConfig {
    /**
     * These five identifiers are plain strings with no format checks, and toString prints them
     * first.
     */
    private String appid;
    private String appkey;
    private String cid;
    private String channelSYID;
    private String buglyId;

    /* 是不是要显示 xyLogo*/
    private boolean show_logo = true;
    /* 是不是要显示 一键登录 */
    private boolean show_guest = true;
    //    是否显示账号注册
    private boolean show_client = true;
    //    是否显示显示中间收缩按钮
    private boolean show_login_close = true;
    /* 新增X次登录拿礼包，默认关  */
    private boolean show_CashCoupon = false;
    /* 活动截图打点 */
    private boolean isLogEvent = false;
    /* 热云key secret */
    private String sdk_Upload_appKey;
    private String sdk_Upload_appSercet;
    /* thinking key secret */
    private String thinkingAppKey;
    private String thinkingAppid;
    private String AnnoUrl;
    private String AnnoId;
    private String CommUrl;
    private String CommId;
    private String thinkingAppSercet;
    /* 闪验id */
    private String shanyanAppId;

    /**
     * Concatenates every field in a fixed order that differs from declaration order: strings
     * first, then booleans, then the upload key and secret. String values are quoted and booleans
     * are bare. An unset string prints as 'null', so a fresh instance starts
     * InitDataConfig{appid='null' and ends sdk_Upload_appSercet='null'}, with show_logo=true among
     * the booleans. Key and secret values appear in full.
     */
    @Override
    public String toString() {
        return "InitDataConfig{" +
                "appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", cid='" + cid + '\'' +
                ", channelSYID='" + channelSYID + '\'' +
                ", buglyId='" + buglyId + '\'' +
                ", thinkingAppid='" + thinkingAppid + '\'' +
                ", thinkingAppKey='" + thinkingAppKey + '\'' +
                ", AnnoUrl='" + AnnoUrl + '\'' +
                ", AnnoId='" + AnnoId + '\'' +
                ", CommUrl='" + CommUrl + '\'' +
                ", CommId='" + CommId + '\'' +
                ", thinkingAppSercet='" + thinkingAppSercet + '\'' +
                ", shanyanAppId='" + shanyanAppId + '\'' +
                ", show_logo=" + show_logo +
                ", show_guest=" + show_guest +
                ", show_client=" + show_client +
                ", show_CashCoupon=" + show_CashCoupon +
                ", show_login_close=" + show_login_close +
                ", isLogEvent=" + isLogEvent +
                ", sdk_Upload_appKey='" + sdk_Upload_appKey + '\'' +
                ", sdk_Upload_appSercet='" + sdk_Upload_appSercet + '\'' +
                '}';
    }

    public String getSdk_Upload_appKey() {
        return sdk_Upload_appKey;
    }

    public void setSdk_Upload_appKey(String sdk_Upload_appKey) {
        this.sdk_Upload_appKey = sdk_Upload_appKey;
    }

    public String getSdk_Upload_appSercet() {
        return sdk_Upload_appSercet;
    }

    public void setSdk_Upload_appSercet(String sdk_Upload_appSercet) {
        this.sdk_Upload_appSercet = sdk_Upload_appSercet;
    }

    /**
     * This getter and its setter follow the bean convention for a property named logEvent, so the
     * getter isLogEvent() has the same name as the field.
     */
    public boolean isLogEvent() {
        return isLogEvent;
    }

    public void setLogEvent(boolean logEvent) {
        isLogEvent = logEvent;
    }

    public String getThinkingAppid() {
        return thinkingAppid;
    }

    public void setThinkingAppid(String thinkingAppid) {
        this.thinkingAppid = thinkingAppid;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getChannelSYID() {
        return channelSYID;
    }

    public void setChannelSYID(String channelSYID) {
        this.channelSYID = channelSYID;
    }

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public void setShanyanAppId(String shanyanAppId) {
        this.shanyanAppId = shanyanAppId;
    }

    public String getBuglyId() {
        return buglyId;
    }

    public void setBuglyId(String buglyId) {
        this.buglyId = buglyId;
    }

    /**
     * Getter names keep the underscore, as in isShow_logo, so bean-style tools see property names
     * such as show_logo.
     */
    public boolean isShow_logo() {
        return show_logo;
    }

    public void setShow_logo(boolean show_logo) {
        this.show_logo = show_logo;
    }

    public boolean isShow_guest() {
        return show_guest;
    }

    public void setShow_guest(boolean show_guest) {
        this.show_guest = show_guest;
    }

    public boolean isShow_client() {
        return show_client;
    }

    public void setShow_client(boolean show_client) {
        this.show_client = show_client;
    }

    public boolean isShow_CashCoupon() {
        return show_CashCoupon;
    }

    public void setShow_CashCoupon(boolean show_CashCoupon) {
        this.show_CashCoupon = show_CashCoupon;
    }

    public boolean isShow_login_close() {
        return show_login_close;
    }

    public void setShow_login_close(boolean show_login_close) {
        this.show_login_close = show_login_close;
    }

    public String getThinkingAppKey() {
        return thinkingAppKey;
    }

    public void setThinkingAppKey(String thinkingAppKey) {
        this.thinkingAppKey = thinkingAppKey;
    }

    public String getAnnoUrl() {
        return AnnoUrl;
    }

    /**
     * The setters for the Anno* and Comm* fields name their parameter exactly like the capitalized
     * field, so the this. prefix is required to assign the field rather than the parameter.
     */
    public void setAnnoUrl(String AnnoUrl) {
        this.AnnoUrl = AnnoUrl;
    }

    public String getAnnoId() {
        return AnnoId;
    }

    public void setAnnoId(String AnnoId) {
        this.AnnoId = AnnoId;
    }

    public String getCommUrl() {
        return CommUrl;
    }

    public void setCommUrl(String CommUrl) {
        this.CommUrl = CommUrl;
    }

    public String getCommId() {
        return CommId;
    }

    public void setCommId(String CommId) {
        this.CommId = CommId;
    }

    public String getThinkingAppSercet() {
        return thinkingAppSercet;
    }

    public void setThinkingAppSercet(String thinkingAppSercet) {
        this.thinkingAppSercet = thinkingAppSercet;
    }

}
