/*
 * Process-wide singleton that holds the Application, the lazily read assets config, the login
 * token and every registered listener, and turns SDK events into calls on them. Each event walks a
 * fresh list built from the game's listener and then the SDK's own listener, skipping nulls, so
 * the game always hears first and an unset listener is simply left out. State lives in plain
 * fields with no locking. The init result, privacy flag and token set here are what the rest of
 * the SDK reads through isInitSuccess, isAgree and isLogin. setApplication must run before
 * getSdkParams can read anything.
 */
package com.talvirio.gamesdk;

import android.app.Activity;
import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.talvirio.common.Ut;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.channel.ActivityLifeCycleImpl;
import com.talvirio.gamesdk.channel.MergeLoginImpl;
import com.talvirio.gamesdk.channel.XhhdParams;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IActivationDialogListener;
import com.talvirio.gamesdk.listener.InitSuccessListener;
import com.talvirio.gamesdk.task.UploadTrackFuse;
import com.talvirio.gamesdk.zoo.IPayState;
import com.talvirio.gamesdk.zoo.TomatoGameProcessListener;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * 融合层事件中心：保存 Application、SDK 参数、登录信息和各个监听。
 * 游戏（CP）和 SDK 各自注册的流程监听与支付监听都会收到每个事件。
 */
public class ApiCenterFuse {
    /**
     * assets 中的 SDK 配置文件
     */
    private static final String SDK_PARAMS_FILE = "xhhd_config.properties";

    /**
     * Created eagerly, so getInstance never returns null and every caller shares these fields.
     */
    private static final ApiCenterFuse instance = new ApiCenterFuse();

    /**
     * 是否已同意隐私协议
     */
    public boolean isAgree = false;

    private Application application;
    private XhhdParams sdkParams;
    /**
     * Created on first post and bound to the main Looper, so posts from any thread run on the UI
     * thread.
     */
    private Handler mainHandler;
    /**
     * Null means not logged in; isLogin and callbackCp both depend on that.
     */
    private UserToken userToken;
    /**
     * Only onInitResult writes it; CheckSelfUtil reports the SDK ready only while it is true.
     */
    private boolean isInitSuccess = false;

    /**
     * Set from TomatoGameCore.init with the game's listener; it is notified before
     * processListener.
     */
    private TomatoGameProcessListener cpListener;
    private TomatoGameProcessListener processListener;
    /**
     * Game's pay listener, set through TomatoGameCore.setPayState; pay events reach it before
     * payState.
     */
    private IPayState cpPayState;
    private IPayState payState;
    /**
     * Kept in registration order, with at most one entry per concrete class (see
     * setActivityLifeCycle).
     */
    private final List<ActivityLifeCycleImpl> activityLifeCycles = new ArrayList<>();
    private MergeLoginImpl mergeLoginListener;
    private IActivationDialogListener activationDialogListener;
    private InitSuccessListener initListener;

    public static ApiCenterFuse getInstance() {
        return instance;
    }

    public Application getApplication() {
        return application;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * 第一次调用时读取配置文件；缺少文件时所有键都不存在
     */
    public XhhdParams getSdkParams() {
        // The application check means a call before setApplication returns null and tries again
        // next time, instead of caching an empty config.
        if (sdkParams == null && application != null) {
            Properties properties = new Properties();
            // try-with-resources closes the asset stream even when loading fails.
            try (InputStream in = application.getAssets().open(SDK_PARAMS_FILE)) {
                // Read as UTF-8 because Properties.load on a bare InputStream assumes ISO-8859-1,
                // which would garble Chinese values.
                properties.load(new InputStreamReader(in, "UTF-8"));
            } catch (Exception e) {
                // Failure is only logged; the empty or partly filled Properties is still wrapped
                // below, so a bad or missing file leaves keys absent rather than throwing.
                XHHDLogger.getInstance().e("读取配置文件失败 " + SDK_PARAMS_FILE + " : " + e);
            }
            // Cached after the first read whatever its outcome, and never reset, so the file is
            // read at most once per process.
            sdkParams = new XhhdParams(properties);
        }
        return sdkParams;
    }

    public void runOnMainThread(Runnable runnable) {
        runOnMainThread(runnable, 0);
    }

    public void runOnMainThread(Runnable runnable, int delayMillis) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        // Even with a 0 delay this posts instead of running inline, so the runnable runs after the
        // current main-thread message finishes; TomatoGameCore relies on that to defer callbacks
        // until init returns.
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public UserToken getToken() {
        return userToken;
    }

    public void setUserToken(UserToken userToken) {
        this.userToken = userToken;
    }

    public boolean isLogin() {
        // True for any non-null token, even one with empty fields; it becomes false only through
        // onSwitchAccount or setUserToken(null).
        return userToken != null;
    }

    public boolean isInitSuccess() {
        return isInitSuccess;
    }

    public void setCpListener(TomatoGameProcessListener cpListener) {
        this.cpListener = cpListener;
    }

    public void setProcessListener(TomatoGameProcessListener processListener) {
        this.processListener = processListener;
    }

    public void setCpPayState(IPayState cpPayState) {
        this.cpPayState = cpPayState;
    }

    public void setPayState(IPayState payState) {
        this.payState = payState;
    }

    /**
     * 一处代码再次注册时替换它上次注册的实例
     */
    public void setActivityLifeCycle(ActivityLifeCycleImpl activityLifeCycle) {
        // Matching is by exact runtime class. A second object of the same class replaces the first
        // in its slot and keeps the order, while a subclass counts as a separate entry.
        for (int i = 0; i < activityLifeCycles.size(); i++) {
            if (activityLifeCycles.get(i).getClass() == activityLifeCycle.getClass()) {
                activityLifeCycles.set(i, activityLifeCycle);
                return;
            }
        }
        activityLifeCycles.add(activityLifeCycle);
    }

    public List<ActivityLifeCycleImpl> getActivityLifeCycles() {
        // Returns a copy, so callers can loop over it while a callback registers another lifecycle
        // without a ConcurrentModificationException.
        return new ArrayList<>(activityLifeCycles);
    }

    public MergeLoginImpl getMergeLoginListener() {
        return mergeLoginListener;
    }

    public void setMergeLoginListener(MergeLoginImpl mergeLoginListener) {
        this.mergeLoginListener = mergeLoginListener;
    }

    public IActivationDialogListener getActivationDialogListener() {
        return activationDialogListener;
    }

    public void setActivationDialogListener(IActivationDialogListener activationDialogListener) {
        this.activationDialogListener = activationDialogListener;
    }

    public void setInitListener(InitSuccessListener initListener) {
        this.initListener = initListener;
    }

    public List<TomatoGameProcessListener> getProcessListeners() {
        // Rebuilt on every call: game listener first, then the SDK's, with nulls skipped; an empty
        // list means the event goes nowhere.
        List<TomatoGameProcessListener> list = new ArrayList<>();
        if (cpListener != null) {
            list.add(cpListener);
        }
        if (processListener != null) {
            list.add(processListener);
        }
        return list;
    }

    private List<IPayState> payStates() {
        // Same order as the process listeners: the game's pay state first, then the SDK's; with
        // neither set, pay results are dropped.
        List<IPayState> list = new ArrayList<>();
        if (cpPayState != null) {
            list.add(cpPayState);
        }
        if (payState != null) {
            list.add(payState);
        }
        return list;
    }

    public void onInitResult(boolean isSuccess) {
        // Stored before notifying, so a listener that calls isInitSuccess, or checks through
        // CheckSelfUtil, already sees the new value.
        isInitSuccess = isSuccess;
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onInitCallBack(isSuccess, isSuccess ? "初始化成功" : "初始化失败");
        }
        // The init listener is told after the process listeners, and the init tracking event is
        // sent last.
        if (initListener != null) {
            initListener.onInitializeSuccess(isSuccess);
        }
        UploadTrackFuse.logInitEvent(isSuccess);
    }

    /**
     * 合并登录完成（欢迎页关闭）后把账号交给游戏
     */
    public void callbackCp() {
        // With no token at this point, listeners get a login failure instead of a success with
        // null ids.
        if (userToken == null) {
            callbackCpLoginFail("登录失败");
            return;
        }
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            // Passes the merged account's suid and token, not game_xyid or game_token.
            listener.onLoginSuccess(userToken.getSuid(), userToken.getToken());
        }
    }

    public void callbackCpLoginFail(String msg) {
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onLoginFailure(msg);
        }
    }

    /**
     * 记下隐私协议的结果，再通知游戏和 SDK
     */
    public void onAgreePrivacy(boolean agree) {
        // The in-memory flag and the saved preference are both written before listeners run. A
        // listener reading isAgree therefore sees the answer, and the next launch restores it in
        // TomatoGameCore.onApplicationCreate.
        isAgree = agree;
        Ut.setBoolParam(application, Constants.AGREE_PRIVACY, agree);
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onAgreePrivacy(agree);
        }
    }

    public void onUserLoginAuthorization(boolean isPrivacy) {
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onUserLoginAuthorization(isPrivacy);
        }
    }

    /**
     * 确认退出：通知游戏，关闭游戏页面并结束进程
     */
    public void onSafeExitGame() {
        XHHDLogger.getInstance().d("退出游戏");
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onSureQuitResult();
        }
        // Uses the Activity stored in DataCenterFuse; when none is set, only the process kill
        // below happens.
        Activity activity = DataCenterFuse.getInstance().getActivity();
        if (activity != null) {
            activity.finish();
        }
        // Ends the whole process right after the listeners return, so anything they posted to run
        // later never runs.
        Process.killProcess(Process.myPid());
    }

    public void onCancelQuitResult() {
        // Only logged; no listener hears about a cancelled quit.
        XHHDLogger.getInstance().d("取消退出游戏");
    }

    /**
     * 账号已注销（或切换），清除登录信息
     */
    public void onSwitchAccount() {
        // Cleared before notifying, so isLogin is already false inside onSignOutSuccess.
        userToken = null;
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onSignOutSuccess();
        }
    }

    public void onBindAccount(String type, boolean isSuccess, String name) {
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onBindAccountCallback(type, isSuccess, name);
        }
    }

    public void onShareSuccess() {
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onShareSuccess();
        }
    }

    public void onShareFailure() {
        for (TomatoGameProcessListener listener : getProcessListeners()) {
            listener.onShareFailure();
        }
    }

    public void onPayResultBySuc(XHHDPayParams xhhdPayParams) {
        for (IPayState state : payStates()) {
            state.getPayResultBySuc(xhhdPayParams);
        }
    }

    /**
     * The failure payload is passed through untyped; its shape is whatever the caller supplies.
     */
    public void onPayResultByFailed(Object o) {
        for (IPayState state : payStates()) {
            state.getPayResultByFailed(o);
        }
    }

    public void onPayResultByErrCatch(Exception e) {
        for (IPayState state : payStates()) {
            state.getPayResultByErrCatch(e);
        }
    }
}
