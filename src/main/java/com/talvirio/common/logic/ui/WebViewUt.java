/*
 * Static helpers that send the user to web pages and to QQ. The agreement, privacy and
 * customer-service helpers all go through showH5WebActivity, which puts url, title and orientation
 * extras on an intent for H5WebViewActivity. The QQ helpers build custom-scheme URIs from a group
 * key or number. They log and return on empty input, and they turn a failed startActivity into a
 * toast. The two network-checked launchers open WebviewActivity or CommunityWebviewActivity and
 * pass the caller's callback through a static field on that activity class; when the network is
 * down they report false to the callback at once.
 */
package com.talvirio.common.logic.ui;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.view.Gravity;
import android.widget.Toast;

import com.talvirio.common.logic.ui.activity.CommunityWebviewActivity;
import com.talvirio.common.logic.ui.activity.H5WebViewActivity;
import com.talvirio.common.logic.ui.activity.WebviewActivity;
import com.talvirio.common.logic.ui.dialog.OnlineServiceDialog;
import com.talvirio.common.utils.NetworkUtils;
import com.talvirio.common.utils.ResourceUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.listener.CommunityCallback;
import com.talvirio.listener.DisableAnnoCallback;

public class WebViewUt {
	/**
	 *
	 * 功能描述：联系客服
	 * 
	 */
	public static void contactOnlineService(final Activity activity, String qqNumber, final String customerUrl) {
		// This overload supplies its own listener, so choosing online service opens customerUrl in
		// the portrait H5 page and a dismissal does nothing; callers that need other behaviour use
		// the overload that takes a listener.
		OnlineServiceDialog onlineServiceDialog = new OnlineServiceDialog(activity, qqNumber, customerUrl,
				new OnlineServiceDialog.IStateListener() {

					@Override
					public void openOnlineServie() {
						WebViewUt.openOnlineServie(activity, customerUrl);
					}

					@Override
					public void onDismiss() {

					}
				});
		onlineServiceDialog.show();
	}

	public static void contactOnlineService(final Activity activity, final String qqNumber, final String customerUrl,OnlineServiceDialog.IStateListener iStateListener) {
		OnlineServiceDialog onlineServiceDialog = new OnlineServiceDialog(activity, qqNumber, customerUrl,
				iStateListener);
		onlineServiceDialog.show();
	}

	/**
	 * 
	 * 功能描述：打开在线客服
	 * 
	 */
	public static void openOnlineServie(final Activity activity, String ServiceUrl) {
		// The title is a string resource looked up by name and the page is locked to portrait,
		// whereas the agreement helpers below pass an empty title and get orientation -2.
		showH5WebActivity(activity, ServiceUrl,
				ResourceUtils.getValueStringByResId(activity, "xt_common_customer_service"), ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	}

	/**
	 * 
	 * 功能描述：用户协议
	 * 
	 */
	public static void openUserAgreement(final Activity activity, String agreementUrl) {
		showH5WebActivity(activity, agreementUrl, "");
	}

	/**
	 * 
	 * 功能描述：隐私协议
	 * 
	 */
	public static void openPrivacyAgreement(final Activity activity, String privacyAgreementUrl) {
		showH5WebActivity(activity, privacyAgreementUrl, "");
	}

	/**
	 * 
	 * 功能描述：儿童隐私协议
	 * 
	 */
	public static void openchildrenAgreement(final Activity activity, String childrenAgreementUrl) {
		showH5WebActivity(activity, childrenAgreementUrl, "");
	}
	/**
	 * 
	 * 功能描述：打开第三方列表
	 * 
	 */
	public static void OpenThirdList(final Activity activity, String ThirdUrl) {
		showH5WebActivity(activity, ThirdUrl, "");
	}
	/**
	 * 
	 * 功能描述：个人信息摘要
	 * 
	 */
	public static void privacySummary(final Activity activity, String AbstractUrl) {
		showH5WebActivity(activity, AbstractUrl, "");
	}

	/**
	 * 
	 * 功能描述：QQ交流群key
	 * 
	 */
	public static void onJoinGroupGuide(final Activity activity, String qqGroupKey) {
		// Delegates unchanged, so the guide entry and the direct entry behave the same.
		onJoinGroup(activity, qqGroupKey);
	}

	/**
	 * 
	 * 功能描述：QQ交流群
	 * 
	 */
	public static void onJoinGroup(final Activity activity, String qqGroupKey) {

		// An empty key only logs and returns, so no intent is fired and no toast is shown.
		if (StringUtil.isStringEmpty(qqGroupKey)) {
			XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
			return;
		}

		Intent i = new Intent();
		// The key is appended as given after the already-encoded k= parameter and is not escaped
		// here.
		i.setData(Uri.parse(
				"mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3D"
						+ qqGroupKey));
		// startActivity throws when no installed app handles the scheme, and that case becomes a
		// long toast instead of a crash.
		try {
			i.putExtra("plugin_open_up", true);
			activity.startActivity(i);
		} catch (Exception e) {
			ShowUt.makeToast(activity, "未安装手机QQ或安装的版本不支持", android.widget.Toast.LENGTH_LONG);
		}
	}

	/**
	 * Returns true only when startActivity returned without throwing; an empty number returns
	 * false silently and a failed launch returns false after a toast.
	 */
	public static boolean jumpQQWpa(Activity activity, String qqNumber) {
		boolean rlt = false;

		if (StringUtil.isStringEmpty(qqNumber)) {
			XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
			return rlt;
		}

		String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + qqNumber;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
			intent.putExtra("plugin_open_up", true);
			activity.startActivity(intent);
			rlt = true;
		} catch (Exception e) {
			rlt = false;
			ShowUt.makeToast(activity, "请先安装QQ客户端");
		}

		return rlt;
	}

	/* 跳转QQ接口 */
	public static boolean jumpQQCrm(Activity activity, String qqNumber) {
		boolean rlt = false;

		if (StringUtil.isStringEmpty(qqNumber)) {
			XHHDLogger.getInstance().e("跳转QQ聊天界面，qq为空");
			return rlt;
		}

		// Same flow as jumpQQWpa, but with chat_type=crm and with FLAG_ACTIVITY_NEW_TASK added to
		// the intent.
		String qqUrl = "mqqwpa://im/chat?chat_type=crm&uin=" + qqNumber;
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
			intent.putExtra("plugin_open_up", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			rlt = true;
		} catch (Exception e) {
			rlt = false;
			ShowUt.makeToast(activity, "请先安装QQ客户端");
		}

		return rlt;
	}

	/**
	 * Returns true after a successful launch; when the launch throws it returns whatever rlt the
	 * caller passed in.
	 */
	private static boolean jumpQQ(Activity activity, boolean rlt, String qqUrl) {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl));
			intent.putExtra("plugin_open_up", true);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
			rlt = true;
		} catch (Exception e) {
			ShowUt.makeToast(activity, "请先安装QQ客户端");
		}

		return rlt;
	}

	/**
	 * 
	 * 功能描述： 打开H5页面
	 * 
	 */
	public static void showH5WebActivity(Application application, String url, String title) {
		// An Application context has no task of its own, so FLAG_ACTIVITY_NEW_TASK is needed for
		// this launch; the orientation is fixed at -2.
		Intent intent = new Intent(application, H5WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("orientation", -2);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		application.startActivity(intent);
	}
	/**
	 * Forwards with orientation -2, the same value the Application overload uses.
	 */
	public static void showH5WebActivity(Activity activity, String url, String title) {
		showH5WebActivity(activity, url, title, -2);
	}
	/**
	 *
	 * 功能描述： 打开H5页面
	 */
	public static void showH5WebActivity(Activity activity, String url, String title, int orientation) {
		// No NEW_TASK flag is set here, because an Activity context already runs in a task.
		Intent intent = new Intent(activity, H5WebViewActivity.class);
		intent.putExtra("url", url);
		intent.putExtra("title", title);
		intent.putExtra("orientation", orientation);
		activity.startActivity(intent);
	}

	/**
	 * 
	 * 功能描述： 打开WebviewActivity
	 * 
	 */
	public static void showH5WebActivity(Activity activity, String url, DisableAnnoCallback disableAnnoCallback) {
		// Connectivity is checked before launching, so an offline user gets a centered toast and
		// never sees the page.
		boolean mIsNetAvailable = NetworkUtils.isNetworkAvailable(activity);

		if (mIsNetAvailable) {
			Intent intent = new Intent(activity, WebviewActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			XHHDLogger.getInstance().d("mdisableAnnoCallback:" + disableAnnoCallback);
			// The static field holds one callback at a time, so each call replaces the callback
			// stored by an earlier call.
			WebviewActivity.mdisableAnnoCallback = disableAnnoCallback;
		} else {
			Toast toast = Toast.makeText(activity, "请检查网络连接后尝试", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			// Offline, the callback is told false right away, so disableAnnoCallback must be
			// non-null on this path.
			disableAnnoCallback.isDisableAnno(false);
		}
	}

	/**
	 *
	 * 功能描述： 打开WebviewActivity
	 *
	 */
	public static void showCommWebActivity(Activity activity, String url, CommunityCallback communityCallback) {
		boolean mIsNetAvailable = NetworkUtils.isNetworkAvailable(activity);

		if (mIsNetAvailable) {
			Intent intent = new Intent(activity, CommunityWebviewActivity.class);
			intent.putExtra("url", url);
			activity.startActivity(intent);
			XHHDLogger.getInstance().d("CommunityWebviewActivity:" + communityCallback);
			XHHDLogger.getInstance().d("Communityurl:" + url);
			// Same static hand-off as in the method above, replacing any earlier community
			// callback.
			CommunityWebviewActivity.mCommunityCallback = communityCallback;
		} else {
			Toast toast = Toast.makeText(activity, "请检查网络连接后尝试", Toast.LENGTH_SHORT);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			communityCallback.isDisableAnno(false);
		}
	}

}
