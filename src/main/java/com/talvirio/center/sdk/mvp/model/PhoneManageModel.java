/*
 * Binds or rebinds a phone to the signed-in user and checks a bound-phone code. Both methods read
 * the user id and token from DataCenter and return without posting when isValidateToken rejects
 * the token. A successful bind stores a masked number in the current user in DataCenter and marks
 * it bound, and only then does the listener refresh the UI.
 */
package com.talvirio.center.sdk.mvp.model;

import android.app.Activity;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.listener.UCRefreshListener;
import com.talvirio.center.sdk.mvp.inter.IPhoneManage;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneManageModel extends BaseUserModel implements IPhoneManage.Model {

	@Override
	public void bindPhone(Activity context, final String pass, final String phone, String vcode, String method, String ocode, final UCRefreshListener listener) {
		String xyid = DataCenter.getInstance().getXyid();
		String token = DataCenter.getInstance().getToken();

		if (!isValidateToken(context, token)) {
			return;
		}

		Map<String, String> params = new HashMap<String, String>(16);
		params.put("userId", xyid);
		params.put("token", token);
		params.put("areaCode", "86");
		params.put("languageCode", "zh");
		// 方法名
		params.put("method", Api.getMethodName(method));
		params.put("password", pass);

		// An empty old-phone code means a first bind, sent as mobile and vcode. Otherwise it is a
		// rebind: phone becomes onMobile, vcode becomes onCode and ocode becomes offCode.
		if (StringUtil.isStringEmpty(ocode)) {
			params.put("mobile", phone);
			params.put("vcode", vcode);
		} else {
			params.put("onMobile", phone);
			params.put("offCode", ocode);
			params.put("onCode", vcode);
		}

		HttpUtils.post(context, method, params, new HttpListener() {
			@Override
			public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
				super.onHttpSuccess(code, data, msg);
				UserBean currUserBean = DataCenter.getInstance().getCurrUserBean();
				if (currUserBean != null) {
					// 设置为已绑定手机
					String sub = phone.substring(0, 3) + "******" + phone.substring(9);

					currUserBean.setMobile(sub);

					currUserBean.setBindMobile(DataCenter.getInstance().getTRUE());
					DataCenter.getInstance().setCurrUserBean(currUserBean);
				}
				Logger.d("--onRefreshUI--");
				// The listener must be non-null here, since every callback in this bind request
				// calls it directly.
				listener.onRefreshUi();
			}

			@Override
			public void onHttpException(String msg) {
				super.onHttpException(msg);
				listener.onFailure(msg);
			}

			@Override
			public void onHttpFailure(String code, String msg) {
				super.onHttpFailure(code, msg);
				listener.onFailure(msg);
			}
		});
	}


	@Override
	public void verifyBindPhone(Activity context, String veriCode, final UCRefreshListener listener) {
		String xyid = DataCenter.getInstance().getXyid();
		String token = DataCenter.getInstance().getToken();

		if (!isValidateToken(context, token)) {
			return;
		}

		String method = Api.CODE_CHECK;
		
		Map<String, String> params = new HashMap<String, String>(16);
		params.put("userId", xyid);
		params.put("token", token);
		params.put("vcode", veriCode);
		params.put("areaCode", "86");
		params.put("languageCode", "zh");
		params.put("method", Api.getMethodName(method));
		
		// Only success is overridden, so a failure gets HttpListener's own handling and the
		// listener is never told.
		HttpUtils.post(context, method, params, new HttpListener() {
			@Override
			public void onHttpSuccess(String code, JSONObject data, String msg) throws JSONException {
				super.onHttpSuccess(code, data, msg);
				if (listener != null) {
					Logger.d("--onRefreshUI--");
					listener.onRefreshUi();
				}
			}
		});
		
		
	}

}
