/*
 * Keeps the SDK's process-wide session state in one lazily created singleton: the init config, the
 * server-sent ConfigureBean, the logged-in user and their account bindings, device identifiers,
 * registered UI listeners and the list of open dialogs. Most URL and option getters resolve in a
 * fixed order: the server ConfigureBean first, then the InitConfig, then a built-in default. Which
 * of setConfigureBean and setInitConfig has run therefore decides the answer. Setting the current
 * user through setCurrUserBean also derives the registration-mode flags. Device identifiers are
 * fetched on first request and cached in fields, and getUploadBean copies those cached fields.
 */
package com.talvirio.center.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.dialog.BaseDialog;
import com.talvirio.center.sdk.listener.BindMobileListener;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.listener.IdismisDialogListenter;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.IreceptionDeskListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.listener.ShowToGuestListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.mvp.ui.fragment.BaseSdkFragment;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.track.task.UploadBean;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.plugin_framework.beab.ConfigureBean;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Only one instance exists, obtained through getInstance; the constructor is private and only
 * creates the main-thread handler.
 */
public class DataCenter {
    /**
     * Volatile, so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile DataCenter mDataCenter;

    private Activity gameMainActivity;
    private String deviceId;
    private InitConfig initConfig;
    public float windowWidth = 342;
    public float windowHeight = 256;
    private UserBean currUserBean;

    private Bitmap bitmapLogin;
    private Bitmap bitmapUserCenter;

    private boolean isLogined;
    /**
     * String flags used in the user bean. isTrue counts only FALSE and empty input as false, and
     * setRealNameVerify and setWeixinName write TRUE.
     */
    private final String FALSE = "0";
    private final String TRUE = "1";
    /**
     * These three registration-mode flags are derived from the current user's regSource by
     * parseUserState. At most one of them is true at any time, and all start false.
     */
    private boolean isGuestReg;
    private boolean isDalmetroReg;
    private boolean isPhoneReg;
    /**
     * Defaults to true, so isOpenShanyan depends only on a configured Shanyan app id and a set
     * helper until setShanyanAvailable(false) is called.
     */
    private boolean isShanyanAvailable = true;
    private boolean isSwitchAccount = true;

    private final Handler mainThreadHandler;
    private Application application;

    private String channel = "";

    private ShanyanHelper shanyanHelper;
    private String cancelMsg;
    private String cancelDesc;
    /**
     * True only while dismissWholeDialog is looping, so dismissDialog calls made during that loop
     * return at once.
     */
    private boolean isDismiss = false;
    /**
     * Holds dialogs registered through setListDialog, in the order they were added. The dismiss
     * listener receives this same list object, not a copy, after each change.
     */
    private final List<BaseDialog> listBaseDialog = new ArrayList<>();

    public BaseSdkFragment previewSdkFragment = null;

    private String androidId = "";
    private EnumType.Cache typeCache;
    private IdismisDialogListenter mIdismisDialogListenter;
    private BindMobileListener bindMobileListener;
    private IPhoneManage changePhoneListener;
    private IRealNameVerify realNameVerifyListener;
    private IPrivacyListener privacyListener;
    private IWelcomeListener welcomeListener;
    private PhoneVerifyListener phoneVerifyListener;

    private ConfigureBean configureBean;
    private String imei = "";

    private AccountBean accountBean;

    private boolean showBack = true;
    private IBindAccountListener bindAccountListener;
    private ShowToGuestListener showToGuestListener;
    public SobotCustomerBean customerBean;

    private IpurchaseListener ipurchaseListener;

    private IreceptionDeskListener ireceptionDeskListener;
    /**
     * Filled by setRoleData and copied into the customer-service bean by setSobotCustomerBean;
     * they stay null until setRoleData runs.
     */
    public String roleName,roleID;
    public String serverName,serverId;


    /**
     * Lazily filled caches; getUploadBean reads them directly without fetching, so they are null
     * or empty until their getters have run.
     */
    private String udid;
    private String oaid;
    private String distinctId;

    private DataCenter() {
        // The handler is bound to the main looper, so posted runnables run on the UI thread
        // whichever thread calls runOnMainThread.
        mainThreadHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two racing threads from each creating an instance.
     */
    public static DataCenter getInstance() {
        if (mDataCenter == null) {
            synchronized (DataCenter.class) {
                if (mDataCenter == null) {
                    mDataCenter = new DataCenter();
                }
            }
        }
        return mDataCenter;
    }

    /**
     * Any exception from DeviceUtils leaves udid as an empty string, and empty results are stored
     * as empty strings too. getUdid then retries on every later call, because it only caches a
     * non-empty value.
     */
    private void initUdid() {
        String udid = "";
        try {
            udid = DeviceUtils.getUDID(gameMainActivity);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(udid)) {
            udid = "";
        }
        this.udid = udid;
    }

    /**
     * Returns false only for empty input or exactly "0". For example "1", "2" or "yes" all return
     * true, so any non-empty value other than "0" counts as set.
     */
    private boolean isTrue(String param) {
        if (StringUtil.isStringEmpty(param)) {
            return false;
        }

        if (FALSE.equals(param)) {
            return false;
        }

        return true;
    }
    private boolean isLogBindMob;

    public boolean getIsLogBindMob(){
        return isLogBindMob;
    }
    public void setIsLogBindMob(boolean isLogBindMob){
        this.isLogBindMob = isLogBindMob;
    }
    /**
     * Maps the user's regSource through EnumType.RegSourceMode.obtain and sets the three
     * registration flags. Guest, general and phone modes each set exactly one flag, and channel
     * mode clears all three.
     */
    private void parseUserState(UserBean userBean) {
        if (null != userBean) {
            String regSource = StringUtil.isStringEmpty(userBean.getRegSource()) ? "" : userBean.getRegSource();

            EnumType.RegSourceMode regSourceMode = EnumType.RegSourceMode.obtain(regSource);
            switch (regSourceMode) {
                case GUEST_REGISTER_MODE:
                    isGuestReg = true;
                    isDalmetroReg = false;
                    isPhoneReg = false;
                    break;

                case GENERAL_REGISTER_MODE:
                    isGuestReg = false;
                    isDalmetroReg = true;
                    isPhoneReg = false;
                    break;

                case PHONE_REGISTER_MODE:
                    isGuestReg = false;
                    isDalmetroReg = false;
                    isPhoneReg = true;
                    break;

                case CHANNEL_MODE:
                    isGuestReg = false;
                    isDalmetroReg = false;
                    isPhoneReg = false;
                    break;

                // An unexpected mode only logs an error and leaves the flags from the previous
                // user unchanged.
                default:
                    Logger.e("regSource is not expected.");
                    break;
            }
        } else {
            isGuestReg = false;
            isDalmetroReg = false;
            isPhoneReg = false;
        }
    }

    public void setIdismisDialogListenter(IdismisDialogListenter listener) {
        this.mIdismisDialogListenter = listener;
    }

    /**
     * Removes the dialog from the tracked list and reports the remaining list to the dismiss
     * listener. While dismissWholeDialog is running it does nothing, which keeps it from changing
     * the list that loop is iterating. A null dialog removes nothing, but the listener is still
     * notified.
     */
    public void dismissDialog(BaseDialog baseDialog) {
        if (isDismiss) {
            return;
        }
        if (baseDialog != null && !isDismiss) {
            listBaseDialog.remove(baseDialog);
        }
        if (mIdismisDialogListenter != null) {
            mIdismisDialogListenter.onDialogNumber(listBaseDialog);
        }
    }

    public void setListDialog(BaseDialog baseDialog) {
        if (baseDialog != null) {
            listBaseDialog.add(baseDialog);
        }
    }

    /**
     * Raises isDismiss before each dismiss call, so any dismissDialog call during the loop returns
     * early. It then clears the list, resets the flag and reports the now-empty list to the
     * listener once.
     */
    public void dismissWholeDialog() {
        for (BaseDialog dialog : listBaseDialog) {
            isDismiss = true;
            dialog.dismiss();
        }
        listBaseDialog.clear();
        isDismiss = false;
        if (mIdismisDialogListenter != null) {
            mIdismisDialogListenter.onDialogNumber(listBaseDialog);
        }
    }

    public void setEnumTypeCache(EnumType.Cache cache) {
        typeCache = cache;
    }
    public void setResources(Resources value){}
    public void setProxyActivity(Activity sActivity){}
    public void setHttpdnsHelper(HttpdnsHelper httpdnsHelper){}
    public EnumType.Cache getEnumTypeCache() {
        return typeCache;
    }

    /**
     * Like the other user getters below, this returns an empty string when no user is set and
     * otherwise whatever the bean holds.
     */
    public String getAccount() {
        return null == currUserBean ? "" : currUserBean.getAccount();
    }

    public AccountBean getAccountBean() {
        return accountBean;
    }

    public Activity getGameMainActivity() {
        return gameMainActivity;
    }

    public void setGameMainActivity(Activity activity) {
        gameMainActivity = activity;
    }

    /**
     * The app id, app key and cid getters return an empty string until setInitConfig has supplied
     * a config.
     */
    public String getAppId() {
        return null == initConfig ? "" : initConfig.getAppid();
    }

    public String getAppKey() {
        return null == initConfig ? "" : initConfig.getAppkey();
    }

    public String getCid() {
        return null == initConfig ? "" : initConfig.getCid();
    }

    public String getToken() {
        return null == currUserBean ? "" : currUserBean.getToken();
    }

    public UserBean getCurrUserBean() {
        return currUserBean;
    }

    public boolean isDalmetroSdk() {
        return isDalmetroSdk;
    }

    public void setDalmetroSdk(boolean isDalmetroSdk) {
        this.isDalmetroSdk = isDalmetroSdk;
    }

    private boolean isDalmetroSdk = true;

    /**
     * The configured URL wins. If it is empty, the built-in URL is chosen by isDalmetroSdk, which
     * defaults to true.
     */
    public String getAuthUrl() {
        String url = "";
        if (null != initConfig) {
            url = initConfig.getAuthUrl();
        }

        if (TextUtils.isEmpty(url)) {
            if (isDalmetroSdk) {
                url = "https://sdk.sample-play.example";
            } else {
                url = "https://sdk.sample-games.example";
            }
        }
        return url;
    }

    public boolean isLogined() {
        return isLogined;
    }

    public void setLogined(boolean logined) {
        this.isLogined = logined;
    }

    /**
     * The user must be set through this method rather than directly, because it also recomputes
     * the guest, general and phone registration flags from the new bean.
     */
    public void setCurrUserBean(UserBean userBean) {
        this.currUserBean = userBean;
        parseUserState(userBean);
    }

    public boolean isGuestReg() {
        return isGuestReg;
    }

    public boolean isDalmetroReg() {
        return isDalmetroReg;
    }

    public boolean isPhoneReg() {
        return isPhoneReg;
    }


    /**
     * Needs all three conditions: a non-empty Shanyan app id in the InitConfig, the availability
     * switch still true, and a helper set through setShanyanHelper. With no InitConfig it returns
     * false.
     */
    public boolean isOpenShanyan() {
        boolean isOpen = false;
        if (null != initConfig) {
            isOpen = !StringUtil.isStringEmpty(initConfig.getShanyanAppId());
        }
        return isOpen && isShanyanAvailable && null != shanyanHelper;
    }

    public void setShanyanAvailable(boolean shanyanAvailable) {
        isShanyanAvailable = shanyanAvailable;
    }

    public boolean isSwitchAccount() {
        return isSwitchAccount;
    }

    public void setSwitchAccount(boolean switchAccount) {
        isSwitchAccount = switchAccount;
    }


    public String getUserName() {
        return null == currUserBean ? "" : currUserBean.getUserName();
    }

    public String getMoblie() {
        return null == currUserBean ? "" : currUserBean.getMobile();
    }

    public InitConfig getInitConfig() {
        return this.initConfig;
    }

    public void setInitConfig(InitConfig initConfig) {
        this.initConfig = initConfig;
    }

    public String getPassword() {
        return null == currUserBean ? "" : currUserBean.getPassword();
    }

    public String getRegSource() {
        return null == currUserBean ? "" : currUserBean.getRegSource();
    }

    /**
     * Copies the InitConfig channel into the field only while the field is empty. Once a non-empty
     * channel is cached, a later setInitConfig does not change it; only setChannel does.
     */
    public String getChannel() {
        if (StringUtil.isStringEmpty(channel)) {
            if (null != initConfig) {
                channel = initConfig.getChannel();
            }
        }
        return channel;
    }

    /**
     * Fetches the udid only while the cached value is empty. A failed lookup therefore retries on
     * the next call instead of staying empty for good.
     */
    public String getUdid() {
        if (StringUtil.isStringEmpty(udid)) {
            initUdid();
        }
        return udid;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Posts through the main-looper handler, so the runnable runs later on the UI thread even when
     * the caller is already on it. The delayed overload does the same after delayMillis.
     */
    public void runOnMainThread(Runnable r) {
        if (mainThreadHandler != null) {
            mainThreadHandler.post(r);
        } else if (null != gameMainActivity) {
            gameMainActivity.runOnUiThread(r);
        }
    }

    public void runOnMainThread(Runnable r, int delayMillis) {
        if (mainThreadHandler != null) {
            mainThreadHandler.postDelayed(r, delayMillis);
        } else if (null != gameMainActivity) {
            gameMainActivity.runOnUiThread(r);
        }
    }

    public String getXyid() {
        return null == currUserBean ? "" : currUserBean.getXyid();
    }

    /**
     * No user gives false. Otherwise the bean's verified string goes through isTrue, so for
     * example "1" is verified and "0" or empty is not.
     */
    public boolean isVerified() {
        if (null == currUserBean) {
            return false;
        }
        return isTrue(currUserBean.getVerified());
    }

    public ShanyanHelper getShanyanHelper() {
        return shanyanHelper;
    }

    public void setShanyanHelper(ShanyanHelper shanyanHelper) {
        this.shanyanHelper = shanyanHelper;
    }

    /**
     * Can only mark the current user as verified. Passing false, or calling with no user set,
     * leaves the flag as it was.
     */
    public void setRealNameVerify(boolean isVerifyable) {
        if (null == currUserBean) {
            return;
        }

        if (isVerifyable) {
            currUserBean.setVerified(TRUE);
        }
    }

    public void setCancelTip(String tip, String desc) {
        cancelMsg = tip;
        cancelDesc = desc;
    }

    public String getCancelMsg() {
        return cancelMsg;
    }

    public String getCancelDesc() {
        return cancelDesc;
    }


    /**
     * When no InitConfig is set, this and isShowLoginClose default to true.
     */
    public boolean isShowXyLogo() {
        if (null != initConfig) {
            return initConfig.isShowLogo();
        }

        return true;
    }

    public boolean isShowLoginClose() {
        if (null != initConfig) {
            return initConfig.isShowLoginClose();
        }

        return true;
    }

    /**
     * Once a ConfigureBean is set, the InitConfig is ignored. A guest status of 0 hides guest
     * login and any other status shows it. For example, status 1 returns true even when
     * InitConfig.isShowGuest() is false.
     */
    public boolean isShowGuest() {
        //首先使用服务端下发的配置信息,如果没有则使用默认配置
        if (configureBean != null) {
            if (configureBean.guestLoginBean.status == 0){
                return false;
            }
        } else if (null != initConfig) {
            return initConfig.isShowGuest();
        }

        return true;
    }

    /**
     * Uses the same precedence as isShowGuest, but reads the Sobot status. A non-zero server
     * status shows customer service whatever the InitConfig says.
     */
    public boolean isShowCustomer() {
        //首先使用服务端下发的配置信息,如果没有则使用默认配置
        if (configureBean != null) {
            if (configureBean.customerServiceBean.sobotBean.status == 0){
                return false;
            }
        }else if (null != initConfig) {
            return initConfig.isShowCustomer();
        }

        return true;
    }

    /**
     * Each source is used only if the previous one produced an empty string: the server contact
     * URL, then the InitConfig value, then the built-in URL. The result is therefore never empty.
     */
    public String getCustomerUrl() {
        String url = "";
        if (configureBean != null) {
            url = configureBean.customerServiceBean.contactCustomerBean.contact_customer_url;
        }

        if (StringUtil.isStringEmpty(url)) {
            if (null != initConfig) {
                url = initConfig.getUserCustomer();
            }
        }
        if (StringUtil.isStringEmpty(url)) {
            url = "https://wpa1.qq.com/sample01?_type=wpa&qidian=true";
        }

        return url;
    }
    //是否调取代金券接口
    public boolean isCashCoupon() {
        if (null != initConfig) {
            return initConfig.isCashCoupon();
        }
        return false;
    }

    /**
     * Follows the same server, then InitConfig, then built-in fallback chain as getCustomerUrl, so
     * a non-empty account is always returned.
     */
    public String getQQAccount() {
        String account = "";
        if (configureBean != null) {
            account = configureBean.customerServiceBean.qqCustomerBean.qq_customer_qqcode;
        }

        if (StringUtil.isStringEmpty(account)) {
            if (null != initConfig) {
                account = initConfig.getQQAccount();
            }
        }

        if (StringUtil.isStringEmpty(account)) {
            account = "100000000";
        }
        return account;
    }

    /**
     * Unlike the QQ account, this has no built-in default, so it stays empty when neither source
     * supplies a key.
     */
    public String getQQGroupKey(){
        String groupKey = "";

        if (configureBean != null){
            groupKey = configureBean.customerServiceBean.joinQqGroupBean.join_qq_group_key;
        }

        if (StringUtil.isStringEmpty(groupKey)) {
            if (null != initConfig) {
                groupKey = initConfig.getQQGroupKey();
            }
        }
        return groupKey;
    }

    /**
     * Server privacy policy first, then the InitConfig value, then the built-in page.
     */
    public String getPrivacyAgreement() {

        String url = "";
        if (configureBean != null) {
            url = configureBean.privacyBean.privacy_policy;
        }

        if (StringUtil.isStringEmpty(url)) {
            if (null != initConfig) {
                url = initConfig.getPrivacyPolicy();
            }
        }

        if (StringUtil.isStringEmpty(url)) {
            url = "https://user.sample-games.example/web/policy.html";
        }


        return url;
    }
    /**
     * Needs the game activity; returns an empty string until setGameMainActivity has been called.
     */
    public String getAppVersionName(){
        return null == gameMainActivity ? "" : Ut.getAppVersionName(gameMainActivity);
    }
    /**
     * Same fallback chain as getPrivacyAgreement, applied to the user agreement.
     */
    public String getAgreementUrl() {
        String url = "";
        if (configureBean != null) {
            url = configureBean.privacyBean.user_agreement;
        }

        if (StringUtil.isStringEmpty(url)) {
            if (null != initConfig) {
                url = initConfig.getUserAgreement();
            }
        }

        if (StringUtil.isStringEmpty(url)) {
            url = "https://user.sample-games.example/web/agreement.html";
        }
        return url;
    }

    /**
     * Read only from the server ConfigureBean; there is no InitConfig or built-in fallback, so it
     * is empty when that bean is absent.
     */
    public String getMemberServiceUrl(){
        String url = "";
        if (configureBean != null) {
            url = configureBean.customerServiceBean.vipBean.vip_url;
        }
        return url;
    }
    /**
     * Falls back to the InitConfig but has no built-in default, so it may return an empty value.
     */
    public String getFAQUrl() {
        String url = "";
        if (configureBean != null) {
            url = configureBean.customerServiceBean.faqBean.faq_url;
        }

        if (StringUtil.isStringEmpty(url)) {
            if (null != initConfig) {
                url = initConfig.getFAQUrl();
            }
        }
        return url;
    }

    public IRealNameVerify getRealNameVerifyListener() {
        return realNameVerifyListener;
    }

    public void setRealNameVerifyListener(IRealNameVerify realNameVerifyListener) {
        this.realNameVerifyListener = realNameVerifyListener;
    }

    public ShowToGuestListener getShowToGuestListener() {
        return showToGuestListener;
    }

    public void setShowToGuestListener(ShowToGuestListener showToGuestListener) {
        this.showToGuestListener = showToGuestListener;
    }

    public BindMobileListener getBindMobileListener() {
        return bindMobileListener;
    }



    public void setBindMobileListener(BindMobileListener bindMobileListener) {
        this.bindMobileListener = bindMobileListener;
    }

    public IPhoneManage getChangePhoneListener() {
        return changePhoneListener;
    }


    public void setChangePhoneListener(IPhoneManage changePhoneListener) {
        this.changePhoneListener = changePhoneListener;
    }

    public IPrivacyListener getPrivacyListener() {
        return privacyListener;
    }

    public void setPrivacyListener(IPrivacyListener privacyListener) {
        this.privacyListener = privacyListener;
    }

    public Bitmap getBitmapLogin() {
        return bitmapLogin;
    }

    public void setBitmapLogin(Bitmap bitmapLogin) {
        this.bitmapLogin = bitmapLogin;
    }

    public Bitmap getBitmapUserCenter() {
        return bitmapUserCenter;
    }

    public void setBitmapUserCenter(Bitmap bitmapUserCenter) {
        this.bitmapUserCenter = bitmapUserCenter;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    public PhoneVerifyListener getPhoneVerifyListener() {
        return phoneVerifyListener;
    }

    public void setPhoneVerifyListener(PhoneVerifyListener phoneVerifyListener) {
        this.phoneVerifyListener = phoneVerifyListener;
    }

    public IWelcomeListener getWelcomeListener() {
        return welcomeListener;
    }

    public void setWelcomeListener(IWelcomeListener welcomeListener) {
        this.welcomeListener = welcomeListener;
    }
    /**
     * Must run before setSobotCustomerBean, which copies these four values.
     */
    public void setRoleData(String roleName,String roleID,String serverName,String serverId){
        this.roleName = roleName;
        this.roleID = roleID;
        this.serverName = serverName;
        this.serverId = serverId;
    }
    /**
     * Fills the given bean, which must not be null, with the current account, role and server
     * data, cid and app id. It then keeps that bean as customerBean and logs it. Values are copied
     * at call time, so later role changes are not reflected in it.
     */
    public void setSobotCustomerBean(SobotCustomerBean sobotCustomerBean){
        sobotCustomerBean.account = getAccount();
        sobotCustomerBean.roleName = roleName;
        sobotCustomerBean.roleID = roleID;
        sobotCustomerBean.serverName = serverName;
        sobotCustomerBean.serverId = serverId;
        sobotCustomerBean.cid = getCid();
        sobotCustomerBean.gameid = getAppId();
        customerBean = sobotCustomerBean;
        XHHDLogger.getInstance().d(sobotCustomerBean.toString());
    }
    public void setIpurchaseListener(IpurchaseListener ipurchaseListener) {
        this.ipurchaseListener = ipurchaseListener;
    }

    public IpurchaseListener getIpurchaseListener(){
        return ipurchaseListener;
    }
    public void setIreceptionDeskListener(IreceptionDeskListener ireceptionDeskListener) {
        this.ireceptionDeskListener = ireceptionDeskListener;
    }

    public IreceptionDeskListener getIreceptionDeskListener(){
        return ireceptionDeskListener;
    }

    /**
     * The orientation resource string must be exactly "landscape" or "portrait"; any other value,
     * including a missing or differently cased one, throws IllegalStateException.
     */
    public boolean isLandscape(Context context){
        String orientation = ResourceUtils.getValueStringByResId(context,"xt_love_orientation");
        boolean islandscape;
        if ("landscape".equals(orientation)) {
            islandscape = true;
        } else if ("portrait".equals(orientation)) {
            islandscape = false;
        } else {
            throw new IllegalStateException("xt_love_orientation方向字段异常.");
        }
        XHHDLogger.getInstance().d("islandscape:" + islandscape);
        return islandscape;
    }

    public ConfigureBean getConfigureBean(){
        return configureBean;
    }
    public void setConfigureBean(ConfigureBean configureBean){
        this.configureBean=configureBean;
    }

    /**
     * Needs setApplication to have been called, since the current orientation comes from the
     * application context rather than the orientation resource that isLandscape reads. In
     * landscape, every view type from 1 through 15 returns true; for example 16 or 0 returns
     * false, and every type returns false in portrait.
     */
    public Boolean isNeedDoLandSpace(int viewType) {
        if (ScreenOrientationUtil.isLandscape(getApplication().getApplicationContext())) {
            // view types that get the landscape layout
            if (3 == viewType
                    || 1 == viewType
                    || 2 == viewType
                    || 9 == viewType
                    || 4 == viewType
                    || 8 == viewType
                    || 7 == viewType
                    || 10 == viewType
                    || 5 == viewType
                    || 14 == viewType
                    || 6 == viewType
                    || 12 == viewType
                    || 15 == viewType
                    || 11 == viewType
                    || 13 == viewType) {
                return true;
            }
            return false;
        } else {
            return false;
        }
    }
    public void setShowBack(boolean showBack) {
        this.showBack = showBack;
    }

    public boolean isShowBack() {
        return showBack;
    }

    public IBindAccountListener getBindAccountListener() {
        return bindAccountListener;
    }

    public void setBindAccountListener(IBindAccountListener bindAccountListener) {
        this.bindAccountListener = bindAccountListener;
    }

    /**
     * Stored and returned as the same object; nothing here parses or copies it.
     */
    private JSONArray jsonMobileAccountList;
    public JSONArray getJsonMobileAccountList(){
        return jsonMobileAccountList;
    }

    public void setJsonMobileAccountList(JSONArray jsonMobileAccountList){
        this.jsonMobileAccountList = jsonMobileAccountList;
    }

    /**
     * Counts as bound only when the field is exactly "1". isBindMobile and isBindEmail use isTrue
     * instead, so a value such as "2" counts as bound for mobile and email but not for Weixin.
     */
    public boolean isBindWeixin(){
       if (null != currUserBean){
            return "1".equals(currUserBean.getBindWeixin());

       }

        return false;
    }

    /**
     * Returns the first entry in the account's bind list whose type is "weixin". It returns null
     * when there is no account bean, no list or no match. getBindMobile and getBindEmail do the
     * same for "mobile" and "email".
     */
    public AccountBean.BindData getBindWeixin(){
        if (accountBean != null) {
            if (accountBean.bindList != null)  {
                for (AccountBean.BindData data : accountBean.bindList) {
                    if ("weixin".equals(data.type)) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    public String getWeixinName() {
        return null == currUserBean ? "" : currUserBean.getWeixin();
    }

    public void setAccountBean(AccountBean accountBean) {
        this.accountBean = accountBean;
    }

    public boolean isBindMobile(){
        if (null != currUserBean){
            return isTrue(currUserBean.getBindMobile());
        }

        return false;

    }

    public AccountBean.BindData getBindMobile(){
        if (accountBean != null) {
            if (accountBean.bindList != null)  {
                for (AccountBean.BindData data : accountBean.bindList) {
                    if ("mobile".equals(data.type)) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    public boolean isBindEmail(){
        if (null != currUserBean){
            return isTrue(currUserBean.getBindEmail());
        }

        return false;
    }

    public AccountBean.BindData getBindEmail(){
        if (accountBean != null) {
            if (accountBean.bindList != null)  {
                for (AccountBean.BindData data : accountBean.bindList) {
                    if ("email".equals(data.type)) {
                        return data;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Marks the current user as Weixin-bound and stores the name. It then saves the user both as
     * the login user and under its enum type through AccountCacheUtil. With no user set, it only
     * logs.
     */
    public void setWeixinName(String weixinName) {
        if (null != currUserBean) {
            currUserBean.setBindWeixin(TRUE);
            currUserBean.setWeixin(weixinName);
            AccountCacheUtil.saveLoginUser(currUserBean);
            AccountCacheUtil.saveUser(currUserBean.getEnumType(), currUserBean);
        }

        Logger.d("weixinName:" + weixinName);
    }

    /**
     * Caches only after a lookup, storing a null result as an empty string. With no game activity
     * it returns an empty string without caching, so a later call after the activity is set still
     * performs the lookup.
     */
    public String getAndroidId() {
        XHHDLogger.getInstance().d("获取了安卓ID");
        if (!StringUtil.isStringEmpty(androidId)) {
            return androidId;
        }

        if (null == gameMainActivity) {
            return "";
        }

        androidId = DeviceUtils.getAndroidId(gameMainActivity);
        if (null == androidId) {
            androidId = "";
        }

        return androidId;
    }

    /**
     * Looks up the id in three steps: the in-memory value, then the value stored under the
     * "gsdk_deviceId" key, then a newly generated id. A generated id is saved only when non-empty,
     * so the same id comes back on later launches, and the method never returns null.
     */
    public String getDeviceId(){
        // 如果是空的,从sp中获取deviceId
        if(StringUtil.isStringEmpty(deviceId)){
            deviceId = Ut.getStringParam(gameMainActivity, "gsdk_deviceId", "");
            // 如果是空的,生成一个新的
            if(StringUtil.isStringEmpty(deviceId)){
                deviceId = Ut.getDeviceId(gameMainActivity);
                // 保存到sp中去
                if(!StringUtil.isStringEmpty(deviceId)){
                    Ut.setStringParam(gameMainActivity, "gsdk_deviceId", deviceId);
                }
            }
        }
        if(TextUtils.isEmpty(deviceId)){
            deviceId = "";
        }
        return deviceId;
    }
    /**
     * Caches a non-empty result from DeviceUtils. With no game activity it returns an empty string
     * and caches nothing.
     */
    public String getOaid() {
        if (!StringUtil.isStringEmpty(oaid)) {
            return oaid;
        }

        if (null == gameMainActivity) {
            return "";
        }

        oaid = DeviceUtils.getOaid(gameMainActivity);
        return oaid;
    }

    /**
     * Not cached; each call queries DeviceUtils again.
     */
    public String getMac() {
        if (null == gameMainActivity) {
            return "";
        }

        return DeviceUtils.getMac(gameMainActivity);
    }

    /**
     * Cached after the first non-empty id returned by TomatoAnalytics; an empty result is retried
     * on the next call.
     */
    public String getDistinctId(){
        if(StringUtil.isStringEmpty(distinctId)){
            distinctId = TomatoAnalytics.getInstance().getDistinctId();
        }
        return distinctId;
    }

    /**
     * Server personal-information URL first, then the InitConfig value, then the built-in page.
     */
    public String getExpressUrl(){
        String expressUrl = "";
        if (configureBean != null) {
            expressUrl = configureBean.privacyBean.personal_information;
        }

        if (StringUtil.isStringEmpty(expressUrl)) {
            if (null != initConfig) {
                expressUrl = initConfig.getExpressUrl();
            }
        }
        if (StringUtil.isStringEmpty(expressUrl)) {
            expressUrl = "https://user.sample-games.example/web/personalInformation.html";
        }
        return expressUrl;
    }
    /**
     * Same fallback chain as getExpressUrl, for the information-sharing page.
     */
    public String getThirdExpressUrl(){
        String thirdExpressUrl = "";
        if (configureBean != null) {
            thirdExpressUrl = configureBean.privacyBean.information_sharing;
        }

        if (StringUtil.isStringEmpty(thirdExpressUrl)) {
            if (null != initConfig) {
                thirdExpressUrl = initConfig.getThirdExpressUrl();
            }
        }
        if (StringUtil.isStringEmpty(thirdExpressUrl)) {
            thirdExpressUrl = "https://user.sample-games.example/web/informationSharing.html";
        }
        return thirdExpressUrl;
    }
    /**
     * 获取是的字段
     */
    public String getTRUE(){
        return TRUE;
    }

    /**
     * The lookup happens only while the cached value is empty and a game activity is set; a null
     * result is stored as an empty string.
     */
    public String getImei() {
        if (null != gameMainActivity && TextUtils.isEmpty(imei)) {
            String imei = DeviceUtils.getImei(gameMainActivity);
            if (null == imei) {
                imei = "";
            }
            this.imei = imei;
        }

        return imei;
    }

    /**
     * Channel, cid, app id, open id and app version are resolved through their getters. The device
     * id, oaid, udid and imei are copied straight from the cache fields, so call getDeviceId,
     * getOaid, getUdid and getImei first if those values should be filled in.
     */
    public UploadBean getUploadBean(){
        UploadBean uploadBean = new UploadBean();
        uploadBean.channel = getChannel();
        uploadBean.cid = getCid();
        uploadBean.game_id = getAppId();
        uploadBean.os_version = Build.VERSION.RELEASE;
        uploadBean.open_id = getXyid();
        uploadBean.version = getAppVersionName();
        uploadBean.sdk_version = "3.5.4";
        uploadBean.device_id = deviceId;
        uploadBean.oaid = oaid;
        uploadBean.udid = udid;
        uploadBean.imei = imei;
        return uploadBean;
    }

}
