/*
 * Sends the real-name verification requests for the signed-in user: an ID-card check, a
 * last-six-digits check, an Alipay link and authorization, and an identity check with a chosen
 * certificate type. Only onRealNameVerify checks the token first and interprets the result itself;
 * it marks the current user verified in DataCenter and refreshes the UI. The other methods post
 * the user id and token and hand the response straight to the caller's listener.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IRealNameVerify;
import com.talvirio.center.sdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RealNameVerifyModel extends BaseUserModel implements IRealNameVerify.Model {

	// 以下失败码按认证成功处理
	private static final String CODE_307 = "307";
	private static final String CODE_308 = "308";
	private static final String CODE_309 = "309";

	/**
	 * 认证成功
	 * @param mListener
	 */
	private void onVerifySuc(final UCRefreshListener mListener) {
		// The success path and the three accepted failure codes both run this, so they leave the
		// same state: verified set to DataCenter's TRUE value and the listener refreshed. With no
		// current user, only the refresh happens.
		UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
		if (currUserBean != null) {
			// 设置为已实名认证
			currUserBean.setVerified(DataCenter.getInstance().getTRUE());
			DataCenter.getInstance().setCurrUserBean(currUserBean);
		}

		if (mListener != null) {
			Logger.d("--onRefreshUI--");
			mListener.onRefreshUi();
		}
	}

	public void idverifiedLastSix(String number, HttpListener mListener) {
		Map<String, String> params = new HashMap<String, String>();
		// 获取userid
		String userid = DataCenter.getInstance().getXyid();
		// 获取token
		String token = DataCenter.getInstance().getToken();

		params.put("userId", userid);
		params.put("token", token);
		params.put("number", number);

		HttpUtils.post(Api.IDVERIFIEDLASTSIX, params, mListener);
	}

	public void onAlipaylLink(HttpListener httpListener) {
		Map<String, String> params = new HashMap<String, String>();
		// 获取userid
		String userid = DataCenter.getInstance().getXyid();
		// 获取token
		String token = DataCenter.getInstance().getToken();

		params.put("userId", userid);
		params.put("token", token);
		params.put("authCode", "123456");

		// Both Alipay calls use the HttpUtils.post overload with an extra argument 2, unlike the
		// ID and identity checks.
		HttpUtils.post(Api.ALIPAY_LINK, params, 2, httpListener);
	}

	public void onAlipaylRealName(String authcode, HttpListener mListener) {
		Map<String, String> params = new HashMap<String, String>();
		// 获取userid
		String userid = DataCenter.getInstance().getXyid();
		// 获取token
		String token = DataCenter.getInstance().getToken();

		params.put("userId", userid);
		params.put("token", token);
		params.put("authCode", authcode);

		HttpUtils.post(Api.ALIPAY_REAL_NAME, params, 2, mListener);
	}

	public void onHmtRealName(String certNo, String certName, String certType, HttpListener mListener) {
		// Certificate fields are sent with nation fixed to CHN, and no token check runs before
		// posting.
		Map<String, String> params = new HashMap<String, String>();
		// 国家编码
		params.put("nation", "CHN");
		// 认证类型
		params.put("certType", certType);
		// 证件号码
		params.put("certNo", certNo);
		// 认证姓名
		params.put("certName", certName);

		// 获取userid
		String userid = DataCenter.getInstance().getXyid();
		// 获取token
		String token = DataCenter.getInstance().getToken();

		params.put("userId", userid);
		params.put("token", token);

		HttpUtils.post(Api.HMT_REAL_NAME, params, mListener);
	}

	@Override
	public void onRealNameVerify(Activity context, String userName, String idNumber, final UCRefreshListener listener) {
		String method = Api.ID_VERIFY;

		String xyid = DataCenter.getInstance().getXyid();
		String token = DataCenter.getInstance().getToken();

		// A rejected token returns before the request, so neither onRefreshUi nor onFailure is
		// called.
		if (!isValidateToken(context, token)) {
			return;
		}

		Map<String, String> params = new HashMap<String, String>(16);
		params.put("idCard", idNumber);
		params.put("realName", userName);
		params.put("userId", xyid);
		params.put("token", token);
		// 方法名
		params.put("method", Api.getMethodName(method));

		HttpUtils.post(context, method, params, new HttpListener() {
			@Override
			public void onHttpFailure(String code, String msg) {
				// A failure code of 307, 308 or 309 counts as verified: onVerifySuc runs and
				// super.onHttpFailure is skipped. Any other code, such as 310, gets the default
				// handling and then listener.onFailure with the server message.
				if (CODE_307.equals(code) || CODE_308.equals(code) || CODE_309.equals(code)) {
					// 认证成功
					onVerifySuc(listener);
				} else {
					super.onHttpFailure(code, msg);
					if (listener != null) {
						listener.onFailure(msg);
					}
				}

			}

			@Override
			public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
				super.onHttpSuccess(code, data, msg);
				// 认证成功
				onVerifySuc(listener);
			}
		});
	}

}
