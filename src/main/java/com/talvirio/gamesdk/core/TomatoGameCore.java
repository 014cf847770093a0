/*
 * Game-facing singleton that turns each TomatoGame call into work on the fuse singletons, the
 * XUser and XPay plugins, the share plugin and helper libraries. Start-up runs in a fixed order.
 * attachBaseContext stores the Application and loads the channel Application adapter.
 * onApplicationCreate stores the game's config and sets up crash reporting, analytics and DNS.
 * init then records the game Activity and listener, loads plugins and shows the privacy dialog.
 * Only after agreement is XUser initialized and are listeners told, so login and payment assume
 * that path has finished. Activity lifecycle calls fan out to every registered
 * ActivityLifeCycleImpl, and the two request codes route activity results to the payment query and
 * QR login.
 */
package com.talvirio.gamesdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import com.github.shenyuanqing.zxingsimplify.zxing.Activity.CaptureActivity;
import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.common.Ut;
import com.talvirio.common.bean.AdsBean;
import com.talvirio.common.inter.IEvaluateListener;
import com.talvirio.common.inter.IRewarAdsCallback;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.bugly.BuglyHelper;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.WebViewUt;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.XhhdFuseConfig;
import com.talvirio.gamesdk.application.XhhdAppAdapter;
import com.talvirio.gamesdk.bean.DevelopInfo;
import com.talvirio.gamesdk.bean.InitDataConfig;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IShare;
import com.talvirio.gamesdk.listener.BindPhoneListener;
import com.talvirio.gamesdk.listener.SendCodeListener;
import com.talvirio.gamesdk.plugin.ChannelFactory;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.UploadTrackFuse;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.gamesdk.zoo.IPayState;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;
import com.talvirio.listener.CommunityCallback;
import com.talvirio.listener.DisableAnnoCallback;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * TomatoGame 的实现：把游戏的调用交给 ApiCenterFuse、DataCenterFuse、XUser、XPay 和渠道插件。
 */
public class TomatoGameCore extends TomatoGame {
    /**
     * 渠道 Application 适配器类名的配置键
     */
    private static final String APP_ADAPTER_KEY = "app_application_class";
    /**
     * 网页收银台关闭时的 requestCode（OrderTaskV2）
     */
    private static final int PAY_REQUEST_CODE = 1999;
    /**
     * 扫码页返回时的 requestCode，扫到的文字在 extra "result" 中
     */
    private static final int SCAN_REQUEST_CODE = 2001;

    private static final TomatoGameCore instance = new TomatoGameCore();

    /**
     * Null when the plugin factory returns none; every use checks for null.
     */
    private XhhdAppAdapter appAdapter;
    /**
     * Holds the channel share plugin if present, else the generic one; it stays null when neither
     * loads, which turns every share call into a no-op.
     */
    private IShare sharePlugin;
    /**
     * Set once by the first init and never reset, so later init calls take the short re-entry
     * path.
     */
    private boolean isInit = false;

    public static TomatoGameCore getInstance() {
        return instance;
    }

    private Activity getActivity() {
        return DataCenterFuse.getInstance().getActivity();
    }

    private DevelopInfo getDevelopInfo() {
        return DataCenterFuse.getInstance().getDevelopInfo();
    }

    @Override
    public void onApplicationAttachBaseContext(Application application, Context base) {
        // Stored first so that anything reading the Application from here on, including
        // getSdkParams, finds it.
        ApiCenterFuse.getInstance().setApplication(application);
        // The cast throws ClassCastException if the configured class is not an XhhdAppAdapter.
        appAdapter = (XhhdAppAdapter) ChannelFactory.getInstance().loadChannelPlugin(APP_ADAPTER_KEY);
        // Forwards through attachBaseContext so the adapter gets the base context the same way
        // whichever entry point is used.
        attachBaseContext(base);
    }

    @Override
    public void attachBaseContext(Context context) {
        if (appAdapter != null) {
            appAdapter.onAppAttachBaseContext(context);
        }
    }

    @Override
    public void onApplicationCreate(Application application, com.talvirio.plugin_framework.InitDataConfig config) {
        // Stored before DevelopInfo is used, so DataCenterFuse's fallbacks can reach the game's
        // values.
        DataCenterFuse.getInstance().setCpInitDataConfig(config);
        // Restores the answer that onAgreePrivacy saved on an earlier launch; false on a fresh
        // install.
        ApiCenterFuse.getInstance().isAgree = Ut.getBoolParam(application, Constants.AGREE_PRIVACY, false);
        // The first DevelopInfo build here reads the assets config through ApiCenterFuse.
        DevelopInfo info = getDevelopInfo();
        if (info.isOpenCrashCollect()) {
            // config must not be null: its bugly id, cid and analytics keys are all read here and
            // below.
            BuglyHelper.init(application, config.getBuglyId(), config.getCid());
        }
        // For analytics keys the game's value wins and the file fills in when it is empty, which
        // is the reverse of DataCenterFuse's order for appid and channel.
        TomatoAnalytics.getInstance().init(application, info.getThinkingUploadUrl(),
                TextUtils.isEmpty(config.getThinkingAppKey()) ? info.getThinkingAppkey() : config.getThinkingAppKey(),
                TextUtils.isEmpty(config.getThinkingAppSercet()) ? info.getThinkingAppSercet() : config.getThinkingAppSercet(),
                TextUtils.isEmpty(config.getSdk_Upload_appKey()) ? info.getSdkUploadAppKey() : config.getSdk_Upload_appKey());
        if (info.isHttpDns()) {
            ApiMiddle.getInstance().initHttpDns(application);
        }
        // The adapter's onAppCreate runs last, after analytics and DNS are set up.
        if (appAdapter != null) {
            appAdapter.onAppCreate();
        }
    }

    @Override
    @Deprecated
    public void onApplicationCreate(Application application, InitDataConfig config) {
        // The old config type extends the new one, so the cast always succeeds and both overloads
        // share one path.
        onApplicationCreate(application, (com.talvirio.plugin_framework.InitDataConfig) config);
    }

    @Override
    public void onApplicationConfigurationChanged(Application application, Configuration newConfig) {
    }

    @Override
    public void onApplicationLowMemory() {
    }

    @Override
    public void onApplicationTerminate() {
    }

    @Override
    public void onApplicationTrimMemory(int level) {
    }

    /**
     * 第一次调用时加载插件并弹出隐私协议，同意后初始化渠道。再次调用把 SDK 移到新的 Activity 上，已同意时再初始化渠道、通知同意。
     */
    @Override
    public void init(Activity mActivity, TomatoGameProcessListener listener) {
        // The Activity and listener are replaced on every call, first or not.
        DataCenterFuse.getInstance().setActivity(mActivity);
        ApiCenterFuse.getInstance().setCpListener(listener);
        // On a repeat call, plugins and the privacy dialog are not loaded or shown again.
        if (isInit) {
            if (ApiCenterFuse.getInstance().isAgree) {
                // XUser is re-initialized for the new Activity only if the user already agreed;
                // otherwise nothing more happens until the first call's dialog is answered.
                XUser.getInstance().init();
                // 新的闪屏也要等到同意的回调才进入游戏
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ApiCenterFuse.getInstance().onAgreePrivacy(true);
                    }
                });
            }
            return;
        }
        // Set before any plugin loads, so a re-entrant init during loading takes the short path.
        isInit = true;
        // XUser and XPay are loaded before the privacy dialog, but XUser is initialized only after
        // agreement.
        XUser.loadPluginInstance();
        XPay.loadPluginInstance();
        // The channel share key is tried first, and the generic share key is the fallback.
        sharePlugin = (IShare) ChannelFactory.getInstance().loadChannelPlugin(Constants.CHANNEL_SHARE);
        if (sharePlugin == null) {
            sharePlugin = (IShare) ChannelFactory.getInstance().loadChannelPlugin(Constants.PLUGIN_SHARE);
        }
        DevelopInfo info = getDevelopInfo();
        // DevelopInfo supplies the agreement, privacy, children and abstract pages for the dialog;
        // the third-party list page comes from DataCenter.
        ShowUt.showPrivacyGuideDialog(mActivity, info.getUserAgreementUrl(), info.getPrivacyPolicyUrl(), info.getChildrenUrl(),
                DataCenterFuse.getInstance().getThirdExpress(), info.getAbstractUrl(), new IPrivacyListener() {
                    @Override
                    public void onAgreePrivary() {
                        // 已同意过时此回调在 init 内到达，推迟到 init 返回之后
                        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                onPrivacyAgreed();
                            }
                        });
                    }

                    @Override
                    public void onSafeExit() {
                        // Declining saves false and tells listeners, then onSafeExitGame finishes
                        // the Activity and kills the process.
                        ApiCenterFuse.getInstance().onAgreePrivacy(false);
                        ApiCenterFuse.getInstance().onSafeExitGame();
                    }
                });
    }

    /**
     * 同意隐私协议后才初始化渠道、激活设备，最后通知游戏和 SDK
     */
    private void onPrivacyAgreed() {
        Application application = ApiCenterFuse.getInstance().getApplication();
        // This key is separate from the AGREE_PRIVACY key that onAgreePrivacy writes.
        Ut.setBoolParam(application, "AgreePrivacyGuideDialog", true);
        // Written only once, so the time of the first agreement, in milliseconds, is kept across
        // later agreements.
        if (TextUtils.isEmpty(Ut.getStringParam(application, "confirm_privacy_time", ""))) {
            Ut.setStringParam(application, "confirm_privacy_time", String.valueOf(System.currentTimeMillis()));
        }
        // XUser and the customer-service SDK are set up before listeners hear of the agreement.
        XUser.getInstance().init();
        ApiMiddle.getInstance().initSobot(application, getDevelopInfo().getSobotAppkey(), getDevelopInfo().getSobotUrl(), false);
        // This call also saves the answer and sets isAgree.
        ApiCenterFuse.getInstance().onAgreePrivacy(true);
    }

    @Override
    @Deprecated
    public void onUserAgreed(boolean isUserAgreed) {
        // Passes the flag to XUser without touching isAgree or the saved preference.
        XUser.getInstance().onUserAgreed(isUserAgreed);
    }

    @Override
    public void onCancelAuthorization() {
        // Uses the privacy listener held by DataCenter, not one supplied by the game.
        ShowUt.showCancelAuthorization(getActivity(), DataCenter.getInstance().getPrivacyListener());
    }

    private List<ActivityLifeCycleImpl> lifeCycles() {
        // A fresh copy on each call, so hooks that register lifecycles do not disturb the loops
        // below.
        return ApiCenterFuse.getInstance().getActivityLifeCycles();
    }

    /**
     * 转发生命周期的 Activity 就是游戏主界面，SDK 的页面和弹窗都开在它上面
     */
    @Override
    public void onCreate(Bundle bundle) {
        // Takes the top Activity from SdkActivityManager rather than the game's own Activity; with
        // none on top, the stored Activity is kept.
        Activity activity = SdkActivityManager.getInstance().getTopActivity();
        if (activity != null) {
            DataCenterFuse.getInstance().setActivity(activity);
            // Fuse data and account-center data both get the same Activity.
            DataCenter.getInstance().setGameMainActivity(activity);
        }
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onRestart() {
    }

    @Override
    public void onResume() {
        // Channel hooks run before the notification setup.
        for (ActivityLifeCycleImpl lifeCycle : lifeCycles()) {
            lifeCycle.onResume();
        }
        // Notification setup repeats on every resume while the config enables it.
        if (getDevelopInfo().isOpenNotification()) {
            ApiMiddle.getInstance().setNotification(getActivity());
        }
    }

    @Override
    public void onPause() {
        for (ActivityLifeCycleImpl lifeCycle : lifeCycles()) {
            lifeCycle.onPause();
        }
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        for (ActivityLifeCycleImpl lifeCycle : lifeCycles()) {
            lifeCycle.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The payment result is queried whatever the resultCode, so closing the cashier page with
        // back still checks the order.
        if (requestCode == PAY_REQUEST_CODE) {
            XPay.getInstance().doQueryPayResult();
        } else if (requestCode == SCAN_REQUEST_CODE && resultCode == Activity.RESULT_OK && data != null) {
            onScanResult(data.getStringExtra("result"));
        }
    }

    /**
     * 扫到的二维码交给服务端确认，由当前登录的账号登录
     */
    private void onScanResult(String qrCode) {
        JSONObject extension = new JSONObject();
        try {
            // The body pairs DataCenter's current account id with the scanned text.
            extension.put("xyid", DataCenter.getInstance().getXyid());
            extension.put("code", qrCode);
        } catch (JSONException e) {
            // If building the body fails, no request is sent and nothing is shown.
            return;
        }
        new AccountLoginRegisterModel().onQRLogin(extension, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                // The server message is shown only on success, on the topmost SDK Activity, after
                // super has handled the reply.
                super.onHttpSuccess(code, data, msg);
                ShowUt.makeToast(SdkActivityManager.getInstance().getTopActivity(), msg);
            }
        });
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    /**
     * 返回键走退出游戏
     */
    @Override
    public void onBackPressed() {
        exitGame();
    }

    @Override
    public void onKeyDown(int keyCode, KeyEvent event) {
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (ActivityLifeCycleImpl lifeCycle : lifeCycles()) {
            lifeCycle.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void launchActivityOnCreate(Activity activity) {
        // Launch and splash hooks fan out to every registered lifecycle; with none registered they
        // do nothing.
        for (ActivityLifeCycleImpl lifeCycle : lifeCycles()) {
            lifeCycle.launchActivityOnCreate(activity);
        }
    }

    @Override
    public void launchActivityOnResume() {
    }

    @Override
    public void launchActivityOnNewIntent(Intent intent) {
        for (ActivityLifeCycleImpl lifeCycle : lifeCycles()) {
            lifeCycle.launchActivityOnNewIntent(intent);
        }
    }

    @Override
    public void launchSplashListener(Activity activity, SplashActivityListener listener) {
        for (ActivityLifeCycleImpl lifeCycle : lifeCycles()) {
            lifeCycle.launchSplashListener(activity, listener);
        }
    }

    /**
     * 打开配置的游戏入口 Activity
     */
    @Override
    public boolean startGameCore(Activity activity) {
        String name = getDevelopInfo().getGameActivityName();
        // With no configured entry Activity, it returns false without starting anything.
        if (TextUtils.isEmpty(name)) {
            return false;
        }
        // The class is resolved in the calling activity's own package.
        activity.startActivity(new Intent().setClassName(activity, name));
        return true;
    }

    @Override
    public void login() {
        XUser.getInstance().login();
    }

    @Override
    public boolean isFirstLogin(Context context) {
        // True until a merge login succeeds and BaseXhhdChannelSdk saves false.
        return Ut.getBoolParam(context, Constants.isFirstLogin, true);
    }

    @Override
    public void doSignOut() {
        XUser.getInstance().logout();
    }

    @Override
    public void setSwitchAccount(boolean isSwitch) {
        XUser.getInstance().setSwitchAccount(isSwitch);
    }

    @Override
    public void bindAccount(String account) {
        XUser.getInstance().bindAccount(account);
    }

    @Override
    public void showAccountManage() {
        XUser.getInstance().showAccountManage();
    }

    @Override
    public void showCustomerCenter() {
        XUser.getInstance().onCustomerCenter();
    }

    @Override
    public void showCustomerService() {
        XUser.getInstance().showCustomerService();
    }

    /**
     * 注销账号从账号管理页开始
     */
    @Override
    public void onCancellationAccount() {
        XUser.getInstance().showAccountManage();
    }

    @Override
    public boolean launchAppDetilPage(Activity mContext) {
        return XUser.getInstance().launchAppDetilPage(mContext);
    }

    @Override
    public void SendCode(String PhoneNumber, final SendCodeListener listener) {
        // The number is sent with a fixed area code of 86 and language zh; the method field is
        // derived from the endpoint by Api.getMethodName.
        String url = Api.SEND_PHONE_CODE;
        Map<String, String> params = new HashMap<>();
        params.put("mobile", PhoneNumber);
        params.put("method", Api.getMethodName(url));
        params.put("areaCode", "86");
        params.put("languageCode", "zh");
        HttpUtils.post(url, params, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);
                // The listener is called after super's handling and gets no response data.
                listener.onSuccess();
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void BindPhone(final String PhoneNumber, String code, final BindPhoneListener listener) {
        new AccountLoginRegisterModel().onBindWxMobile(PhoneNumber, code, new HttpListener() {
            @Override
            public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
                super.onHttpSuccess(code, data, msg);
                // 与绑定手机页相同：本地账号记为已绑定
                UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
                // getCurrUserBean is used without a null check, so a current account must exist.
                currUserBean.setBindMobile("1");
                // Keeps the first three characters, adds six asterisks, then appends from the
                // tenth character on; for example, 13800001111 becomes 138******11. Numbers
                // shorter than nine characters make substring throw.
                currUserBean.setMobile(PhoneNumber.substring(0, 3) + "******" + PhoneNumber.substring(9));
                // The full number is stored separately from the masked one.
                currUserBean.setIntactMobile(PhoneNumber);
                DataCenter.getInstance().setCurrUserBean(currUserBean);
                listener.onSuccess();
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                listener.onFailure(msg);
            }
        });
    }

    @Override
    public void setPayState(IPayState iPayState) {
        // Registers the game's pay listener, which hears pay results before the SDK's.
        ApiCenterFuse.getInstance().setCpPayState(iPayState);
    }

    @Override
    public void purchase(PayParams params) {
        XPay.getInstance().pay(params);
    }

    @Override
    public void logEvent(UserExtraData userExtraData) {
        // A null userExtraData yields a null event name.
        String dotType = userExtraData == null ? null : userExtraData.getEventName();
        // XUser always receives the call, even with no event name.
        XUser.getInstance().logEvent(dotType, userExtraData);
        // Tracking upload and the data report run only for a non-empty event name.
        if (!TextUtils.isEmpty(dotType)) {
            UploadTrackFuse.doSubmitExtraData(dotType, userExtraData);
            XUser.getInstance().getDataReportTask().start(userExtraData);
        }
    }

    @Override
    public void exitGame() {
        // Exit goes through the user plugin; a back press also lands here.
        XUser.getInstance().exit();
    }

    @Override
    public void postCatchedException(Throwable ex) {
        BuglyHelper.postCatchedException(ex);
    }

    @Override
    public String getCurrentChannel() {
        // Same precedence as DataCenterFuse: the ad channel value, then the config file, then the
        // game config.
        return DataCenterFuse.getInstance().getChannelSyId();
    }

    @Override
    public String getSdkChannelType() {
        // The config file key comes first, falling back to DevelopInfo's server channel when it is
        // empty.
        String channelType = ApiCenterFuse.getInstance().getSdkParams().getString(XhhdFuseConfig.CHANNEL_TYPE);
        return TextUtils.isEmpty(channelType) ? getDevelopInfo().getServerChannel() : channelType;
    }

    @Override
    public void openPrivacyAgreement() {
        WebViewUt.openPrivacyAgreement(getActivity(), getDevelopInfo().getPrivacyPolicyUrl());
    }

    @Override
    public void openUserAgreement() {
        WebViewUt.openUserAgreement(getActivity(), getDevelopInfo().getUserAgreementUrl());
    }

    @Override
    public void openPersonalInformat() {
        XUser.getInstance().openExpress();
    }

    @Override
    public void openExternalPersonal() {
        XUser.getInstance().openThirdExpress();
    }

    @Override
    public void openWebView(Activity activity, String url, String title) {
        WebViewUt.showH5WebActivity(activity, url, title);
    }

    @Override
    public void startBrowser(Activity activity, String url) {
        // Nothing catches here, so a url that no app can open throws ActivityNotFoundException to
        // the caller.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    public void onFacebookPage(Activity activity) {
        String pageId = getDevelopInfo().getFacebookPageId();
        // Nothing happens when no page id is configured.
        if (!TextUtils.isEmpty(pageId)) {
            startBrowser(activity, "https://www.facebook.com/" + pageId);
        }
    }

    @Override
    public void joinGroupChat() {
        WebViewUt.onJoinGroup(getActivity(), getDevelopInfo().getQQGroupKey());
    }

    @Override
    public void OpenCommunity(Activity activity, CommunityCallback callback) {
        String url = getDevelopInfo().getCommUrl();
        // The file value comes first and the game config is the fallback; the url may stay null or
        // empty and is passed on as is.
        if (TextUtils.isEmpty(url) && DataCenterFuse.getInstance().getCpInitDataConfig() != null) {
            url = DataCenterFuse.getInstance().getCpInitDataConfig().getCommUrl();
        }
        WebViewUt.showCommWebActivity(activity, url, callback);
    }

    @Override
    public void OpenAnnouncement(Activity activity, DisableAnnoCallback disableAnnoCallback) {
        String url = getDevelopInfo().getAnnoUrl();
        // Same fallback as OpenCommunity: file first, then game config, and the result is passed
        // on even if empty.
        if (TextUtils.isEmpty(url) && DataCenterFuse.getInstance().getCpInitDataConfig() != null) {
            url = DataCenterFuse.getInstance().getCpInitDataConfig().getAnnoUrl();
        }
        WebViewUt.showH5WebActivity(activity, url, disableAnnoCallback);
    }

    @Override
    public void scanfCode(Activity context) {
        // Needs a merged login token in ApiCenterFuse; otherwise only a toast is shown.
        if (!ApiCenterFuse.getInstance().isLogin()) {
            Toast.makeText(context, "请先登录账号", Toast.LENGTH_LONG).show();
            return;
        }
        // The result comes back through onActivityResult with SCAN_REQUEST_CODE, so the game's
        // Activity must forward it.
        context.startActivityForResult(new Intent(context, CaptureActivity.class), SCAN_REQUEST_CODE);
    }

    /**
     * 打开应用商店的评价页，没有应用商店时结果为 false
     */
    @Override
    public void startEvaluate(Activity mActivity, IEvaluateListener evaluateListener) {
        boolean isSuccess = true;
        try {
            // Uses the market scheme with this app's own package name.
            mActivity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + mActivity.getPackageName())));
        } catch (ActivityNotFoundException e) {
            isSuccess = false;
        }
        if (evaluateListener != null) {
            // Reported synchronously: true means a store activity started, not that the user left
            // a rating.
            evaluateListener.onEvaluateResult(isSuccess);
        }
    }

    @Override
    public void share(ShareParams shareParams) {
        // Every share call is a silent no-op without a share plugin.
        if (sharePlugin != null) {
            sharePlugin.share(shareParams);
        }
    }

    @Override
    public void shareText(String text, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.shareText(text, TitleName);
        }
    }

    @Override
    public void shareLink(String url, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.shareText(TitleName, url);
        }
    }

    @Override
    public void sharePicture(File file, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.sharePicture(file, TitleName);
        }
    }

    @Override
    public void sharePictureList(List<File> files, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.sharePictureList(files, TitleName);
        }
    }

    @Override
    public void shareAudio(File file, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.shareAudio(file, TitleName);
        }
    }

    @Override
    public void shareAudioList(List<File> files, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.shareAudioList(files, TitleName);
        }
    }

    @Override
    public void shareVideo(File file, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.shareVideo(file, TitleName);
        }
    }

    @Override
    public void shareVideoList(List<File> files, String TitleName) {
        if (sharePlugin != null) {
            sharePlugin.shareVideoList(files, TitleName);
        }
    }

    @Override
    public void OpenTapShare(Activity activity) {
        // Not supported here; the call is only logged.
        XHHDLogger.getInstance().d("当前渠道不支持 TapTap 分享");
    }

    @Override
    public void loadRewardedAd() {
        // Setup happens on load; showing uses the configured code id separately.
        ApiMiddle.getInstance().initAds(getActivity(), getDevelopInfo().getTTAdsAppid());
    }

    @Override
    public void showRewardedAd() {
        AdsBean adsBean = new AdsBean();
        adsBean.codeId = getDevelopInfo().getCodeId();
        // The listener list is captured now, so listeners set after the ad starts do not hear this
        // ad's events.
        final List<TomatoGameProcessListener> listeners = ApiCenterFuse.getInstance().getProcessListeners();
        ApiMiddle.getInstance().createAds(adsBean, new IRewarAdsCallback() {
            @Override
            public void onAdLoading() {
                // Each ad event goes to the game's listener first, then the SDK's.
                for (TomatoGameProcessListener listener : listeners) {
                    listener.onAdLoading();
                }
            }

            @Override
            public void onAdOpened() {
                for (TomatoGameProcessListener listener : listeners) {
                    listener.onAdOpened();
                }
            }

            @Override
            public void onAdClosed() {
                for (TomatoGameProcessListener listener : listeners) {
                    listener.onAdClosed();
                }
            }

            @Override
            public void onAdShowFailed() {
                for (TomatoGameProcessListener listener : listeners) {
                    listener.onAdShowFailed();
                }
            }

            @Override
            public void onUserEarnedReward() {
                for (TomatoGameProcessListener listener : listeners) {
                    listener.onUserEarnedReward();
                }
            }
        });
    }
}
