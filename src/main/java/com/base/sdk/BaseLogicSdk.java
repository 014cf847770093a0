/*
 * Adapts the XoSDK and XoCore login stack to the BaseXhhdChannelSdk channel contract. doInitSdk
 * registers every listener on XoSDK, XoCore, ApiMiddle and ApiCenterFuse, and later results come
 * back through them. loginListener turns an SDK login into a channel login call, and the
 * merge-login listener then enriches the UserToken from DataCenter and opens the welcome screen,
 * whose onFinish calls the game back through callbackCp. Logout and account switching both go
 * through XoSDK.doLogout, and logoutListener then calls onSwitchAccount. The private flags are
 * shared between these callbacks, and subclasses hook in through empty public methods such as
 * onMergeLoginSuccess, agreePrivary and onSignOut.
 */
package com.base.sdk;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.inter.IGameAccountInfoCallBack;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.WechatHelper;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.utils.NotchScreenUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.bean.BindAccountBean;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.BaseXhhdChannelSdk;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.listener.OnRetryCallback;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class BaseLogicSdk extends BaseXhhdChannelSdk {

    private static int PAY_CODE = 1999;

    /**
     * Holds the PayParams from the latest doPaySdk call; each call overwrites it.
     */
    private PayParams param;

    /**
     * True until the first onResume clears it, so the notch check is scheduled only once per
     * instance.
     */
    private boolean isApply = true;

    /**
     * Only while this is false does a READ_PHONE_STATE result set isPermission and possibly start
     * a deferred login.
     */
    private boolean isInitShanYan = false;

    /**
     * Set to true by deleteAllActivity, and reset to false after a merge login and on logout.
     */
    private boolean isDeleteAllActivity = false;

    /**
     * Set to true when the phone-state permission result arrives while isInitShanYan is false,
     * whether or not the permission was granted.
     */
    private boolean isPermission = false;

    /**
     * When true, the phone-state permission result starts doLoginSdk.
     */
    private boolean isCallLogin = false;


    /**
     * Filled from LogicDataCenter in doParseChannelParams; onAgreePrivacy reads the WeChat and
     * Shanyan app ids from it.
     */
    protected InitConfig initConfig;


    @Override
    protected void doParseChannelParams(XhhdParams xhhdParams) {
        initConfig = LogicDataCenter.getInstance().getInitConfig();
        // A missing config is only reported through setTesting, and parsing continues with
        // initConfig left null.
        if (initConfig == null) {
            XHHDLogger.getInstance().setTesting(0, 4,"中间层 Application 未配置或接入错误");
        }
    }

    @Override
    protected void doRequestPermission(Activity mainActivity) {

    }

    @Override
    protected void doInitSdk(final Activity mainActivity) {
        // These two listeners are the only route by which XoSDK login and logout results reach
        // this class.
        XoSDK.getInstance().setLoginListener(loginListener);
        XoSDK.getInstance().setLogoutListener(logoutListener);
        ApiCenterFuse.getInstance().setActivityLifeCycle(new ActivityLifeCycleImpl() {
            @Override
            public void onDestroy() {
                super.onDestroy();
                // Tears down XoSDK after the base lifecycle handling when the host activity is
                // destroyed.
                XoSDK.getInstance().destroy();
            }

            @Override
            public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
                //读取手机状态权限的申请结果
                if (ShowUt.SHANYAN_READ_PHONE_STATE == requestCode) {
                    // The state is rechecked with ContextCompat rather than read from
                    // grantResults, so the current READ_PHONE_STATE state decides which event is
                    // logged.
                    int res = ContextCompat.checkSelfPermission(mainActivity, Manifest.permission.READ_PHONE_STATE);
                    // Any result other than PERMISSION_GRANTED is logged as a failed request.
                    if (res != PackageManager.PERMISSION_GRANTED) {
                        TomatoAnalytics.getInstance().logEvent("sdk_accessrequest_fail");
                    } else {
                        TomatoAnalytics.getInstance().logEvent("sdk_accessrequest_success");
                    }
                    // A pending login (isCallLogin) resumes here whether the permission was
                    // granted or denied.
                    if (!isInitShanYan) {
                        isPermission = true;
                        if (isCallLogin) {
                            doLoginSdk(mainActivity);
                        }
                    }
                    // Subclasses receive the raw results only for the phone-state request code.
                    onRequestPermissions(permissions, grantResults);
                }
            }

            @Override
            public void onResume() {
                super.onResume();
                // The notch check runs once, posted through runOnMainThread with a 2000 ms delay
                // after the first resume.
                if (isApply) {
                    isApply = false;
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            NotchScreenUtil.hasNotchInScreen(mainActivity);
                        }
                    }, 2000);
                }
            }
        });


        //设置合并登录监听
        ApiCenterFuse.getInstance().setMergeLoginListener(new MergeLoginImpl() {
            @Override
            public void onLoginResult(final UserToken userToken) {
                // Opens the welcome screen and then closes the SDK activity stack; the flag that
                // deleteAllActivity sets is cleared right away.
                XoSDK.getInstance().openWelcomeActivity();
                deleteAllActivity();
                isDeleteAllActivity = false;

                UserBean userBean = DataCenter.getInstance().getCurrUserBean();

                // Verification and binding flags come from the cached UserBean. With no current
                // user, the token reaches onMergeLoginSuccess unchanged and setUserToken is
                // skipped.
                if (userBean != null) {
                    userToken.setVerified(userBean.getVerified());
                    userToken.setBindEmail(userBean.getBindEmail());
                    userToken.setBindMobile(userBean.getBindMobile());
                    //用户信息
                    ApiCenterFuse.getInstance().setUserToken(userToken);
                }
                onMergeLoginSuccess(userToken);

                XHHDLogger.getInstance().d("设置微信名称");
                // Only the first bound account of type weixin sets the WeChat name; a null list
                // leaves the name unset.
                List<BindAccountBean> list = userToken.getBeanList();
                if (list != null) {
                    for (BindAccountBean b : list) {
                        if (TextUtils.equals("weixin", b.type)) {
                            XoCore.getInstance().setWxName(b.name);
                            break;
                        }
                    }
                }

                // A pending mobile-binding result is reported 5000 ms later. The flag is cleared
                // first so it fires once, and the listener gets success with the full mobile
                // number, or null if no user was cached.
                if (DataCenter.getInstance().getIsLogBindMob()) {
                    ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            DataCenter.getInstance().setIsLogBindMob(false);
                            IBindAccountListener listener = DataCenter.getInstance().getBindAccountListener();
                            if (listener != null) {
                                listener.onBindCallback("mobile", true, userBean != null ? userBean.getIntactMobile() : null);
                            }
                        }
                    }, 5000);

                }
            }

            @Override
            public void onShowActivationDialog() {
                // Closes all SDK activities and sets isDeleteAllActivity when the activation
                // dialog is requested.
                deleteAllActivity();
            }

            @Override
            public void onLoginFail(String msg) {
                // A failed merge login only clears XoSDK's stored login data; nothing is reported
                // to the game here.
                XoSDK.getInstance().cleanLoginData();
            }
        });

        ApiCenterFuse.getInstance().setActivationDialogListener(new IActivationDialogListener(){

            @Override
            public void changeClose() {
                DataCenter.getInstance().dismissWholeDialog();
            }
        });

        XoSDK.getInstance().setWelcomeListener(new IWelcomeListener() {
            @Override
            public void onFinish() {

                // The game receives its callback only when the welcome screen finishes, not
                // directly from the merge-login result.
                ApiCenterFuse.getInstance().callbackCp();
            }

        });
        XoCore.getInstance().setPrivacyListener(new IPrivacyListener() {
            @Override
            public void onAgreePrivary() {
            }

            @Override
            public void onSafeExit() {
                // Declining privacy resets state in order: auto login and agreement are cleared,
                // SDK activities are closed, authorization and privacy are reported false, the
                // subclass is notified, and the exit is posted 60 ms later.
                XoCore.getInstance().cleanAutoLogin();
                XoCore.getInstance().onCheckedAgreement(false);
                SdkActivityManager.getInstance().deleteAllActivity();
                ApiCenterFuse.getInstance().onUserLoginAuthorization(false);
                ApiCenterFuse.getInstance().onAgreePrivacy(false);
                agreePrivary(false);
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        ApiCenterFuse.getInstance().onSafeExitGame();
                    }
                }, 60);
            }
        });
        ApiCenterFuse.getInstance().setProcessListener(new TomatoGameProcessListener() {
            @Override
            public void onAgreePrivacy(boolean agree) {
                // The agree argument is not read here; this path always ends in
                // agreePrivary(true), after WeChat is set up and its isSuccessful result is passed
                // to initShanyan.
                Logger.d("在onAgreePrivacy初始化微信:" + initConfig.wxAppid);
                WechatHelper wxHelper = ApiMiddle.getInstance().createWXApi(ApiCenterFuse.getInstance().getApplication(), initConfig.wxAppid);
                XoCore.getInstance().initShanyan(ApiCenterFuse.getInstance().getApplication(), wxHelper.isSuccessful(), initConfig.getShanyanAppId());
                agreePrivary(true);
            }

            @Override
            public void onSignOutSuccess() {
                super.onSignOutSuccess();
                // Forwards the sign-out to the subclass hook after the base listener handles it.
                onSignOut();
            }
        });


        XHHDLogger.getInstance().d("======初始化成功======");
        // Success is reported before the bind and account-info listeners below are registered.
        doInitFinish(true);
        XoCore.getInstance().setBindListener(new IBindAccountListener() {
            @Override
            public void onBindCallback(String type, boolean isSuccess, String name) {
                // Bind results from XoCore are forwarded unchanged to ApiCenterFuse.
                ApiCenterFuse.getInstance().onBindAccount(type,isSuccess,name);
            }
        });


        ApiMiddle.getInstance().setiGameAccountInfoCallBack(new IGameAccountInfoCallBack() {
            @Override
            public void onAccountMessage(JSONObject data) {
                // A null payload is ignored. Missing keys become empty strings through optString,
                // and the values are stored only if a UserToken already exists.
                if (null == data) {
                    return;
                }
                XHHDLogger.getInstance().d("游戏返回的账号信息 ： xyid=" + data.optString("xyid"));
                String game_xyid = data.optString("xyid");
                String game_token = data.optString("token");
                UserToken userToken = ApiCenterFuse.getInstance().getToken();
                if(userToken != null){
                    userToken.setGame_token(game_token);
                    userToken.setGame_xyid(game_xyid);
                    ApiCenterFuse.getInstance().setUserToken(userToken);
                }
            }
        });


    }



    @Override
    protected void doLoginSdk(Activity mainActivity) {
        // Starts login through XoCore; loginListener handles the result in this class.
        XoCore.getInstance().doLogin();
    }


    @Override
    protected void doPaySdk(final Activity mainActivity, final PayParams payParams) {
        // Only records the parameters; no payment call is made here.
        this.param = payParams;
    }

    /**
     * 注销
     */
    @Override
    protected boolean doLogoutSdk(Activity mainActivity) {
        // Always returns true; logoutListener handles the outcome.
        XoSDK.getInstance().doLogout();
        return true;
    }


    @Override
    protected boolean doExitSdk(Activity mainActivity) {
        // XoSDK's back-press dialog decides the exit: cancel reports onCancelQuitResult, confirm
        // calls onSafeExitGame, and the method returns true either way.
        XoSDK.getInstance().onBackPressed(new XtDialog.XtDialogCallback() {
            @Override
            public void onCancel() {
                //点击取消按钮
                ApiCenterFuse.getInstance().onCancelQuitResult();
            }

            @Override
            public void onComfirm() {
                //点击确认按钮
                ApiCenterFuse.getInstance().onSafeExitGame();
            }
        });

        return true;
    }

    @Override
    protected void doSubmitExtraData(Activity activity, UserExtraData data) {

        // Only the role name and id and the server name and id go to XoSDK; the whole object is
        // logged.
        XoSDK.getInstance().onRoleData(data.getRoleName(), data.getRoleID()
                , data.getServerName(), data.getServerID());

        XHHDLogger.getInstance().d("UserExtraData : " + data.toString());
    }


    /**
     * 是否需要处理切换账户，请返回true/false
     *
     * @return true
     */
    @Override
    protected boolean doSwitchLogin(Activity mainActivity) {
        // Switching is implemented as a logout. The switch itself happens in logoutListener.onLogout,
        // which calls onSwitchAccount.
        XoSDK.getInstance().doLogout();
        return true;
    }

    private void deleteAllActivity() {
        // The flag is set before the activities are closed, so callbacks triggered by the closing
        // can see it as true.
        isDeleteAllActivity = true;
        SdkActivityManager.getInstance().deleteAllActivity();
    }

    /**
     * Subclass hook called after each merge login, with the token already enriched when a user is
     * cached.
     */
    public void onMergeLoginSuccess(UserToken token) {

    }

    /**
     * Subclass hook that receives true after privacy agreement and false from onSafeExit.
     */
    public void agreePrivary(boolean agree) {

    }

    /**
     * Subclass hook run after the base sign-out handling.
     */
    public void onSignOut() {

    }

    /**
     * Subclass hook that logoutListener calls before onSwitchAccount.
     */
    public void onClearUser() {

    }

    /**
     * Subclass hook that receives the permission results only for the phone-state request.
     */
    public void onRequestPermissions(String[] permissions, int[] grantResults) {

    }

    private final LoginListener loginListener = new LoginListener() {
        @Override
        public void onFailure(String error) {
            XHHDLogger.getInstance().i("Login onFailure...");
        }

        @Override
        public void onSuccess(AccountBean bean) {
            // A null bean produces no channel login call and no callback.
            if (bean != null) {
                XHHDLogger.getInstance().i("Login success...id:" + bean.userId);
                XHHDLogger.getInstance().i("Login success...name:" + bean.sdkAccount);
                // The token is masked in logs: an empty string when it is missing, and ***
                // otherwise.
                XHHDLogger.getInstance().i("Login success...token:" + (TextUtils.isEmpty(bean.token) ? "" : "***"));

                // These keys are what doLoginChannelWX receives; the mobile and binding fields are
                // added only when DataCenter has a current user.
                Map params = new HashMap<>();
                params.put("userId", bean.userId);
                params.put("account", bean.sdkAccount);
                params.put("token", bean.token);
                params.put("state", bean.state);
                params.put("verified", bean.verified);
                params.put("regSource", bean.regSource);
                UserBean user = DataCenter.getInstance().getCurrUserBean();
                if (user != null) {
                    params.put("mobile", user.getMobile());
                    params.put("bindMobile", user.getBindMobile());
                    params.put("bindEmail", user.getBindEmail());
                }
                doLoginChannelWX(params);
            }
        }

        @Override
        public void onCancel() {
            XHHDLogger.getInstance().i("Login onCancel...");
            // Cancelling is reported to the game as a login failure.
            ApiCenterFuse.getInstance().callbackCpLoginFail("取消登录");
        }

        @Override
        public void onSuccess(EnumType.Cache cache, UserBean bean) {
            if (bean != null) {
                XHHDLogger.getInstance().i("Login success...id:" + bean.getXyid());
                XHHDLogger.getInstance().i("Login success...name:" + bean.getAccount());
                XHHDLogger.getInstance().i("Login success...token:" + (TextUtils.isEmpty(bean.getToken()) ? "" : "***"));

                try {
                    JSONObject obj = new JSONObject();
                    obj.put("uid", bean.getXyid());
                    obj.put("token", bean.getToken());
                    // reg_source becomes 3 when the cache is WECHAT_TYPE or the bean's regSource
                    // is already 3. For example, a WECHAT_TYPE cache with regSource 1 still sends
                    // 3.
                    if (cache == EnumType.Cache.WECHAT_TYPE || "3".equals(bean.getRegSource())) {
                        XHHDLogger.getInstance().d("当前是微信登录");
                        obj.put("reg_source", "3");
                    }
                    // The status is passed as the string 0, and both retry callbacks are empty, so
                    // no retry follows.
                    doLoginChannelResult(obj, "0", new OnRetryCallback() {
                        @Override
                        public void LoginSuccess() {
                        }

                        @Override
                        public void onNeedRetry() {
                            //不做处理
                        }
                    });
                } catch (Exception e) {
                    // JSON errors are only printed, and no login result is sent.
                    e.printStackTrace();
                }
            }
        }
    };

    private final LogoutListener logoutListener = new LogoutListener() {
        @Override
        public void onLogout() {
            // doLogoutSdk and doSwitchLogin both end here: the flag is reset, the subclass clears
            // its user, and the game is told to switch account.
            isDeleteAllActivity = false;
            XHHDLogger.getInstance().i("LogoutListener onLogout:");
            onClearUser();
            ApiCenterFuse.getInstance().onSwitchAccount();
            XHHDLogger.getInstance().i(" 调用 onSwitchAccount");
        }
    };
}
