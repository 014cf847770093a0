/*
 * Builds the params for two Shanyan-related login requests and posts them through HttpUtils. The
 * caller's listener is passed straight through. Each request adds the method name that
 * Api.getMethodName derives from the URL.
 */
package com.talvirio.center.sdk.task;

import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class ShanyanLoginTask {

    /**
     * Sends the mobile number with the flash token.
     */
    public void start(String url, String phone, String token, final HttpListener httpListener) {

        Map<String, String> params = new HashMap<>(16);
        params.put("mobile", phone);
        params.put("flashToken", token);
        params.put("method", Api.getMethodName(url));

        HttpUtils.post(url, params, httpListener);
    }

    /**
     * Sends only the token.
     */
    public void quickLogin(String url, String token, final HttpListener httpListener) {

        Map<String, String> params = new HashMap<>(16);
        params.put("token", token);
        params.put("method", Api.getMethodName(url));

        HttpUtils.post(url, params, httpListener);
    }
}
