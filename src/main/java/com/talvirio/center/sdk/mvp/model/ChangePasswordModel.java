/*
 * Sends password changes for the signed-in user and checks a new password's strength locally.
 * changePassword reads the user id and token from DataCenter and stops when isValidateToken
 * rejects the token. Otherwise it posts a code-based change, and on success stores the token the
 * server returns in the current user and the account caches. onModifyPassWord posts an
 * old-plus-new password change and leaves every outcome to the caller's listener.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IChangePassword;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ui.ShowUt;
import com.talvirio.common.utils.ValidateUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordModel extends BaseUserModel implements IChangePassword.Model {

	@Override
	public void changePassword(Activity activity, String vcode, String newPass, final UCRefreshListener listener) {
		String method = Api.ON_UPDATA_PWD;

		String xyid = DataCenter.getInstance().getXyid();
		String token = DataCenter.getInstance().getToken();

		// A rejected token returns before any request is built, so the listener is never called.
		if (!isValidateToken(activity, token)) {
			return;
		}

		Map<String, String> params = new HashMap<String, String>(16);
		params.put("newPassword", newPass);
		params.put("userId", xyid);
		params.put("token", token);
		params.put("vcode", vcode);
		params.put("areaCode", "86");
		params.put("languageCode", "zh");
		// 方法名
		params.put("method", Api.getMethodName(method));

		HttpUtils.post(activity, method, params, new HttpListener() {
			@Override
			public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
				super.onHttpSuccess(code, data, msg);
				// The listener runs before the new token is stored, so anything it reads from
				// DataCenter during onRefreshUi still holds the old token.
				if (listener != null) {
					Logger.d("--onRefreshUI--");
					listener.onRefreshUi();
				}

				try {
					// The new token sits under data.token; if data is absent or there is no
					// current user, the exception is caught below, after the UI refresh has
					// already run.
					JSONObject jsonData = data.optJSONObject("data");
					String userToken = jsonData.optString("token");

					// 更新token
					UserBean userBean = DataCenter.getInstance().getCurrUserBean();
					userBean.setToken(userToken);
					DataCenter.getInstance().setCurrUserBean(userBean);

					// The user goes to the login cache and then to one list cache: cacheType 1
					// selects the phone cache, any other value the account cache.
					AccountCacheUtil.saveLoginUser(userBean);
					if (userBean.getCacheType() == 1) {
						// 手机缓存
						AccountCacheUtil.saveUser(EnumType.Cache.PHONE_TYPE, userBean);
					} else {
						// 账号缓存
						AccountCacheUtil.saveUser(EnumType.Cache.ACCOUNT_TYPE, userBean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onHttpException(String msg) {
				super.onHttpException(msg);
				// Exception and failure show the same toast and never call the listener, so the
				// caller gets no failure callback.
				ShowUt.makeToast(activity, ResourcePluginUtils.getValueStringByResId(activity, "xt_love_modified_fail"));
			}

			@Override
			public void onHttpFailure(String code, String msg) {
				super.onHttpFailure(code, msg);
				ShowUt.makeToast(activity, ResourcePluginUtils.getValueStringByResId(activity, "xt_love_modified_fail"));
			}
		});

	}

	/**
	 * 检测密码合法性
	 * 
	 * @param password
	 * @return 0 合法，1 长度不足，2 只含一类字符
	 */
	public int checkPassword(String password) {
		// Starts at 1, so a password shorter than 6 characters returns 1 without any class checks.
		int result = 1;
		if (password.length() >= 6) {
			result = 0;
			boolean hasUpper = ValidateUtils.isUpperCase(password);
			boolean hasNumber = ValidateUtils.isDigit(password);
			boolean hasLower = ValidateUtils.isLowerCase(password);
			boolean hasSpecial = !ValidateUtils.checkPasswordNew(password);
			// The chain yields 2 exactly when one of the four flags is true: only hasLower gives
			// 2, hasLower with hasNumber stays 0, and with no flag set nothing matches and 0 is
			// returned.
			if (hasUpper) {
				if (!(hasNumber || hasLower || hasSpecial)) {
					result = 2;
				}
			} else if (hasNumber) {
				if (!(hasUpper || hasLower || hasSpecial)) {
					result = 2;
				}
			} else if (hasLower) {
				if (!(hasUpper || hasNumber || hasSpecial)) {
					result = 2;
				}
			} else if (hasSpecial) {
				if (!(hasUpper || hasNumber || hasLower)) {
					result = 2;
				}
			}
		}
		return result;
	}

	/**
	 * 修改密码
	 * 
	 * @param passWord
	 *            旧密码
	 * @param newPassword
	 *            新密码
	 * @param listener
	 */
	public void onModifyPassWord(String passWord, String newPassword, HttpListener listener) {

		// 获取userid
		String userid = DataCenter.getInstance().getXyid();
		// 获取token
		String token = DataCenter.getInstance().getToken();

		// No token check runs and no method name is added; the response goes straight to the
		// caller's listener.
		Map<String, String> params = new HashMap<String, String>();
		params.put("curPassword", passWord);
		params.put("newPassword", newPassword);
		params.put("userId", userid);
		params.put("token", token);

		HttpUtils.post(Api.UPDATEPWDBYCURRENT, params, listener);
	}

}
