/*
 * Builds and posts the forgotten-password requests, which send no user id or token: sending a
 * phone code, checking that an account is bound to a phone, and resetting with that code. The
 * class holds no state, the caller decides the order of calls, and each response goes straight to
 * the caller's listener.
 */
package com.talvirio.center.sdk.mvp.model;

import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ForgetPasswordModel {

	public void sendVerificationCode(String phoneNumber, HttpListener listener) {
		Map<String, String> params = new HashMap<String, String>(16);
		params.put("mobile", phoneNumber);
		params.put("method", Api.getMethodName(Api.SEND_PHONE_CODE));
		// Each request here carries the fixed area code 86 and language zh, plus the method name
		// Api derives from the endpoint.
		params.put("areaCode", "86");
		params.put("languageCode", "zh");
		HttpUtils.post(Api.SEND_PHONE_CODE, params, listener);
	}

	public void onVerifyAccountBindMobile(String account, String mobile, HttpListener listener) {

		Map<String, String> params = new HashMap<String, String>(16);
		params.put("mobile", mobile);
		params.put("account", account);
		params.put("method", Api.getMethodName(Api.ACCOUNT_VERIFY_PHONE));
		params.put("areaCode", "86");
		params.put("languageCode", "zh");

		HttpUtils.post(Api.ACCOUNT_VERIFY_PHONE, params, listener);
	}

	public void onRetrievePassword(String phone, String account, String vcode, HttpListener listener) {
		HashMap<String, String> param = new HashMap<String, String>(16);
		// 手机号
		param.put("mobile", phone);
		// 验证码
		param.put("vcode", vcode);
		param.put("account", account);

		param.put("areaCode", "86");
		param.put("languageCode", "zh");
		// 方法名
		param.put("method", Api.getMethodName(Api.ON_FORGET_PHONE));

		HttpUtils.post(Api.ON_FORGET_PHONE, param, listener);
	}

}
