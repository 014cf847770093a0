/*
 * Contract between the account-list page and its presenter. The View extends IBaseAccount.View, so
 * it also takes fastGameSuccess, and it exposes the account, UserBean and HistoryAccountListBean
 * for the presenter to read. tokenInvalid comes with and without a toast flag, and wxlogin
 * receives a JSONObject.
 */
package com.talvirio.center.sdk.mvp.inter;

import com.talvirio.center.sdk.bean.HistoryAccountListBean;
import com.talvirio.center.sdk.bean.UserBean;

import org.json.JSONObject;

public interface IAccountList {

    interface View extends IBaseAccount.View {
        String getAccount();

        boolean isAgreePrivacyAndAgreement();

        UserBean getUserBean();

        HistoryAccountListBean getHistoryBean();

        boolean isAccountMobile();

        void tokenInvalid();

        void tokenInvalid(boolean isToast);

        void onLoginSuccess();

        void onWxSuccess();
    }

    interface Presenter {
        void cleanUserInfo(String account);

        void onLogin();

        void wxlogin(JSONObject jsonObject);
    }
}
