/*
 * Presenter logs in with xyid, extension and phone, or through onTokenLogin with a JSONObject;
 * View reports its source type.
 */
package com.talvirio.center.sdk.mvp.inter;

import org.json.JSONObject;

public interface IMobileAccountList {

    interface View {
        void onLoginSuccess();

        int getSourceType();
    }

    interface Presenter {
        void onLogin(String xyid, String extension, String phone);

        void onTokenLogin(JSONObject params);
    }
}
