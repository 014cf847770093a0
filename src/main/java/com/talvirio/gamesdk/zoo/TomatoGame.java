/*
 * Declares the SDK's public surface as abstract methods, and getInstance hands back the concrete
 * object supplied by TomatoGameCore. A host game forwards its Application and Activity lifecycle
 * events, permission and activity results, and key and back presses into the matching methods. It
 * calls the rest for login and account management, payment, sharing, web and community pages,
 * phone binding and rewarded ads. Most methods return void. init is the only one that takes a
 * TomatoGameProcessListener, whose callbacks cover init, login, share, account and ad events.
 */
package com.talvirio.gamesdk.zoo;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;

import com.talvirio.common.inter.IEvaluateListener;
import com.talvirio.gamesdk.bean.InitDataConfig;
import com.talvirio.gamesdk.bean.ShareParams;
import com.talvirio.gamesdk.core.TomatoGameCore;
import com.talvirio.gamesdk.listener.BindPhoneListener;
import com.talvirio.gamesdk.listener.SendCodeListener;
import com.talvirio.gamesdk.view.SplashActivityListener;
import com.talvirio.listener.CommunityCallback;
import com.talvirio.listener.DisableAnnoCallback;

import java.io.File;
import java.util.List;

public abstract class TomatoGame {
   /**
    * Delegates to TomatoGameCore.getInstance(), which must return something assignable to
    * TomatoGame for this to compile, so callers get the core implementation typed as this abstract
    * class.
    */
   public static TomatoGame getInstance(){
       return TomatoGameCore.getInstance();
   }
    /**
     * Takes the concrete TomatoGameProcessListener class rather than an interface, so the caller
     * passes that class or a subclass of it. Most of its callbacks are empty by default, so the
     * game overrides the ones it needs.
     */
    public abstract void init(Activity mActivity, TomatoGameProcessListener listener);
    public abstract void attachBaseContext(Context context);
    public abstract void launchActivityOnCreate(Activity activity);
    public abstract void launchActivityOnResume();
    public abstract void onApplicationTrimMemory(int level);
    public abstract void launchActivityOnNewIntent(Intent intent);
    /**
     * Has the same parameters as Activity.onRequestPermissionsResult, so the host can forward its
     * arguments unchanged.
     */
    public abstract void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    public abstract void onFacebookPage(Activity activity);
    /**
     * Returns void, unlike Activity.onKeyDown, so the host still decides for itself whether the
     * key event counts as consumed.
     */
    public abstract void onKeyDown(int keyCode, KeyEvent event);
    public abstract void onCancellationAccount();
    public abstract void onCancelAuthorization();
    public abstract void onConfigurationChanged(Configuration newConfig);
    public abstract void login();
    public abstract void bindAccount(String  account);
    public abstract void logEvent(com.talvirio.gamesdk.bean.UserExtraData userExtraData);
    public abstract void showAccountManage();
    public abstract void doSignOut();
    public abstract void onBackPressed();
    public abstract void onSaveInstanceState(Bundle bundle);
    public abstract void onCreate(Bundle bundle);
    public abstract void onStop();
    public abstract void onRestart();
    public abstract void onPause();
    public abstract void onApplicationLowMemory();
    public abstract void onApplicationConfigurationChanged(Application application, Configuration newConfig);
    public abstract void onResume();
    public abstract void onStart();
    public abstract void onApplicationTerminate();
    public abstract void onDestroy();
    public abstract void setPayState(IPayState iPayState);
    public abstract void purchase(PayParams params);
    public abstract void joinGroupChat();
    public abstract void showCustomerService();
    public abstract void scanfCode(Activity context);
    public abstract boolean launchAppDetilPage(Activity mContext);

    /**
     * 开始评价
     * @param mActivity
     */
    public abstract void startEvaluate(Activity mActivity, IEvaluateListener evaluateListener);


    public abstract void launchSplashListener(Activity activity,SplashActivityListener listener);
    public abstract boolean startGameCore(Activity activity);
    //退出游戏
    public abstract void exitGame();

    /**
     * 客户中心
     */
    public abstract void showCustomerCenter();
    //获取渠道基本信息
    public abstract String getCurrentChannel();
    /**
     * 获取渠道信息
     */
    public abstract String getSdkChannelType();

    /**
     * 隐私协议
     */
    public abstract void openPrivacyAgreement();
    /**
     * 服务条款
     */
    public abstract void openUserAgreement();
    //个人信息收集
    public abstract  void openPersonalInformat();
    //第三方使用说明
    public abstract  void openExternalPersonal();
    /**
     *
     * 是否首次登录
     */
    public abstract boolean isFirstLogin(Context context);
    /**
     *
     * 是否可以切换角色
     */
    public abstract void setSwitchAccount(boolean isSwitch);

    ///////////分享
    /**
     * 把分享参数交给渠道的分享插件
     */
    public abstract void share(ShareParams shareParams);
    /**
     * Each share variant takes a payload plus a TitleName. The List forms carry several files of
     * one media kind in a single call.
     */
    public abstract void shareText( String text,String TitleName);
    public abstract void shareLink( String url,String TitleName);
    public abstract void sharePicture(File file,String TitleName);
    public abstract void sharePictureList(List<File> files,String TitleName);
    public abstract void shareAudio(File file,String TitleName);
    public abstract void shareAudioList(List<File> files,String TitleName);
    public abstract void shareVideo(File file,String TitleName);
    public abstract void shareVideoList(List<File> files,String TitleName);
    /**
     * 打开H5页面
     */
    public abstract void openWebView(Activity activity,String url,String title);

    /**
     * OpenCommunity and OpenAnnouncement report back through the callback passed in, while
     * OpenTapShare and startBrowser take no callback.
     */
    public abstract void OpenCommunity(Activity activity, CommunityCallback callback);
    public abstract void OpenAnnouncement(Activity activity, DisableAnnoCallback disableAnnoCallback);
    public abstract void OpenTapShare(Activity activity);
    public abstract void startBrowser(Activity activity,String url);
    //异常上报
    public abstract void postCatchedException(Throwable ex);
    /* *
     * @param PhoneNumber 手机号码
     * @param listener
     */
    public abstract void SendCode(String PhoneNumber, SendCodeListener listener);
    //快捷绑定手机号
    public abstract void BindPhone(String PhoneNumber, String code, BindPhoneListener listener);

    public abstract void onApplicationAttachBaseContext(Application application,Context base);
    public abstract void onNewIntent(Intent intent);
    /**
     * Has the same parameters as Activity.onActivityResult, so the host can forward them as
     * received.
     */
    public abstract void onActivityResult(int requestCode, int resultCode, Intent data) ;

    /**
     * This overload takes com.talvirio.plugin_framework.InitDataConfig. The deprecated overload
     * further down takes the imported gamesdk.bean class of the same simple name, so the
     * argument's type decides which one runs.
     */
    public abstract void onApplicationCreate(Application application,com.talvirio.plugin_framework.InitDataConfig config);
    @Deprecated()/*废弃的接口*/
    public abstract void onUserAgreed(boolean isUserAgreed);
    @Deprecated()/*废弃的接口*/
    public abstract void onApplicationCreate(Application application, InitDataConfig config);


    //激励广告部分
    public abstract void loadRewardedAd();
    /**
     * Neither rewarded-ad method takes a callback or returns a value. The ad-related callbacks are
     * declared on TomatoGameProcessListener, the listener passed to init.
     */
    public abstract void showRewardedAd();

}
