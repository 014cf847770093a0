/*
 * Connects the game's script layer to a third-party game SDK and to local notifications. Static
 * entry points forward login, payment, event reports and notification requests to the SDK. The
 * listeners registered in initSDK send results back into script by evaluating cc.* functions on
 * the GL thread. The loading dialog and the privacy flag are shared state that lives on
 * AppActivity: showLoading sets the dialog before an SDK action, and dismissLoading is called when
 * the action or its callback finishes. Login and payment results are handled only once initSDK has
 * registered the listeners. A few small helpers save a bitmap as JPEG, check storage permissions,
 * format a map as text and read the clock.
 */
package org.cocos2dx.javascript;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.zoo.AccountInfo;
import com.talvirio.gamesdk.zoo.IPayState;
import com.talvirio.gamesdk.zoo.InitResult;
import com.talvirio.gamesdk.zoo.PayParams;
import com.talvirio.gamesdk.zoo.TomatoGame;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;
import com.talvirio.gamesdk.bean.UserExtraData;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.cocos2dx.javascript.notification.MyNotificationManager;
import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static, and the class holds almost no state of its own. Each method looks up
 * AppActivity or SplashActivity through getDefault() when it runs, so those activities must
 * already exist at that point.
 */
public class SDKHelper {

    private static final String TAG = "JNI_SDKHelper";
    /**
     * Appended as the last '|'-separated field of the pass-through string that pay builds. No
     * shown code assigns it after initialisation.
     */
    private static String mPayUid = "";
    public static String spf = "wyym_and";

    /**
     * Only logs the tag. No ad is requested here, and the ad callbacks in initSDK only log as
     * well.
     */
    public static void ShowVideoAd(String tag) {
        LogUtils.i(TAG, "show video ad ------------------------------------------------------" + tag);

    }

    /******************************通知类的方法**********************************/
    /**
     * 创建通知
     *
     * @param id    通知id，后续通过此id取消通知
     * @param title 标题
     * @param desc  描述
     * @param delay 多久后通知显示，单位秒
     */
    public static void CreateNotify(int id, String title, String desc, int delay) {
        // The 1000L literal makes the multiplication happen in long. For example, delay 3,000,000
        // s gives 3,000,000,000 ms, which would overflow an int.
        long delayMs = delay * 1000L;
        Log.d(TAG, "--------------------create notify " + "notificationId:" + id +  "title:" + title + "content:" + desc + "delayMs:" + delayMs);
        // The description is passed in two argument positions. The package name is read from
        // AppActivity.getDefault(), so AppActivity must already be created before a notification
        // is scheduled.
        MyNotificationManager.SetNotification(
                id,
                delayMs,
                title,
                desc,
                desc,
                0,
                "",
                1,
                1,
                "ic_launcher",
                "ic_launcher",
                16729156,
                AppActivity.getDefault().getPackageName(),
                "default",
                null);
    }

    /**
     * 取消通知
     *
     * @param id 通知id，用于取消
     */
    public static void CancelNotify(int id) {
        LogUtils.d(TAG, "cancel notify");
        MyNotificationManager.CancelPendingNotification(id);
    }

    /**
     * 取消所有处于通知栏的通知
     */
    public static void CancelAllNotify() {
        MyNotificationManager.ClearShowingNotifications();
    }

    /**
     * 初始化sdk
     **/
    public static void initSDK(Activity context) {
        // Each callback below looks its activity up when it runs: the splash is still the only
        // activity here, and AppActivity exists only once the game has started.
        TomatoGame.getInstance().init(context, new TomatoGameProcessListener() {

            @Override
            public void onInitCallBack(InitResult result) {
                // The init result is only logged. No flag is stored and no retry is made, so later
                // calls go ahead whatever the outcome was.
                if (result.isInit()) {
                    Log.d(TAG, "初始化成功 ： " + result.getMessage());
                } else {
                    Log.d(TAG, "初始化失败 ： " + result.getMessage());
                }
            }

            @Override
            public void onUserLoginAuthorization(boolean isPrivacy) {
                super.onUserLoginAuthorization(isPrivacy);
                Log.d(TAG, "onUserLoginAuthorization isAgreePrivacy :" + isPrivacy);
            }

            /**
             * 用户同意隐私政策的回调。
             * 只有isAgreePrivacy为true时才进入游戏。
             * @param isAgreePrivacy 是否同意隐私协议。
             */
            @Override
            public void onAgreePrivacy(boolean isAgreePrivacy) {
                super.onAgreePrivacy(isAgreePrivacy);
                SplashActivity ctx = SplashActivity.getDefault();
                if (isAgreePrivacy){
                    // 同意了隐私协议
                    Log.d(TAG, "===================onAgreePrivacy isAgreePrivacy :" + isAgreePrivacy);
                    // The splash hands this flag on to AppActivity, where showLoading reads it.
                    ctx._isAgreePrivacy = true;
                    ctx.agreePrivacyGotoGame();
                }else {
                    ctx._isAgreePrivacy = false;
                    // 不进入游戏
                }
                Log.d(TAG, "onAgreePrivacy isAgreePrivacy :" + isAgreePrivacy);
            }

            @Override
            public void onSignOutSuccess() {
                super.onSignOutSuccess();
                AppActivity ctx = AppActivity.getDefault();
                // Cocos2dxJavascriptJavaBridge.evalString has to run on the GL thread that owns
                // the script engine, so the cc.logout_fromSDK call is posted there rather than
                // made from the callback thread.
                ctx.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.d(TAG, "SDK--返回游戏的登录界面--退出登录成功");
                        String loginout = "cc.logout_fromSDK('')";
                        Log.d("SDK helper:shareSuccess", loginout);
                        Cocos2dxJavascriptJavaBridge.evalString(loginout);
                    }
                });

                // dismissLoading posts its work to the UI thread, so the dialog can close before
                // or after the GL runnable above runs. The two are not ordered.
                dismissLoading();
            }

            @Override
            public void onSureQuitResult() {
                super.onSureQuitResult();
            }

            /**
             * 用户登录出错时的回调。
             * @param msg 错误消息
             */
            @Override
            public void onLoginFailure(String msg) {
                super.onLoginFailure(msg);
                AppActivity ctx = AppActivity.getDefault();
                Log.e(TAG, "登录失败了 msg:" + msg);
                // A Toast must be created on a UI thread, so the message is posted through
                // runOnUiThread.
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ctx, "登录失败", Toast.LENGTH_SHORT).show();
                    }
                });
                dismissLoading();
            }

            /**
             * 用户登录成功，把账号id和token传给游戏。
             * @param info 账号信息
             */
            @Override
            public void onLoginSuccess(AccountInfo info) {
                AppActivity ctx = AppActivity.getDefault();
                XHHDLogger.getInstance().i("Login AccountInfo:" + info.toString());
                Log.d(TAG, "SDK登录认证成功");
                String sdkXyid = info.getXyid();
                String sdkXytoken = info.getToken();
                // Both the id and the token must be non-null and non-empty. If either one fails
                // this check, the method skips the script call and shows the "data error" toast
                // below instead.
                if (!TextUtils.isEmpty(sdkXyid) && !TextUtils.isEmpty(sdkXytoken)) {
                    // 转义反斜杠和单引号，避免拼接进js字符串时被注入
                    final String jsXyid = sdkXyid.replace("\\", "\\\\").replace("'", "\\'");
                    // Backslashes are escaped before quotes, so the backslash added in front of a
                    // quote is not doubled again. For example, a'b becomes a\'b. In the reverse
                    // order it would become a\\'b, which would end the single-quoted script
                    // literal early.
                    final String jsXytoken = sdkXytoken.replace("\\", "\\\\").replace("'", "\\'");
                    ctx.runOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            // The log line replaces the token with *** so the credential does not
                            // reach logcat. Only the id and the token are actually passed to
                            // cc.login_fromSDK.
                            Log.d("login_fromSDK", "cc.login_fromSDK('" + jsXyid + "','***', '', '', '', '')");
                            Cocos2dxJavascriptJavaBridge.evalString("cc.login_fromSDK('" + jsXyid + "','" + jsXytoken + "')");
                        }
                    });
                    // The early return keeps the success path from also reaching the error toast.
                    // Both paths close the loading dialog.
                    dismissLoading();
                    return;
                }
                ctx.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ctx, "数据异常，请重新登陆", Toast.LENGTH_SHORT).show();
                    }
                });
                dismissLoading();
            }


            /**
             * 用户绑定账号的回调。
             * @param type 绑定方式：mobile(手机), weixin(微信)等。
             * @param isSuccess 绑定账号是否成功。
             * @param responseData 绑定的手机号或微信名。
             */
            @Override
            public void onBindAccountCallback(String type, boolean isSuccess, String responseData) {
                super.onBindAccountCallback(type, isSuccess, responseData);
                // A switch on a String throws NullPointerException if type is null. Any type other
                // than "mobile" or "weixin" matches no case and does nothing.
                switch (type){
                    case "mobile":
                        if (isSuccess){
                            Log.d(TAG, "绑定手机成功 mobile:" + responseData);
                        }else {
                            Log.d(TAG, "绑定手机失败 ");
                        }
                        break;
                    case "weixin":
                        if (isSuccess){
                            Log.d(TAG, "绑定微信成功 name:" + responseData);
                        }else {
                            Log.d(TAG, "绑定微信失败 ");
                        }
                        break;
                }
            }

            /**
             * 分享失败回调
             */
            @Override
            public void onShareFailure() {
                super.onShareFailure();
                Log.d(TAG, "分享失败" );
            }

            /**
             * 分享成功回调。
             */
            @Override
            public void onShareSuccess() {
                super.onShareSuccess();
                Log.d(TAG, "分享成功" );
            }

            /**
             * 广告播放完成，获得奖励回调。
             */
            @Override
            public void onUserEarnedReward() {
                super.onUserEarnedReward();
                Log.d(TAG, "广告播放完成，获得奖励" );
            }

            /**
             * 广告显示失败回调。
             */
            @Override
            public void onAdShowFailed() {
                super.onAdShowFailed();
                Log.d(TAG, "广告显示失败" );
            }

            /**
             * 广告显示成功回调。
             */
            @Override
            public void onAdOpened() {
                super.onAdOpened();
                Log.d(TAG, "广告显示成功" );
            }

            /**
             * 广告关闭回调。
             */
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                Log.d(TAG, "广告关闭" );
            }

            @Override
            public void onAiHelpMessageArrived(int msgType) {
                super.onAiHelpMessageArrived(msgType);
            }
        });
        // The payment listener is registered right after init. Each of its three outcomes shows a
        // toast, reports to script on the GL thread and closes the loading dialog that pay opened.
        TomatoGame.getInstance().setPayState(new IPayState() {
            //支付成功
            @Override
            public void getPayResultBySuc(XHHDPayParams xhpayPrams) {
                AppActivity ctx = AppActivity.getDefault();
                Log.d(TAG, "----支付状态----支付成功" + xhpayPrams.toString());
                Toast.makeText(ctx, "支付成功", Toast.LENGTH_SHORT).show();
                ctx.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only a successful payment calls cc.rechargeSuccess. The failure and
                        // error handlers both call cc.rechargeFail, so the script cannot tell them
                        // apart.
                        String rechargeScript = "cc.rechargeSuccess('')";
                        Log.d("SDK helper:shareSuccess", rechargeScript);
                        //充值返回
                        Cocos2dxJavascriptJavaBridge.evalString(rechargeScript);
                    }
                });

                dismissLoading();
            }

            //支付失败
            @Override
            public void getPayResultByFailed(Object o) {
                AppActivity ctx = AppActivity.getDefault();
                Log.d(TAG, "----支付状态----支付失败" + o.toString());
                Toast.makeText(ctx, "支付失败", Toast.LENGTH_SHORT).show();
                ctx.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String rechargeScript = "cc.rechargeFail('')";
                        Log.d("SDK helper:shareSuccess", rechargeScript);
                        //充值返回
                        Cocos2dxJavascriptJavaBridge.evalString(rechargeScript);
                    }
                });

                dismissLoading();
            }

            //支付错误
            @Override
            public void getPayResultByErrCatch(Exception e) {
                AppActivity ctx = AppActivity.getDefault();
                // The exception is reduced to its toString() for the log, and nothing of it is
                // passed to script.
                Log.d(TAG, "----支付状态----支付错误"+e.toString() );

                Toast.makeText(ctx, "支付错误", Toast.LENGTH_SHORT).show();
                ctx.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        String rechargeScript = "cc.rechargeFail('')";
                        Log.d("SDK helper:shareSuccess", rechargeScript);
                        //充值返回
                        Cocos2dxJavascriptJavaBridge.evalString(rechargeScript);
                    }
                });

                dismissLoading();
            }

        });

    }

    // 空实现
    public static void postFB(Bitmap bitmap, final AppActivity activity, String uri) {
    }

    /**
     * 保存图像为JPEG文件
     *
     * @param bitmap
     * @param filename 文件名
     * @param path     文件路径，位于/sdcard/下的目录路径
     * @throws IOException
     */
    public static void saveFile(Bitmap bitmap, String filename, String path) throws IOException {

        // The path is appended straight after "/sdcard/". For example, path "shots" and filename
        // "a.jpg" give the directory /sdcard/shots and the file /sdcard/shots/a.jpg.
        String savePath = "/sdcard/" + path;
        File filePath=new File(savePath);

        if(!filePath.exists()) {
            // mkdirs also creates any missing parent directories. Its boolean result is not
            // checked.
            filePath.mkdirs();
        }
        Log.v("test::::::::::::",savePath +filename);
        File file=new File(savePath ,filename);

        if(!file.exists()){
            file.createNewFile();
        }

        // FileOutputStream truncates an existing file, so the new JPEG replaces any earlier
        // contents under the same name.
        BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
        // JPEG quality is on a 0–100 scale, so 80 trades some fidelity for a smaller file.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, bos);//将图像压缩到文件中

        bos.flush();
        bos.close();
    }

    /**
     * 获取启动页面请求的数据，同时隐藏启动页。
     *
     * @return 固定返回"2"
     */
    public static String getStartupData() {

        LogUtils.v(TAG, "SDK Helper getStartupData");

        // The splash is hidden as a side effect each time the startup data is requested. The
        // returned value is a constant.
        AppActivity.hideSplash();
        return "2";
    }

    /**
     * 登录SDK。
     *
     * @return 固定返回"true"
     */
    public static String startLoginTo_sdk(int sdkType) {
        Log.e("acmestudio", "init context" + AppActivity.getDefault());
        Log.v(TAG, ":SDK Helper login[" + sdkType + "]");
        // The loading dialog opens before login starts. The login result arrives later in
        // onLoginSuccess or onLoginFailure, and both of those also call dismissLoading.
        showLoading();
        TomatoGame.getInstance().login();
        // This dismissal is posted to the UI thread right after login is started, so it does not
        // wait for the login result.
        dismissLoading();
        return "true";
    }


    /**
     * 登出SDK。
     *
     * @return 空字符串
     */
    public static String loginOut_sdk(int sdkType) {
        LogUtils.v(TAG, "SDK Helper sdklogout[" + sdkType + "]");

        // 显示客服中心
        AppActivity.getDefault().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TomatoGame.getInstance().showCustomerCenter();

            }
        });
        // No sign-out call is made in this method: it opens the SDK customer center on the UI
        // thread and then calls openUserCenter. Sign-out completion is handled in
        // onSignOutSuccess, which calls cc.logout_fromSDK.
        openUserCenter();
        return "";


    }

    /**
     * 打开用户中心。
     *
     * @return 固定返回"true"
     */
    public static String openUserCenter() {
        // Only logs, then returns the constant string.
        LogUtils.v(TAG, ":SDK Helper openTwUsercenter[]");
        return "true";
    }

    /**
     * 分享接口，目前只记录日志。
     *
     * @param info 分享信息
     */
    public static String share2sdk(String info) {
        // Only logs the share info. The share callbacks in initSDK likewise only log.
        Log.v(TAG, "SDK Helper share2sdk[" + info + "]");

        return "";
    }

    /**
     * 支付接口。
     */
    public static void pay(final String serverUid, final int serverId, final int coin, final float money, final String waresId, final String extension, final String channelUid,final String channelName, final String channelLevel,final String channelVip,final String channelWaresId,final String channelOrderId) {
        Log.v("SDK Helper", "SDK Helper pay[" + serverUid + "][" + serverId + "][" + money + "]");

        final AppActivity ctx = AppActivity.getDefault();
        // The checks run in a fixed order, and each one toasts a specific reason and returns
        // before showLoading, so a rejected order leaves no dialog open. A null serverUid or
        // waresId throws NullPointerException at isEmpty.
        if (serverUid.isEmpty()) {
            ctx.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.getDefault(),
                            "创建订单失败！[userid为空]", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (serverId <= 0) {
            ctx.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.getDefault(),
                            "创建订单失败！[serverid为空]", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (coin <= 0) {
            ctx.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.getDefault(),
                            "创建订单失败！[coin为空]", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (money <= 0) {
            ctx.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.getDefault(),
                            "创建订单失败！[money为空]", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }
        if (waresId.isEmpty()) {
            ctx.runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(AppActivity.getDefault(),
                            "创建订单失败！[waresname为空]", Toast.LENGTH_SHORT).show();
                }
            });
            return;
        }

        // The dialog opens only after every check has passed. It is closed by whichever payment
        // callback fires.
        showLoading();

        //透传参数，格式为 serverUid|serverId|coin|money|extension|mPayUid
        String cpExtension  = serverUid + "|" +  serverId + "|" + coin + "|" + money +"|"+ extension +"|" + mPayUid;
        // The pass-through string joins serverUid, serverId, coin, money, extension and mPayUid
        // with '|'. For example, "u1", 3, 60, 6.0f and "x" give "u1|3|60|6.0|x|" followed by
        // mPayUid.
        String productId = channelWaresId;
        String productName  = waresId;
        String currency  = "CNY";
        // Float formatting always includes a decimal point. For example, 6f gives "6.0" and 0.99f
        // gives "0.99".
        String money_str = String.valueOf(money);
        String productDesc =  waresId;
        String serverIdStr  = String.valueOf(serverId);
        // The SDK fields are filled from differently named parameters: server name from
        // channelUid, role id from serverUid, role name from channelName, product id from
        // channelWaresId, and both product name and description from waresId.
        String serverName  = channelUid;
        String roleId =serverUid;
        String roleName =channelName;
        String vip  =channelVip;
        String cpOrderId =channelOrderId;
        PayParams payParams = new PayParams();
        payParams.setCpExtension(cpExtension);
        payParams.setCpOrderId(cpOrderId);
        payParams.setCurrency(currency);
        payParams.setMoney(money_str);
        payParams.setProductId(productId);
        payParams.setProductName(productName);
        payParams.setProductDesc(productDesc);
        payParams.setRoleId(roleId);
        payParams.setRoleName(roleName);
        payParams.setServerId(serverIdStr);
        payParams.setServerName(serverName);
        // channelLevel must be a decimal integer string such as "12". Otherwise Integer.parseInt
        // throws NumberFormatException, and purchase is never reached.
        payParams.setRoleLevel(Integer.parseInt(channelLevel));
        payParams.setVip(vip);
        // The purchase result is reported asynchronously to the IPayState listener registered in
        // initSDK.
        TomatoGame.getInstance().purchase(payParams);
        ctx.runOnUiThread(new Runnable() {
            public void run() {

            }
        });
    }

    /**
     * 创建角色，目前只记录日志。
     *
     * @param creatInfo 创建角色信息
     */
    public static void track_createRole(String creatInfo) {
        Log.v("SDK Helper", "SDK Helper track_createRole[" + creatInfo + "]");
    }

    /**
     * 登录统计，目前只记录日志。
     *
     * @param loginInfo 登录信息
     */
    public static void track_login(String loginInfo) {
        Log.v("SDK Helper", "SDK Helper track_login[" + loginInfo + "]");
    }

    public static void showLoading () {
        final AppActivity ctx = AppActivity.getDefault();
        // Before privacy is agreed, the dialog is created on the calling thread. Once the flag is
        // true, creation is posted to the UI thread instead.
        if (!ctx._isAgreePrivacy) {
            // Each call assigns a new dialog to loadingDialog, so dismissLoading reaches only the
            // most recently created one.
            ctx.loadingDialog = new OBBLoadingDialog(ctx);
            ctx.loadingDialog.show();
        }else {
            ctx.runOnUiThread(new Runnable() {
                public void run() {
                    ctx.loadingDialog = new OBBLoadingDialog(ctx);
                    ctx.loadingDialog.show();
                }
            });
        }
    }

    public static void dismissLoading () {
        final AppActivity ctx = AppActivity.getDefault();
        ctx.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // loadingDialog is read when the runnable runs, not when it is posted. If no
                // dialog has been created yet, the null check makes the call do nothing.
                if (ctx.loadingDialog != null) {
                    ctx.loadingDialog.dismiss();
                }
            }
        });
    }

    /**
     * 自定义上报接口。
     *
     * @param eventid 事件类型，如levelUp、enterGame、chooseServer、exitGame等
     */
    public static void doSubmitUserInfo(final String  eventid,final String zoneid,
                                        final String zonename, final String userName,final String userid,
                                        final String roleType, final String roleName,final String roleLevel,
                                        final String vip, final String roleId, final String begetTime,
                                        final String optionsoruce, final String logintime, final String resv5,
                                        final String resv6, final String resv7, final String resv8,
                                        final String friendList ) {

        // The log labels do not match the parameter names. The field mapping further down follows
        // the labels for the role id, role name and VIP values.
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:serverID:[" + eventid + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:serverID:[" + zoneid + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:serverName:[" + zonename + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleName:[" + userName + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleID:[" + userid + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleBalance:[" + roleType + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:vipLevel:[" + roleName + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleLevel:[" + roleLevel + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:partyName:[" + vip + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:roleCreateTime:[" + roleId + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:partyId:[" + begetTime + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRoleGender:[" + optionsoruce + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:gameRolePower:[" + logintime + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:partyRoleId:[" + resv5 + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:partyRoleName:[" + resv6 + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:professionId:[" + resv7 + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:profession:[" + resv8 + "]");
        LogUtils.v("SDK Helper", "SDK Helper doSubmitUserInfo:friendlist:[" + friendList + "]");

        // Field names here differ from the parameter names, as the log above labels them: the role
        // name comes from userName, the VIP value from roleName, and the role id from userid.
        UserExtraData extraData = new UserExtraData();
        extraData.setServerID(zoneid);
        extraData.setServerName(zonename);
        extraData.setRoleID(userid);
        extraData.setRoleName(userName);
        extraData.setRoleLevel(roleLevel);
        extraData.setRoleVIP(roleName);

        {
            // Each block compares eventid on its own, case-sensitively. Only levelUp, enterGame,
            // chooseServer and exitGame send anything to the SDK, and an unknown id passes through
            // every block with no effect. A null eventid throws NullPointerException here.
            if (eventid.equals("createSuccess")) {
                //创角
                if(eventid.equals("install")) {
                //安装
            }

            }
        }
        {
            if (eventid.equals("loginSuccess")) {
               //登录
                if(eventid.equals("completeTutorial")) {
                 //完成教程
                }
            }
        }
        {
            // The game's event id is translated to the SDK event name. For example, "levelUp" is
            // sent as "level_up", together with the server and role fields set above.
            if (eventid.equals("levelUp")) {
            //角色升级
                extraData.setEventName("level_up");
                // logEvent sends the same extraData instance whose server and role fields were set
                // before the dispatch blocks.
                TomatoGame.getInstance().logEvent(extraData);
            }
        }
        {
            if  (eventid.equals("heartFlash")) {
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("serverID", zoneid);
                    jsonObject.put("gameRoleName", userName);
                    jsonObject.put("gameRoleID", userid);
                    jsonObject.put("gameRoleBalance", roleType);
                    jsonObject.put("gameRoleLevel", roleLevel);
                    jsonObject.put("vipLevel", roleName);
                    jsonObject.put("isFirstBuy", roleType);
                    jsonObject.put("roleCreateTime", roleId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        {
            if (eventid.equals("pay")) {}
        }
        {
            // "enterGame" is sent to the SDK as "enter_game".
            if (eventid.equals("enterGame")) {
                //进入游戏
                extraData.setEventName("enter_game");
                TomatoGame.getInstance().logEvent(extraData);
            }
        }
        {
            // "chooseServer" is sent to the SDK as "select_server".
            if (eventid.equals("chooseServer")) {
                //选择服务器
                extraData.setEventName("select_server");
                TomatoGame.getInstance().logEvent(extraData);
            }
        }
        {
            if (eventid.equals("firstOpenCreate")) {}
        }
        {
            // "exitGame" is sent as "exit_game", the last of the four events that reach the SDK.
            if (eventid.equals("exitGame")) {
                //退出游戏
                extraData.setEventName("exit_game");
                TomatoGame.getInstance().logEvent(extraData);
            }
        }
        {
            if (eventid.equals("completeSSYJ")) {}
        }
        {
            if (eventid.equals("sevenDay")) {}
        }
        {
            if (eventid.equals("buy")) {}
        }
        {
            if (eventid.equals("openPet")) {
               //开启宠物
            }
        }
        {
            if (eventid.equals("firstRecharge")) {
                //首次充值
            }
        }
        {
            if (eventid.equals("diamondQifu")) {}
        }
        {
            if (eventid.equals("reachPower")) {}
        }
        {
            if (eventid.equals("expandBookMax")) {}
        }
        {
            if (eventid.equals("specifyLevel")){
                //达到N级
            }
        }
        {
            if (eventid.equals("specifyVIPLevel")) {
                //达到VIP N级
            }
        }
        {
            if (eventid.equals("pullResStart")) {}
        }
        {
            if (eventid.equals("unzipRes")) {}
        }
        {
            if (eventid.equals("pullResEnd")) {}
        }
        {
            if (eventid.equals("custom_event")) {}
        }
    }

    public static String hashMapToJson(HashMap<String,String> paramsMap) {
        // The output is built with single quotes, and keys and values are inserted verbatim
        // without escaping. Entries appear in HashMap iteration order. For example, a map holding
        // a→1 gives {'a':'1'}.
        String tmpJsonStr = "{";
        Set<Map.Entry<String,String>> entries = paramsMap.entrySet();
        for (Map.Entry<String,String> entry : entries) {
            tmpJsonStr += "'"+entry.getKey()+"':";
            tmpJsonStr += "'"+entry.getValue()+"',";
        }
        // This strips the comma left after the last entry. An empty map has no comma, so
        // lastIndexOf returns -1, the cut is skipped and the result is {}.
        if (tmpJsonStr.lastIndexOf(",") >= 0) {
            tmpJsonStr = tmpJsonStr.substring(0,tmpJsonStr.lastIndexOf(","));
        }
        tmpJsonStr +="}";
        return tmpJsonStr;
    }


    public static String getTime(){
        // Integer division drops the milliseconds. For example, 12345678 ms becomes "12345".
        return String.valueOf(System.currentTimeMillis()/1000);
    }


    public static boolean isGrantExternalRW (Activity activity) {
        // On API 33 and above, holding all three media read permissions returns true straight
        // away. Otherwise the check falls through to the WRITE_EXTERNAL_STORAGE test below. On API
        // 33+ that test can also return true while a media permission is still missing, if write
        // access is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission(Manifest.permission.READ_MEDIA_AUDIO)
                == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.READ_MEDIA_IMAGES)
                == PackageManager.PERMISSION_GRANTED && activity.checkSelfPermission(Manifest.permission.READ_MEDIA_VIDEO)
                == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {

            // Both requests use request code 1, so the answer arrives in the activity's
            // onRequestPermissionsResult under that code.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                //Android 13 去申请
                activity.requestPermissions(new String[]{Manifest.permission.READ_MEDIA_AUDIO, Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO},1);
            } else {
                // Android 6.0 到 Android 13 以下
                activity.requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE},1);
            }
            // false means a request dialog was started, not that the user refused. The caller has
            // to wait for the permission result before writing.
            return false;
        } else {
            // Reached below API 23, where permissions are granted at install, or when
            // WRITE_EXTERNAL_STORAGE is already granted.
            return true;
        }
    }

}
