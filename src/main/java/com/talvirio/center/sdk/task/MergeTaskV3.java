/*
 * Sends an encrypted version 3 POST request and adapts its reply to an HttpListener. start() fires
 * onHttpStart and then runs RequestHelper with RSA and Base64 enabled and this task's callback.
 * The callback adds common device and app fields plus a signature to the params. It decrypts the
 * reply with the RSA private key, Base64-decodes it, and reports code "1" as success and anything
 * else as failure. Every path that reaches the listener checks it for null, and after a failure or
 * a parsed reply it calls onHttpFinish.
 */
package com.talvirio.center.sdk.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.Ut;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MergeTaskV3 implements BaseTask {

    private String url;
    private Map<String, String> params;
    private HttpListener listener;


    public MergeTaskV3(String url, Map<String, String> params, HttpListener listener) {
        this.listener = listener;
        this.url = url;
        this.params = params;
    }

    @Override
    public void start() {
        // Fixed headers mark the request as v3 with RSA encryption and Chinese language.
        Map<String, String> header = new HashMap<>();
        header.put("version", "v3");
        header.put("encryptType", "RSA");
        header.put("Accept-Language", "zh");
        // onHttpStart fires synchronously before the request is built, so listeners see it before
        // any reply callback.
        if (listener != null) {
            listener.onHttpStart();
        }
        new RequestHelper
                .Builder(HttpMethod.POST, url)
                .params(params)
                .header(header)
                .isRSA(true)
                .isBase64(true)
                .callback(callBack)
                .execute();

    }

    private HttpCallback callBack = new HttpCallback() {
        @Override
        public Map<String, String> splicingCommonData(Map params) {
            params.put("token", DataCenter.getInstance().getToken());
            params.put("gameId", DataCenter.getInstance().getAppId());
            params.put("version", DataCenter.getInstance().getAppVersionName());
            params.put("mac", DataCenter.getInstance().getMac());
            params.put("cid", DataCenter.getInstance().getCid());
            params.put("udid", DataCenter.getInstance().getUdid());
            params.put("type", "0");
            params.put("channel", DataCenter.getInstance().getChannel());
            params.put("model", DeviceUtils.getPhoneModel());
            params.put("ua", Ut.getUserAgent(DataCenter.getInstance().getApplication()));
            params.put("gid", DataCenter.getInstance().getDistinctId());
            params.put("androidId", DataCenter.getInstance().getAndroidId());
            params.put("sdk_version", "3.5.4");
            params.put("network", DeviceUtils.getNetType(DataCenter.getInstance().getApplication()));
            params.put("device_no", DataCenter.getInstance().getDeviceId());
            params.put("oaid", DataCenter.getInstance().getOaid());

            // Replace missing values with empty strings before signing
            Set<Map.Entry<String, String>> entries = params.entrySet();
            // Only keys already in the map are rewritten, so the loop adds no entries. A value of
            // null or the text "null" becomes "" before signing.
            for (Map.Entry<String, String> entry :
                    entries) {
                String value = entry.getValue();
                if (value == null || "null".equals(value)) {
                    params.put(entry.getKey(), "");
                }
            }

            // The sign is computed last, over every field including the normalised common data.
            // Anything added after this line would not be covered by it.
            params.put("sign", EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey()));
            return params;
        }


        @Override
        public void onFailure(int statusCode, String errorMsg) {

            // A transport failure reaches the listener as the status code in string form, for
            // example 500 as "500", followed by onHttpFinish.
            if (listener != null) {
                listener.onHttpFailure(String.valueOf(statusCode), errorMsg);
                listener.onHttpFinish();
            }
        }

        @Override
        public Object onParseResponse(String rawBody) {
            JSONObject object = null;
            try {
                Logger.d("---接口成功--result : " + rawBody);
                RSAUtils tool = new RSAUtils();
                String privateKey = RSAUtils.RSA_KEY;
                // The reply is RSA-decrypted first, then Base64-decoded as UTF-8, then parsed as
                // JSON. If any of these steps throws, the listener gets onHttpException and null
                // is returned.
                String result = tool.decryptByPrivateKey(rawBody, privateKey);
                Logger.d("---RSA解密后 result : " + result);
                result = new String(Base64.decode(result), "utf-8");
                Logger.d("---Base64解密后 result : " + result);
                object = new JSONObject(result);
            } catch (Exception e) {
                if (listener != null) {
                    listener.onHttpException(e.getMessage());
                }
                e.printStackTrace();
            }
            return object;
        }

        @Override
        public void onResponse(Object response) {
            // A null response, which is what onParseResponse returns when decryption or parsing
            // fails, becomes failure code -1 with a fixed message.
            if (response == null) {
                Logger.d("融合login失败，返回为空");
                if (listener != null) {
                    listener.onHttpFailure("-1", "登录失败，请重新登录");
                    listener.onHttpFinish();
                }
                return;
            }
            JSONObject result = (JSONObject) response;

            String code = result.optString("code");
            String msg = result.optString("msg");
            if (listener != null) {

                try {
                    // Only the exact string "1" counts as success. A missing code reads as ""
                    // through optString and is treated as a failure.
                    if ("1".equals(code)) {
                        listener.onHttpSuccess(code, result, msg);
                    } else {
                        // An empty server message is replaced by the localised network-error text
                        // from getNetError.
                        if (TextUtils.isEmpty(msg)) {
                            listener.onHttpFailure(code, getNetError(DataCenter.getInstance().getGameMainActivity()));
                        } else {
                            listener.onHttpFailure(code, msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                listener.onHttpFinish();
            }
        }
    };

    /**
     * Falls back to the built-in text when the context is null or the resource lookup throws.
     */
    private String getNetError(Context context) {
        String netError = "网络异常，请稍后重试！";

        try {
            if (context != null) {
                netError = ResourcePluginUtils.getValueStringByResId(context, "xt_love_net_error");
            }
        } catch (Exception e) {
            Logger.e("getXianyugameNetError : " + e.toString());
        }
        return netError;
    }


}
