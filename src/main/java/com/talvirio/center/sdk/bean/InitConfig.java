/*
 * Holds initialization settings: app identifiers and keys, channel values, feature switches, and
 * links for agreements, help, customer service and promotions. Every field is plain storage with a
 * default and no validation; setters overwrite, getters return what was stored. A few fields are
 * public and are read and written directly instead of through accessors.
 */
package com.talvirio.center.sdk.bean;

public class InitConfig {
    //sdk初始化响应参数
    private String appid;
    private String appkey;
    private String cid;
    private String channel;
    private String authUrl;

    private String shanyanAppId;
    /**
     * wxAppid and the three public boolean switches below have no getter or setter, so any code
     * holding the instance can change them; isUseWxLogin starts true, isFastRealName and
     * isDiamondGift false.
     */
    public String wxAppid;

    private final boolean isShowSplash = false;//是否开启闪屏
    private boolean isCashCoupon = false;//是否开启代金券
    private boolean isubcontract = false;
    /**
     * isShowLogo, isShowGuest and isShowCustomer start true, so a fresh config shows those items
     * until a setter turns them off, while isCashCoupon, isubcontract and isShowLoginClose start
     * false.
     */
    private boolean isShowLogo = true;//是否开启logo
    private boolean isShowGuest = true;//游客切换计费通道字段
    private boolean isShowCustomer = true;//是否开启用户中心全部配置
    private boolean isShowLoginClose=false;//是否显示关闭按钮
    public boolean isFastRealName=false;    // 快速实名认证开关
    public boolean isDiamondGift=false;     // 金钻会员达成开关
    public boolean isUseWxLogin=true;       // 是否使用微信登录

    /**
     * Unlike the other string fields, which start null, ylKey is initialized to an empty string,
     * so getYlKey returns non-null unless setYlKey is given null.
     */
    private String ylKey = "";

    /**
     * Starts false, so a new config reports the privacy terms as not accepted until
     * setAgreePrevacy(true); nothing in this class stores it anywhere else, so each new instance
     * starts false again.
     */
    private boolean isAgreePrevacy=false;//是否已经同意隐私协议


    public boolean isAgreePrevacy() {
        return isAgreePrevacy;
    }

    public void setAgreePrevacy(boolean agreePrevacy) {
        isAgreePrevacy = agreePrevacy;
    }

    //加群
    private String qqGroupKey;
    //客服
    private String qqAccount;
    private String FAQUrl;
    private String userAgreement;//用户协议
    private String privacyPolicy;//隐私协议
    private String userCustomer;
    //活动
    private String expressUrl;//更多活动
    private String thirdExpressUrl;//更多活动 第三方
    private String memberServiceUrl;//更多会员服务
    private String cancellationClause;//注销条款链接
    private String prevacyAbstract;



    /**
     * All string settings other than ylKey start null, so each of these getters can return null
     * until its setter has run.
     */
    public String getAppid() {
        return appid;
    }

    public String getAppkey() {
        return appkey;
    }

    public String getAuthUrl() {
        return authUrl;
    }

    public String getCancellationClause() {
        return cancellationClause;
    }

    public String getChannel() {
        return channel;
    }

    public String getCid() {
        return cid;
    }

    public String getExpressUrl() {
        return expressUrl;
    }

    public String getFAQUrl() {
        return FAQUrl;
    }

    public String getMemberServiceUrl() {
        return memberServiceUrl;
    }

    public String getPrevacyAbstract() {
        return prevacyAbstract;
    }

    public String getPrivacyPolicy() {
        return privacyPolicy;
    }

    public String getQQAccount() {
        return qqAccount;
    }

    public String getQQGroupKey() {
        return qqGroupKey;
    }

    public String getShanyanAppId() {
        return shanyanAppId;
    }

    public String getThirdExpressUrl() {
        return thirdExpressUrl;
    }

    public String getUserAgreement() {
        return userAgreement;
    }

    public String getUserCustomer() {
        return userCustomer;
    }

    public String getYlKey() {
        return ylKey;
    }

    /**
     * Accessors drop the field's own "is" prefix: isCashCoupon() reads the field isCashCoupon and
     * setCashCoupon(true) writes it, and the show flags follow the same pattern.
     */
    public boolean isCashCoupon() {
        return isCashCoupon;
    }


    public boolean isIsubcontract() {
        return isubcontract;
    }

    public boolean isShowCustomer() {
        return isShowCustomer;
    }

    public boolean isShowGuest() {
        return isShowGuest;
    }

    public boolean isShowLoginClose() {
        return isShowLoginClose;
    }

    public boolean isShowLogo() {
        return isShowLogo;
    }

    /**
     * Each setter stores its argument as given; calling it again replaces the earlier value, and
     * passing null clears it.
     */
    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setAppkey(String appkey) {
        this.appkey = appkey;
    }

    public void setAuthUrl(String authUrl) {
        this.authUrl = authUrl;
    }

    public void setCancellationClause(String cancellationClause) {
        this.cancellationClause = cancellationClause;
    }

    public void setCashCoupon(boolean cashCoupon) {
        isCashCoupon = cashCoupon;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setExpressUrl(String expressUrl) {
        this.expressUrl = expressUrl;
    }

    public void setFAQUrl(String FAQUrl) {
        this.FAQUrl = FAQUrl;
    }

    public void setIsubcontract(boolean isubcontract) {
        this.isubcontract = isubcontract;
    }

    public void setMemberServiceUrl(String memberServiceUrl) {
        this.memberServiceUrl = memberServiceUrl;
    }

    public void setPrevacyAbstract(String prevacyAbstract) {
        this.prevacyAbstract = prevacyAbstract;
    }

    public void setPrivacyPolicy(String privacyPolicy) {
        this.privacyPolicy = privacyPolicy;
    }

    public void setQQAccount(String qqAccount) {
        this.qqAccount = qqAccount;
    }

    public void setQQGroupKey(String qqGroupKey) {
        this.qqGroupKey = qqGroupKey;
    }

    public void setShanyanAppId(String shanyanAppId) {
        this.shanyanAppId = shanyanAppId;
    }

    public void setShowCustomer(boolean showCustomer) {
        isShowCustomer = showCustomer;
    }

    public void setShowGuest(boolean showGuest) {
        isShowGuest = showGuest;
    }

    public void setShowLoginClose(boolean showLoginClose) {
        isShowLoginClose = showLoginClose;
    }

    public void setShowLogo(boolean showLogo) {
        isShowLogo = showLogo;
    }

    public void setThirdExpressUrl(String thirdExpressUrl) {
        this.thirdExpressUrl = thirdExpressUrl;
    }

    public void setUserAgreement(String userAgreement) {
        this.userAgreement = userAgreement;
    }

    public void setUserCustomer(String userCustomer) {
        this.userCustomer = userCustomer;
    }

    public void setYlKey(String ylKey) {
        this.ylKey = ylKey;
    }

    /**
     * Lists most settings, appkey included, but leaves out wxAppid, the public boolean switches,
     * ylKey, isAgreePrevacy, cancellationClause and prevacyAbstract, so those never show in this
     * string.
     */
    @Override
    public String toString() {
        return "InitConfig{" +
                "appid='" + appid + '\'' +
                ", appkey='" + appkey + '\'' +
                ", cid='" + cid + '\'' +
                ", channel='" + channel + '\'' +
                ", authUrl='" + authUrl + '\'' +
                ", shanyanAppId='" + shanyanAppId + '\'' +
                ", isShowSplash=" + isShowSplash +
                ", isCashCoupon=" + isCashCoupon +
                ", isShowLogo=" + isShowLogo +
                ", isShowGuest=" + isShowGuest +
                ", isShowCustomer=" + isShowCustomer +
                ", isShowLoginClose=" + isShowLoginClose +
                ", qqGroupKey='" + qqGroupKey + '\'' +
                ", qqAccount='" + qqAccount + '\'' +
                ", FAQUrl='" + FAQUrl + '\'' +
                ", userAgreement='" + userAgreement + '\'' +
                ", privacyPolicy='" + privacyPolicy + '\'' +
                ", userCustomer='" + userCustomer + '\'' +
                ", expressUrl='" + expressUrl + '\'' +
                ", thirdExpressUrl='" + thirdExpressUrl + '\'' +
                ", memberServiceUrl='" + memberServiceUrl + '\'' +
                ", isubcontract=" + isubcontract +
                '}';
    }
}
