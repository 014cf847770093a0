/*
 * Keeps one shared, lazily created facade that owns a helper object per external service (HTTP
 * DNS, two push helpers, customer service, real-name verification, WeChat-style login and rewarded
 * ads) and forwards calls to them. Each helper is built by its init-style method, and most other
 * methods first check the field for null and then do nothing, or return "" or null, so the
 * matching init must run first. setNotification reads both jiguangPushHelper and customerHelper to
 * decide whether to ask for notification permission. The alias cache and the last-prompt time are
 * kept in stored parameters through Ut, so they last across launches.
 */
package com.talvirio.common.logic;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationManagerCompat;
import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.bean.PushConfig;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.inter.IGameAccountInfoCallBack;
import com.talvirio.common.inter.ILeaveListener;
import com.talvirio.common.inter.IPushCallback;
import com.talvirio.common.inter.IPushRegistIdCallback;
import com.talvirio.common.inter.IRewarAdsCallback;
import com.talvirio.common.logic.alipay.RealNameHelper;
import com.talvirio.common.logic.customer.CustomerHelper;
import com.talvirio.common.logic.httpdns.HttpdnsHelper;
import com.talvirio.common.logic.push.JiguangPushHelper;
import com.talvirio.common.logic.sm.SmRiskControl;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.beab.SobotCustomerBean;
import com.talvirio.plugin_framework.callback.INotificationListener;
import com.talvirio.plugin_framework.callback.IRealNameVerifyCallback;

import java.util.Map;

public class ApiMiddle
{
    private IGameAccountInfoCallBack iGameAccountInfoCallBack;
    private HttpdnsHelper httpdnsHelper;
    private SmRiskControl smRiskControl;
    private JiguangPushHelper jiguangPushHelper;
    private CustomerHelper customerHelper;
    private MobPushHelper mobPushHelper;
    private RealNameHelper realNameHelper;
    private WechatHelper wechatHelper;
    private OpenAdsHelper openAdsHelper;
    /**
     * volatile makes a thread that sees a non-null instance also see it fully constructed, which
     * the double-checked locking in getInstance needs.
     */
    private volatile static ApiMiddle instance;
    public static ApiMiddle getInstance()
    {
        if (instance == null)
        {
            synchronized (ApiMiddle.class)
            {
                // Checked again under the lock because two threads can both pass the first check;
                // only the first to enter creates the object.
                if (instance == null)
                {
                    instance = new ApiMiddle();
                }
            }
        }
        return instance;
    }
    /**
     * Private, so getInstance is the only way to obtain the shared object.
     */
    private ApiMiddle()
    {
    }




    public IGameAccountInfoCallBack getiGameAccountInfoCallBack() {
        return iGameAccountInfoCallBack;
    }

    public void setiGameAccountInfoCallBack(IGameAccountInfoCallBack iGameAccountInfoCallBack) {
        this.iGameAccountInfoCallBack = iGameAccountInfoCallBack;
    }

    public void initHttpDns(Application application)
    {
        // The helper is reused on later calls, but init below runs again on every call.
        if(httpdnsHelper == null)
        {
            httpdnsHelper = new HttpdnsHelper();
        }
        String accountID = "YOUR_HTTPDNS_APP_ID";
        String dnsID = "YOUR_HTTPDNS_DNS_ID";
        String encryptKey = "YOUR_HTTPDNS_KEY";
        String serverIp = "119.29.29.99";
        httpdnsHelper.init(application,accountID,dnsID,encryptKey,serverIp,false,1000);

    }
    public HttpdnsHelper getHttpdnsHelper()
    {
        return httpdnsHelper;
    }

    public void initSm(Application application,String organization,String appid,String public_key)
    {
    }
    public String getSmDeviceId()
    {
        return "";
    }


    /**
     * If the helper reports it did not load successfully, the field is reset to null, so
     * getRegistrationID returns "" and setAlias and deleteAlias do nothing.
     */
    public void initJiguangPush(Application application,String appkey,String channel)
    {
        if(jiguangPushHelper == null)
        {
            jiguangPushHelper = new JiguangPushHelper();
        }
        if(jiguangPushHelper.isSuccessful())
        {
            jiguangPushHelper.registerToken(application,appkey,null,null, false);
            jiguangPushHelper.setChannel(channel);
        }
        else
        {
            jiguangPushHelper = null;
        }

    }
    /**
     * Creates the helper without checking isSuccessful, so a helper can exist here even when
     * initJiguangPush would have discarded it.
     */
    public void setAuth(Context context ,boolean auth)
    {
        if(jiguangPushHelper == null)
        {
            jiguangPushHelper = new JiguangPushHelper();
        }
        jiguangPushHelper.setAuth(context, auth);
    }
    public void setLbsEnable(Context context, boolean enableLBS)
    {
        if(jiguangPushHelper == null)
        {
            jiguangPushHelper = new JiguangPushHelper();
        }
        jiguangPushHelper.setLbsEnable( context, enableLBS);
    }
    /**
     * The permission prompt runs only when the push helper or the customer helper loaded
     * successfully; if neither did, nothing happens.
     */
    public void setNotification(final Activity activity)
    {
        if(jiguangPushHelper != null && jiguangPushHelper.isSuccessful())
        {
            onNotificat(activity);
        }
        else
        {
            if(customerHelper != null && customerHelper.isSuccessful())
            {
                onNotificat(activity);
            }
        }

    }

    private void onNotificat(final Activity activity)
    {
        NotificationManagerCompat notification = NotificationManagerCompat.from(activity);
        boolean isOpened = notification.areNotificationsEnabled();
        if(isOpened == true)
        {
            XHHDLogger.getInstance().d("消息通知权限已经打开");
        }
        else
        {
            XHHDLogger.getInstance().d("消息通知权限已经关闭");
            // 48 hours in milliseconds: 48 * 60 * 60 * 1000 = 172,800,000.
            long time = 48 * 60 * 60 * 1000L;
            String KEY_NOTIFICATION_TIME = "openNotificationPermiss";
            long lastTime = Ut.getLongParam(activity,KEY_NOTIFICATION_TIME,0);
            long currentTimeMillis = Ut.getCurrentTimeMillis();
            XHHDLogger.getInstance().d("lastTime = "+ lastTime+ "; currentTimeMillis = "+ currentTimeMillis);
            // On a first run lastTime is 0, so the difference is far above the limit and the
            // prompt is shown; if the last prompt was 10 hours ago (36,000,000 ms), the method
            // returns.
            if (currentTimeMillis - lastTime < time) {
                XHHDLogger.getInstance().d("未超48小时，不申请通知权限");
                return;
            }
            // The time is saved before the dialog appears, so a cancelled prompt still starts a
            // new 48-hour wait.
            Ut.setLongParam(activity,KEY_NOTIFICATION_TIME,Ut.getCurrentTimeMillis());

            ShowUt.showDialog(activity, "xt_common_apply_notification", "xt_common_open", "xt_common_text_cancel", new XtDialog.XtDialogCallback() {
                @Override
                public void onComfirm() {
                    Intent localIntent = new Intent();
                    // Each Android version range needs its own settings intent: O and later pass
                    // the package as the standard extra, LOLLIPOP up to O pass package name and
                    // uid, KITKAT opens the app details screen, and every other level falls to the
                    // last branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        localIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.getPackageName());
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        localIntent.setAction("android.settings.APP_NOTIFICATION_SETTINGS");
                        localIntent.putExtra("app_package", activity.getPackageName());
                        localIntent.putExtra("app_uid", activity.getApplicationInfo().uid);
                    } else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                        localIntent.addCategory("android.intent.category.DEFAULT");
                        localIntent.setData(Uri.parse("package:" + activity.getPackageName()));
                    } else {
                        // Only this last branch adds FLAG_ACTIVITY_NEW_TASK; within it,
                        // GINGERBREAD and later open app details and FROYO and earlier target the
                        // older InstalledAppDetails screen.
                        localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                            localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
                            localIntent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {
                            localIntent.setAction("android.intent.action.VIEW");
                            localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
                            localIntent.putExtra("com.android.settings.ApplicationPkgName", activity.getPackageName());
                        }
                    }
                    activity.startActivity(localIntent);
                }

                @Override
                public void onCancel() {

                }
            });


        }

    }
    //获取极光推送id
    public String getRegistrationID()
    {
        if(jiguangPushHelper != null)
        {
            return jiguangPushHelper.getRegistrationID();
        }
        // Returned when push init has not run or the helper failed to load.
        return "";
    }
    //设置别名，与上次相同则跳过
    public void setAlias( Application application,int sequence,String type)
    {
        if (jiguangPushHelper != null) {
            // The last alias is cached under "jiguangalias" and saved right after the call,
            // without checking its result. deleteAlias clears this cache.
            String alias = Ut.getStringParam(application,"jiguangalias","");
            // An unchanged alias skips the call; for example, calling twice with "vip" sends only
            // once, and because the cache defaults to "", a first call with "" is skipped too.
            if(TextUtils.equals(alias,type) )
            {
                return;
            }
            jiguangPushHelper.setAlias( application, sequence,type);
            Ut.setStringParam(application,"jiguangalias",type);
        }
    }
    //删除别名
    public void deleteAlias(Application application,int sequence)
    {
        if (jiguangPushHelper != null) {
            jiguangPushHelper.deleteAlias( application, sequence);
            // Clearing the cache lets the next setAlias call send even the alias that was set
            // before.
            Ut.setStringParam(application,"jiguangalias","");
        }
    }
    /**
     * The helper is kept across calls; the API host is set before init is called, and the
     * notification flag is always turned on.
     */
    public void initSobot(Application application,String partnerId,String apiHost,boolean logEnable)
    {
        if(customerHelper == null)
        {
            customerHelper = new CustomerHelper();
        }
        customerHelper.setApi_Host(apiHost);

        customerHelper.init(application, partnerId);

        customerHelper.setShowDebug( logEnable);
        customerHelper.setNotificationFlag(application,true);
    }
    /**
     * This and the customer-service methods below do nothing until initSobot has created the
     * helper.
     */
    public void setLeaveListener(ILeaveListener iLeaveListener)
    {
        if(customerHelper != null)
        {
            customerHelper.setLeaveListener(iLeaveListener);
        }
    }

    public void setLeaveParame(String companyId,String sdkToken,String sdkSign)
    {
        if(customerHelper != null)
        {
            customerHelper.setLeaveParame( companyId,sdkToken,sdkSign);
        }
    }
    public void setPartnerid(String partnerid) {
        if(customerHelper != null) {
            customerHelper.setPartnerid(partnerid);
        }
    }
    public void openZCChat(Activity activity, SobotCustomerBean sobotCustomerBean)
    {
        if(customerHelper != null)
        {
            customerHelper.openZCChat(activity,sobotCustomerBean);
        }
    }
    public void openZCServiceCenter(Activity activity, SobotCustomerBean sobotCustomerBean)
    {
        if(customerHelper != null)
        {
            customerHelper.openZCServiceCenter(activity,sobotCustomerBean);
        }
    }
    public void checkIMConnected(Context mContext)
    {
        if(customerHelper != null)
        {
            customerHelper.checkIMConnected(mContext);
        }
    }
    public void enrollReceiver(Context mContext, INotificationListener receiverStatus)
    {
        if(customerHelper != null)
        {
            customerHelper.enrollReceiver(mContext, receiverStatus);
        }
    }
    public void unReceiver(Context mContext)
    {
        if(customerHelper != null)
        {
            customerHelper.unReceiver(mContext);
        }
    }
    public void outCurrentUser(Context mContext)
    {
        if(customerHelper != null)
        {
            customerHelper.outCurrentUser(mContext);
        }
    }
    public void setSwitchMarkStatus(boolean status)
    {
        if(customerHelper != null)
        {
            customerHelper.setSwitchMarkStatus(status);
        }
    }
    /**
     * Needs no separate init; the helper is created on first use and reused afterwards.
     */
    public void startRealVerify(Activity activity, String appId, String userid, IRealNameVerifyCallback callback)
    {
        if(realNameHelper == null)
        {
            realNameHelper = new RealNameHelper();
        }
        realNameHelper.onRealVerify(activity, appId,userid,callback);
    }
    public void addPushReceiver(Application application, PushConfig pushConfig, IPushCallback pushCallback)
    {
        if(mobPushHelper == null)
        {
            mobPushHelper = new MobPushHelper();
        }
        // initPush runs on every call, then the callback is added; the later push methods do
        // nothing until this method has run once.
        mobPushHelper.initPush(application,pushConfig);
        mobPushHelper.addPushReceiver(pushCallback);
    }
    public void removePushReceiver()
    {
        if(mobPushHelper != null)
        {
            mobPushHelper.removePushReceiver();
        }
    }
    public void setPolicyGrantResult(boolean agree)
    {
        if(mobPushHelper != null)
        {
            mobPushHelper.setPolicyGrantResult(agree);
        }
    }
    public void getRegistrationId(IPushRegistIdCallback iPushRegistIdCallback)
    {
        if(mobPushHelper != null)
        {
            mobPushHelper.getRegistrationId(iPushRegistIdCallback);
        }
    }
    public void setAccountId(String accountId)
    {
        if(mobPushHelper != null)
        {
            mobPushHelper.setAccountId( accountId);
        }
    }
    public void notificationClickAck(Intent intent)
    {
        if(mobPushHelper != null)
        {
            mobPushHelper.notificationClickAck( intent);
        }
    }
    public void setShowBadge(boolean isShow)
    {
        if(mobPushHelper != null)
        {
            mobPushHelper.setShowBadge( isShow);
        }
    }
    /**
     * Returns null when addPushReceiver has never run, so callers must check for null.
     */
    public Map<String, String> parseSchemePluginPush(Intent intent)
    {
        if(mobPushHelper != null)
        {
            return  mobPushHelper.parseSchemePluginPush(intent);
        }
        return null;
    }

    public Map<String, String> parseMainPluginPush(Intent intent)
    {
        if(mobPushHelper != null)
        {
            return  mobPushHelper.parseMainPluginPush(intent);
        }
        return null;
    }


    /**
     * Only the first call builds the API; later calls return the same helper and ignore their
     * context and appId.
     */
    public WechatHelper createWXApi(Context context, String appId)
    {
        if(wechatHelper == null)
        {
            wechatHelper = new WechatHelper();
            wechatHelper.createWXApi( context, appId);
        }
        return wechatHelper;
    }
    /**
     * Does nothing if createWXApi has not been called.
     */
    public void sendLogin(IAuthWXListener iAuthWXListener)
    {
        if(wechatHelper != null)
        {
            wechatHelper.onLogin(iAuthWXListener);
        }
    }
    /**
     * Only the first call initializes and starts the ads helper; later calls, even with another
     * key, change nothing.
     */
    public void initAds(Context context, String adsKey)
    {
        if(openAdsHelper == null)
        {
            XHHDLogger.getInstance().d("穿山甲初始化成功哈哈");
            openAdsHelper = new OpenAdsHelper();
            openAdsHelper.initAds(context, adsKey, true);
            openAdsHelper.start(context);

        }

    }
    /**
     * Without a prior initAds the request is only logged and the callback is never called.
     */
    public void createAds(AdsBean adsBean, IRewarAdsCallback iRewarAdsCallback)
    {
        if(openAdsHelper != null)
        {
            openAdsHelper.createAds(adsBean,iRewarAdsCallback);
        }
        else
        {
            XHHDLogger.getInstance().d("穿山甲初始化失败哈哈");
        }
    }


}
