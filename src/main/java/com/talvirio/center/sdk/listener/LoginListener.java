/*
 * Base login callback with empty methods, so subclasses override only the outcomes they handle.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.bean.AccountBean;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;

public class LoginListener {

	// 成功
	public void onSuccess(AccountBean result) {

	}

	public void onSuccess(EnumType.Cache cache, UserBean userBean) {

	}

	public void onCancel() {

	}

	// 失败
	public void onFailure(String errorMsg) {

	}
}
