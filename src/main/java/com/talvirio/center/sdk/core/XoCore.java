/*
 * Implements the XoSDK entry points as one shared instance that runs login, logout, account
 * switching, real-name checks and account binding, keeping session state in the DataCenter
 * singleton. The host calls onApplicationCreate first: it stores the Application, may set up the
 * WX API and the quick-login helper, and moves old cached accounts into the current store.
 * initialize then records the game activity and config and sets isInit, which doLogin requires.
 * doLogin chooses between auto login, a cached-account page, quick login and the SDK login page.
 * Outcomes arrive through onSdkLoginSuc or onSdkLoginFail, which report to the single
 * LoginListener.
 */
package com.talvirio.center.sdk.core;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.InitConfig;
import com.talvirio.center.sdk.bean.LocalCacheBean;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.listener.ActivityCallbacks;
import com.talvirio.center.sdk.listener.IBindAccountListener;
import com.talvirio.center.sdk.listener.IWechatShareListener;
import com.talvirio.center.sdk.listener.InitializeListener;
import com.talvirio.center.sdk.listener.IpurchaseListener;
import com.talvirio.center.sdk.listener.LoginListener;
import com.talvirio.center.sdk.listener.LogoutListener;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.inter.IWelcomeListener;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.WelcomeDialog;
import com.talvirio.center.sdk.mvp.ui.fragment.login.WxBindMobileFragment;
import com.talvirio.center.sdk.plugin.ShanyanVerifyTask;
import com.talvirio.center.sdk.plugin.track.UploadTrackSdk;
import com.talvirio.center.sdk.task.AutoLoginTask;
import com.talvirio.center.sdk.task.CheckEnterTask;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.CheckNotNull;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.diskcache.Cache;
import com.talvirio.center.sdk.utils.diskcache.DiskCache;
import com.talvirio.center.sdk.utils.works.BindWechat;
import com.talvirio.common.Ut;
import com.talvirio.common.inter.IShareWxListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.logic.ui.dialog.XtDialog;
import com.talvirio.common.logic.ui.inter.IPrivacyListener;
import com.talvirio.common.network.HttpManager;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.ProcessWebviewDir;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.RootUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.AppUtil;
import com.talvirio.plugin_framework.beab.ConfigureBean;
import com.talvirio.plugin_framework.callback.IShanYanInitListener;

import java.util.List;
import java.util.Map;

public final class XoCore extends XoSDK {

	/**
	 * Only one listener is held and each set call replaces the last; login outcomes are dropped
	 * while it is null.
	 */
	private LoginListener loginListener;
	private LogoutListener mLogoutListener;
	/**
	 * Set only at the end of initialize, after the config checks; doLogin does nothing until then.
	 */
	private boolean isInit = false;
	/**
	 * Lets initShanyan set up the helper at most once per instance, even if a later call passes a
	 * different app id.
	 */
	private boolean isInitShanYan = false;

	private XoCore() {
		super();
	}

	/**
	 * Holder class: INSTANCE is built when getInstance first touches it, and JVM class
	 * initialisation makes that happen once across threads.
	 */
	private static class XoCoreInstance {
		private final static XoCore INSTANCE = new XoCore();
	}

	public static XoCore getInstance() {
		return XoCoreInstance.INSTANCE;
	}

	@Override
	public void setLoginListener(LoginListener listener) {
		loginListener = listener;
	}

	@Override
	public void setLogoutListener(LogoutListener listener) {
		this.mLogoutListener = listener;
	}

	@Override
	public void setWelcomeListener(IWelcomeListener listener) {
		DataCenter.getInstance().setWelcomeListener(listener);
	}

	@Override
	public void setPrivacyListener(IPrivacyListener privacyListener) {
		DataCenter.getInstance().setPrivacyListener(privacyListener);
	}

	/**
	 * 迁移旧的账号缓存
	 */
	private void migrateOldCache(Application application) {
		// Both legacy lists are read before anything is removed below; removing first would leave
		// nothing to copy.
		List<String> accountList = AccountCacheUtil.getAccountList();
		List<String> phoneList = AccountCacheUtil.getPhoneList();

		// Account-password entries are saved with cache type 2; phone entries below use type 1 and
		// also keep the number as the full mobile.
		for (String account : accountList) {
			String token = AccountCacheUtil.getTokenByAccount(account);
			String xyid = AccountCacheUtil.getXyidByAccount(account);
			UserBean userBean = new UserBean();
			userBean.setToken(token);
			userBean.setXyid(xyid);
			userBean.setAccount(account);//账号密码的账号
			userBean.setCacheType(2);
			AccountCacheUtil.saveUser(EnumType.Cache.ACCOUNT_TYPE, userBean);
			try {
				// open_id is overwritten with this entry's xyid only when a value is already
				// stored, so the last migrated xyid wins; any failure here ends the migration with
				// a RuntimeException.
				if (!StringUtil.isStringEmpty(Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", ""))) {
					Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", xyid);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		for (String account : phoneList) {
			String token = AccountCacheUtil.getTokenByAccount(account);
			String xyid = AccountCacheUtil.getXyidByAccount(account);
			UserBean userBean = new UserBean();
			userBean.setToken(token);
			userBean.setXyid(xyid);
			userBean.setAccount(account);//账号密码的账号
			userBean.setIntactMobile(account);//手机号
			userBean.setCacheType(1);
			AccountCacheUtil.saveUser(EnumType.Cache.PHONE_TYPE, userBean);
			try {
				if (!StringUtil.isStringEmpty(Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", ""))) {
					Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", xyid);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		// The legacy auto-login string has four '&'-separated parts: cache type, account, xyid,
		// token; for example t&acc&id&tok gives account acc, xyid id and token tok.
		String loginInfo = Ut.getStringParam(application, "automatic_login", "");
		Logger.d("main  automatic : " + loginInfo);
		if (!TextUtils.isEmpty(loginInfo)) {
			String[] split = loginInfo.split("&");
			EnumType.Cache enumType = EnumType.Cache.obtain(split[0]);
			String account = split[1];
			String xyid = split[2];
			String token = split[3];

			UserBean userBean = new UserBean();
			userBean.setEnumType(enumType);
			userBean.setToken(token);
			userBean.setXyid(xyid);
			userBean.setAccount(account);
			AccountCacheUtil.saveLoginUser(userBean);
			try {
				if (!StringUtil.isStringEmpty(Ut.getStringParam(DataCenter.getInstance().getApplication(), "open_id", ""))) {
					Ut.setStringParam(DataCenter.getInstance().getApplication(), "open_id", xyid);
				}
			} catch (Exception e) {
				throw new RuntimeException(e);
			}
		}

		// Legacy tokens, account mobiles and the automatic_login key are cleared only after
		// everything above has been copied.
		AccountCacheUtil.removeAllToken();
		AccountCacheUtil.removeAllAccountMobile();

		Ut.remove(application, "automatic_login");


		// Second source is the older disk cache. Its local_cache list moves into preferences only
		// if preferences hold no local_cache yet, and the disk entry is removed only after the
		// JSON write succeeds, so a failed write leaves it for the next start.
		Cache cache = DiskCache.get(application);
		Object localCache = cache.getObject("local_cache");
		if (localCache != null) {
			LocalCacheBean localCacheBean = (LocalCacheBean) localCache;
			if (localCacheBean.list != null && localCacheBean.list.size() > 0
					&& TextUtils.isEmpty(Ut.getStringParam(application, "local_cache", ""))) {
				try {
					String json = GsonUtil.toJsonStringWithGson(localCacheBean);
					Logger.d("saveUser:" + json);
					Ut.setStringParam(application, "local_cache", json);
					cache.remove("local_cache");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// The disk-cached auto-login user is adopted only while the tokenAutLogin preference is
		// empty; otherwise the disk entry stays.
		Object autoLogin = cache.getObject("automatic_login");
		if (autoLogin != null) {
			if (TextUtils.isEmpty(Ut.getStringParam(application, "tokenAutLogin", ""))) {
				AccountCacheUtil.saveLoginUser((UserBean) autoLogin);
				cache.remove("automatic_login");
			}
		}

	}

	/**
	 * 做自动登录
	 */
	private boolean doAutoLogin(Activity activity) {
		// Returning false lets doLogin fall through to the login pages; otherwise AutoLoginTask
		// takes over the rest of the flow.
		UserBean loginUser = AccountCacheUtil.getCacheUser();
		if (loginUser == null) {
			return false;
		}
		Logger.d("main  AutoLogin : " + loginUser.toString());
		AutoLoginTask autoLoginTask = new AutoLoginTask(activity, loginUser);
		autoLoginTask.start();
		return true;
	}

	/**
	 * 打开 SDK 登录页
	 */
	public void doSdkLogin(Activity activity) {
		doTomatoLogin(activity);
	}

	/**
	 * 打开 SDK 登录页
	 */
	private void doTomatoLogin(Activity activity) {
		CrustFragmentActivity.startCrustActivity(activity, 1);
	}

	/**
	 * 闲鱼模式
	 */
	private void doDalmetroLogin(Activity activity) {
		InitConfig initConfig = DataCenter.getInstance().getInitConfig();
		ApiMiddle.getInstance().createWXApi(DataCenter.getInstance().getApplication(), initConfig.wxAppid)
				.isSuccessful();
	}

	public void doShanyanLogin(final Activity activity) {
		// Every quick-login failure falls back to the SDK login page; the two flags only decide
		// whether it is also tracked and shown as a toast.
		ShanyanVerifyTask.quickLogin(activity, new PhoneVerifyListener() {
			@Override
			public void quickLoginFail(boolean isShowErrorToast, boolean isReportMta, String msg) {
				if (isReportMta) {
					UploadTrackSdk.logShanyanLoginEvent(activity, false, msg);
				}
				if (isShowErrorToast) {
					ShowUt.makeToast(activity, "一键登录失败", Toast.LENGTH_LONG);
				}
				doSdkLogin(activity);
			}

			@Override
			public void quickLoginSuc() {
				UploadTrackSdk.logShanyanLoginEvent(activity, true, "");
			}

			@Override
			public void showShanyan(boolean isShow, String msg) {
				// Stores the shown flag in DataCenter as well as tracking it.
				DataCenter.getInstance().setShowBack(isShow);
				UploadTrackSdk.logShowShanyanEvent(activity, isShow, msg);
			}
		});
	}

	@Override
	public void doLogin() {
		Activity activity = getActivity();
		// Returns silently before initialize has run or while no SDK-tracked activity is on top.
		if (activity == null || !isInit) {
			return;
		}
		Logger.i("activity : " + activity);
		// Order of choice: cached auto-login user, then the saved account list (page 3 with the
		// list as an extra), then quick login when isOpenShanyan is set, else the plain SDK login
		// page.
		if (doAutoLogin(activity)) {
			return;
		}
		LocalCacheBean accountList = AccountCacheUtil.getLocalCache();
		if (accountList != null && accountList.list != null && accountList.list.size() > 0) {
			Intent intent = new Intent();
			intent.putExtra("accountList", accountList);
			CrustFragmentActivity.startCrustActivity(activity, 3, intent);
		} else if (DataCenter.getInstance().isOpenShanyan()) {
			doShanyanLogin(activity);
		} else {
			doSdkLogin(activity);
		}
		// Reached by every branch except a started auto login, so the shown event is logged only
		// when auto login did not start.
		UploadTrackSdk.logShowSdkLoginEvent(activity);
		XHHDLogger.getInstance().d("登录框展现 上报");
	}

	@Override
	public void doLogout() {
		Logger.i("登出");
		// Clears the logged-in flag, the current user and the cached auto-login user before the
		// wider reset below; the logout listener is told only after the whole reset.
		cleanLoginData();
		DataCenter.getInstance().setIsLogBindMob(false);
		SdkActivityManager.getInstance().deleteAllActivity();
		ApiMiddle.getInstance().setPartnerid(null);
		ApiMiddle.getInstance().outCurrentUser(DataCenter.getInstance().getGameMainActivity());
		DataCenter.getInstance().customerBean = null;
		DataCenter.getInstance().setAccountBean(null);
		DataCenter.getInstance().setCurrUserBean(null);
		DataCenter.getInstance().setEnumTypeCache(null);
		DataCenter.getInstance().setWeixinName("");
		DataCenter.getInstance().setJsonMobileAccountList(null);
		// Empty strings overwrite the previous user's stored role and server data.
		onRoleData("", "", "", "");
		ApiMiddle.getInstance().deleteAlias(DataCenter.getInstance().getApplication(), 1235);
		// 登出逻辑
		if (mLogoutListener != null)
			mLogoutListener.onLogout();
	}

	@Override
	public void cleanAutoLogin() {
		AccountCacheUtil.removeCacheUser();
		// Also removes the legacy automatic_login preference, using the game activity as context.
		Ut.remove(DataCenter.getInstance().getGameMainActivity(), "automatic_login");
	}

	@Override
	public void cleanLoginData() {
		DataCenter.getInstance().setLogined(false);
		DataCenter.getInstance().setCurrUserBean(null);
		cleanAutoLogin();
	}

	public void cleanToken() {
		AccountCacheUtil.removeAllToken();
	}

	@Override
	public void destroy() {
		Logger.d("sdk执行destroy");
		// Only the logged-in flag is reset; listeners, cached users and isInit stay as they are.
		DataCenter.getInstance().setLogined(false);
	}

	public void onSdkLoginFail(String msg) {
		UploadTrackSdk.logSdkLoginEvent(false, msg);
		// 登录失败的回调
		if (loginListener != null)
			loginListener.onFailure(msg);
	}

	public void onSdkLoginSuc(final EnumType.Cache enumTypeCache, final UserBean userBean) {
		UploadTrackSdk.logSdkLoginEvent(true, "成功");
		ConfigureBean configureBean = DataCenter.getInstance().getConfigureBean();
		int antiAddictionStatus;
		// Without a ConfigureBean the status defaults to 2, so a verified user is rechecked and an
		// unverified one is sent to verification.
		if (configureBean != null) {
			antiAddictionStatus = configureBean.antiAddictionBean.status;
		} else {
			antiAddictionStatus = 2;
		}
		Logger.d("实名规则 status : " + antiAddictionStatus);
		// Trace: verified with status 2 runs CheckEnterTask and makes no callback here; verified
		// with any other status calls back at once; unverified with 1 or 2 opens verification;
		// unverified with any other status calls back at once.
		if (DataCenter.getInstance().isVerified()) {
			if (antiAddictionStatus == 2) {
				//已实名，再检查一次能否进入游戏
				CheckEnterTask checkEnterTask = new CheckEnterTask();
				checkEnterTask.start();
			} else {
				onLoginCallback(enumTypeCache, userBean);
			}
		} else {
			if (antiAddictionStatus == 1 || antiAddictionStatus == 2) {
				//需要实名但未实名，进入实名流程
				onVerified();
			} else {
				//不需要实名，直接登录成功
				onLoginCallback(enumTypeCache, userBean);
			}
		}
	}

	/**
	 * 登录成功
	 */
	public void onLoginCallback(EnumType.Cache enumTypeCache, UserBean userBean) {
		if (loginListener != null) {
			// The AccountBean overload is used when DataCenter already holds one; otherwise the
			// cache type and user are passed through.
			AccountBean accountBean = DataCenter.getInstance().getAccountBean();
			if (accountBean != null) {
				loginListener.onSuccess(accountBean);
			} else {
				loginListener.onSuccess(enumTypeCache, userBean);
			}
		}
	}

	public void onLoginCancelCallBack() {
		if (loginListener != null)
			loginListener.onCancel();
	}

	private void onVerified() {
		// 快速实名或普通实名
		InitConfig initConfig = DataCenter.getInstance().getInitConfig();
		// Both branches pass source_type 1 and differ only in page code: 22 when isFastRealName is
		// set, else 10; a null config takes the 10 route.
		if (initConfig != null && initConfig.isFastRealName) {
			Intent intent = new Intent();
			intent.putExtra("source_type", 1);
			CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 22, intent);
		} else {
			Intent intent = new Intent();
			intent.putExtra("source_type", 1);
			CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 10, intent);
		}
	}

	@Override
	public void initTomato(Activity context, InitConfig initConfig, InitializeListener listener) {
		initialize(context, false, initConfig, listener);
	}

	@Override
	public void initDalmetro(Activity context, InitConfig initConfig, InitializeListener listener) {
		initialize(context, true, initConfig, listener);
	}

	/**
	 * 开始初始化 xianyusdk/tomatosdk
	 */
	public void initialize(Activity activity, boolean isDalmetro, InitConfig initConfig, InitializeListener listener) {
		// The activity and config are stored in DataCenter before the four required config fields
		// are checked, so a failed check leaves them stored while isInit stays false.
		CheckNotNull.checkNotNull(activity);
		CheckNotNull.checkNotNull(initConfig);
		DataCenter.getInstance().setGameMainActivity(activity);
		DataCenter.getInstance().setDalmetroSdk(isDalmetro);
		DataCenter.getInstance().setInitConfig(initConfig);
		Logger.i("AAA mContext " + activity);
		CheckNotNull.dataNotNull(initConfig.getAppkey());
		CheckNotNull.dataNotNull(initConfig.getAppid());
		CheckNotNull.dataNotNull(initConfig.getCid());
		CheckNotNull.dataNotNull(initConfig.getChannel());
		// A rooted device only gets a notice dialog; initialization carries on.
		onDeviceRoot(activity);
		Logger.i("AAA init is OK");
		isInit = true;
		if (listener != null) {
			// The listener only ever receives 0 from here.
			listener.initback(0);
		}
	}

	@Override
	public void onApplicationCreate(Application application, InitConfig initConfig) {
		// Stored first so that the migration and other DataCenter users can reach the Application.
		DataCenter.getInstance().setApplication(application);
		// WX API and quick-login setup happen only with privacy agreement; quick login supports WX
		// only if the WX API was created successfully and isUseWxLogin is set.
		if (initConfig != null && initConfig.isAgreePrevacy()) {
			Logger.d("在AppCreate初始化微信:" + initConfig.wxAppid);
			boolean successful = ApiMiddle.getInstance().createWXApi(application, initConfig.wxAppid).isSuccessful();
			initShanyan(application, successful && initConfig.isUseWxLogin, initConfig.getShanyanAppId());
		}

		// Registered on every call, whatever the privacy state.
		application.registerActivityLifecycleCallbacks(new ActivityCallbacks());


		//缓存取出
		HttpManager.executeMain(new Runnable() {
			@Override
			public void run() {
				// The migration is handed to HttpManager.executeMain rather than run inline in
				// onApplicationCreate.
				XoCore.this.migrateOldCache(application);
			}
		});
	}

	@Override
	public void onBackPressed(XtDialog.XtDialogCallback xtDialogCallback) {
		Activity activity = getActivity();
		// The quit-confirmation dialog is skipped entirely when no SDK activity is on top.
		if (activity == null) {
			return;
		}
		ShowUt.showWarnDialog(activity, "xt_love_quit_game_tip_content", true, xtDialogCallback);
	}

	private void onDeviceRoot(Activity activity) {
		boolean b = RootUtil.isDeviceRooted();
		if (b) {
			// The tip resource is a format string filled with the app's display name.
			ShowUt.showDialogContent(activity, String.format(ResourceUtils.getValueStringByResId(activity, "xt_love_device_root_tip"), AppUtil.getAppName(activity)), null);
		}
	}

	@Override
	public void onCheckedAgreement(boolean checked) {
		Ut.setBoolParam(getActivity(), "center_agree_privacy", checked);
	}

	private Activity getActivity() {
		return SdkActivityManager.getInstance().getTopActivity();
	}

	public void initShanyan(Application application, boolean isSupportWx, String shanyanAppId) {
		String currentName = ProcessWebviewDir.getCurrentName();
		// Only the main process, whose name equals the package name, initializes; other processes
		// return without touching any flag.
		if (application.getPackageName().equals(currentName)) {//只在主进程初始化
			if (isInitShanYan) {
				return;
			}
			// Set before the app id is checked, so an empty id or a failed helper leaves quick
			// login disabled for the rest of the process.
			isInitShanYan = true;
			if (!StringUtil.isStringEmpty(shanyanAppId)) {
				XHHDLogger.getInstance().d("闪验初始化");
				ShanyanHelper shanyanHelper = new ShanyanHelper();
				// An unsuccessful helper or an empty id marks quick login unavailable; an init
				// failure reported later also drops the helper from DataCenter.
				if (shanyanHelper.isSuccessful()) {
					DataCenter.getInstance().setShanyanHelper(shanyanHelper);
					if (application.getPackageName().equals(ProcessWebviewDir.getCurrentName())) {
						shanyanHelper.init(application, shanyanAppId, false, isSupportWx, new IShanYanInitListener() {
							@Override
							public void onFail() {
								DataCenter.getInstance().setShanyanAvailable(false);
								DataCenter.getInstance().setShanyanHelper(null);
							}
						});
					}
				} else {
					DataCenter.getInstance().setShanyanAvailable(false);
				}
			} else {
				DataCenter.getInstance().setShanyanAvailable(false);
			}
		}
	}


	@Override
	public void onRoleData(String roleName, String roleID, String serverName, String serverId) {
		DataCenter.getInstance().setRoleData(roleName, roleID, serverName, serverId);
	}

	@Override
	public void setPurchaseListener(IpurchaseListener ipurchaseListener) {
		DataCenter.getInstance().setIpurchaseListener(ipurchaseListener);
	}

	@Override
	public void openWelcomeActivity() {
		new WelcomeDialog(DataCenter.getInstance().getGameMainActivity()).show();
	}

	@Override
	public void showCustomerCenter() {
		// Customer center and account management open only for a logged-in user; otherwise the
		// call is ignored.
		if (!DataCenter.getInstance().isLogined())
			return;
		CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 15);
	}

	@Override
	public void showAccountManage() {
		if (!DataCenter.getInstance().isLogined())
			return;
		CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 11);
	}

	/**
	 * 切换账号
	 *
	 */
	public void onSwitchAccount() {
		// Resets the same session state as doLogout, with alias code 1245 instead of 1235. It then
		// reopens login through doLogin instead of notifying the logout listener.
		Logger.i("切换账号");
		DataCenter.getInstance().setIsLogBindMob(false);
		DataCenter.getInstance().customerBean = null;
		DataCenter.getInstance().setAccountBean(null);
		DataCenter.getInstance().setCurrUserBean(null);
		DataCenter.getInstance().setEnumTypeCache(null);
		DataCenter.getInstance().setWeixinName("");
		cleanLoginData();
		DataCenter.getInstance().setJsonMobileAccountList(null);
		SdkActivityManager.getInstance().deleteAllActivity();
		ApiMiddle.getInstance().setPartnerid(null);
		ApiMiddle.getInstance().outCurrentUser(DataCenter.getInstance().getGameMainActivity());
		onRoleData("", "", "", "");
		ApiMiddle.getInstance().deleteAlias(DataCenter.getInstance().getApplication(), 1245);

		doLogin();
	}

	public void setWxName(String wxname) {
		DataCenter.getInstance().setWeixinName(wxname);
	}

	public void shareMiniProgram(Map<String, String> parames, final IWechatShareListener iWechatShareListener) {
		// Writes the current xyid into the caller's map, replacing any xyid it already carried.
		parames.put("xyid", DataCenter.getInstance().getXyid());
		InitConfig initConfig=DataCenter.getInstance().getInitConfig();
		ApiMiddle.getInstance().createWXApi(DataCenter.getInstance().getApplication(), initConfig.wxAppid).shareMedia(parames, new IShareWxListener() {
			@Override
			public void onShareCallback(boolean b) {
				if(iWechatShareListener!=null){
					iWechatShareListener.onShareMini(b);
				}
			}
		});
	}

	public void setBindListener(IBindAccountListener bindListener) {
		DataCenter.getInstance().setBindAccountListener(bindListener);
	}

	public void bindAccount(String type) {
		IBindAccountListener listener = DataCenter.getInstance().getBindAccountListener();
		// Not logged in: the listener gets a failed result with a null value and nothing else
		// runs.
		if (!DataCenter.getInstance().isLogined()) {
			Logger.d("请先登录");
			if (listener != null) {
				listener.onBindCallback(type, false, null);
			}
			return;
		}
		// Only weixin and mobile are handled; any other type returns with no callback.
		switch (type) {
			case "weixin":
				new BindWechat(type, listener).bind();
				break;
			case "mobile":
				UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
				// A mobile already bound (getBindMobile equals "1") is reported as success with
				// the stored number and no page opens; otherwise page 23 opens in CPBIND mode.
				if (currUserBean != null && "1".equals(currUserBean.getBindMobile())) {
					if (listener != null) {
						listener.onBindCallback(type, true, currUserBean.getMobile());
					}
				} else {
					Intent intent = new Intent();
					intent.putExtra(WxBindMobileFragment.TYPE, WxBindMobileFragment.CPBIND);
					CrustFragmentActivity.startCrustActivity(DataCenter.getInstance().getGameMainActivity(), 23, intent);
				}
				break;
		}
	}

}
