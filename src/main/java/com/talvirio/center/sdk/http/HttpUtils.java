/*
 * Sends signed POST requests through RequestHelper, reports each result to an HttpListener, and
 * offers a guarded download entry point. Every post overload ends in the constructor, which checks
 * the URL, fires onHttpStart and builds the request. The anonymous HttpCallback adds device and
 * app fields from DataCenter and a sign to the outgoing data. It turns the RSA and Base64 response
 * into a JSONObject, and onResponse maps its code to success or failure. Both onFailure and
 * onResponse end with onHttpFinish.
 */
package com.talvirio.center.sdk.http;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.center.sdk.utils.ResourcePluginUtils;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.FileUtil;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 网络请求 <br/>
 */
public class HttpUtils {

    /**
     * POST 提交
     */
    public static void post(final Context context, String url, Map<String, String> params,
                            final HttpListener httpListener) {
        // Sends the same request as the context-free overload, which uses a retry count of 1.
        post(url, params, httpListener);

    }

    /**
     * POST 提交
     */
    public static void post(String url, Map<String, String> params, final HttpListener httpListener) {
        // Creating the instance is what sends the request; the object itself is not kept.
        new HttpUtils(url, params, 1,
                httpListener);
    }

    /**
     * POST 提交
     */
    public static void post(String url, Map<String, String> params, int retryCount,
                            final HttpListener httpListener) {
        new HttpUtils(url, params, retryCount,
                httpListener);
    }

    /**
     * 构造方法 <br/>
     * POST 提交
     */
    public HttpUtils(String url, Map<String, String> params, int retryCount,
                      final HttpListener httpListener) {
        // url
        if (TextUtils.isEmpty(url)) {
            // An empty or null URL ends here: the listener gets onHttpException and then
            // onHttpFinish, never onHttpStart, and no request is built.
            if (null != httpListener) {
                httpListener.onHttpException("url is null");
                httpListener.onHttpFinish();// 请求结束
            }
            return;
        }

        // 重试次数
        if (retryCount <= 0) {
            // Values of 0 or below become 1, so post(url, params, -3, listener) still makes one
            // attempt rather than none.
            retryCount = 1;
        }

        // 回调
        if (null != httpListener) {
            httpListener.onHttpStart();// 开始请求
        }

        // 加密，表头环境 : 中文、加密类型、内容类型
        Map<String, String> headMap = new HashMap<String, String>();
        // These fixed headers give the language, the RSA encryption type and the content type;
        // they pair with isRSA(true) and isBase64(true) on the builder below.
        headMap.put("Accept-Language", "zh");
        headMap.put("encryptType", "RSA");
        headMap.put("contextType", "application/json");

        new RequestHelper.Builder(HttpMethod.POST, url)
                .params(params)
                .callback(new HttpCallback() {

                    @Override
                    public Map<String, String> splicingCommonData(Map paramsMap) {
                        // Common fields from DataCenter go into the map that RequestHelper passes
                        // in, along with the device model, a fixed type of "0" and a fixed SDK
                        // version string.
                        paramsMap.put("cid", DataCenter.getInstance().getCid());
                        paramsMap.put("gameId", DataCenter.getInstance().getAppId());
                        paramsMap.put("channel", DataCenter.getInstance().getChannel());
                        paramsMap.put("type", "0");
                        paramsMap.put("mac", DataCenter.getInstance().getMac());
                        paramsMap.put("model", DeviceUtils.getPhoneModel());
                        paramsMap.put("udid", DataCenter.getInstance().getUdid());
                        paramsMap.put("version", DataCenter.getInstance().getAppVersionName());
                        paramsMap.put("imei", DataCenter.getInstance().getImei());
                        paramsMap.put("device_no", DataCenter.getInstance().getDeviceId());
                        paramsMap.put("androidId", DataCenter.getInstance().getAndroidId());
                        paramsMap.put("oaid", DataCenter.getInstance().getOaid());
                        paramsMap.put("sdk_version", "3.5.4");
                        paramsMap.put("gid", DataCenter.getInstance().getDistinctId());
                        // 有些特殊参数处理为空时，为""
                        for (Map.Entry<String, String> entry : params.entrySet()) {
                            if (StringUtil.isStringEmpty(entry.getValue())) {
                                params.put(entry.getKey(), "");
                            }
                        }
                        //生成 Sign 值
                        String sign = EncryptUtils.getParamsSign(params, DataCenter.getInstance().getAppKey());
                        Logger.d("---sign-----"+sign);
                        paramsMap.put("sign", sign);
                        return paramsMap;
                    }

                    @Override
                    public void onFailure(int ErrorCode, String errorMsg) {
                        // A transport failure passes its numeric error code as a string, then
                        // onHttpFinish follows.
                        if (null != httpListener) {
                            httpListener.onHttpFailure(String.valueOf(ErrorCode), errorMsg);
                            httpListener.onHttpFinish();// 请求结束
                        }
                    }

                    @Override
                    public Object onParseResponse(String result) {
                        try {
                            Logger.d("---接口成功--result : " + result);
                            RSAUtils rsaUtils = new RSAUtils();
                            // The raw body is RSA-decrypted with the private key, then
                            // Base64-decoded as UTF-8 text, then parsed as JSON; if any of these
                            // steps throws, the listener gets onHttpException with the exception
                            // message and null is returned.
                            result = rsaUtils.decryptByPrivateKey(result, RSAUtils.RSA_KEY);
                            Logger.d("---RSA解密后 result : " + result);
                            // 解密Base64
                            result = new String(Base64.decode(result), "utf-8");
                            Logger.d("---Base64解密后 result : " + result);
                            return new JSONObject(result);
                        } catch (Exception e) {
                            if (null != httpListener) {
                                httpListener.onHttpException(e.getMessage());
                            }
                            e.printStackTrace();
                        }
                        // A null return marks a failed parse; onResponse treats null as no result
                        // and only calls onHttpFinish.
                        return null;
                    }

                    @Override
                    public void onResponse(Object object) {

                        if (object != null) {
                            try {
                                JSONObject jsonObject = (JSONObject) object;
                                if (null != httpListener) {
                                    String code = jsonObject.optString("code");
                                    String msg = jsonObject.optString("msg");
                                    // Codes are trimmed before they are compared, so " 1 " and "2"
                                    // both count as success. Any other value is a failure,
                                    // including a missing code, which optString returns as "".
                                    if ("1".equals(code.trim()) || "2".equals(code.trim())) {
                                        httpListener.onHttpSuccess(code, jsonObject, msg);
                                    } else {
                                        // When the server sends no msg, the network-error text
                                        // looked up through the game's main activity is used
                                        // instead.
                                        if (StringUtil.isStringEmpty(msg)) {
                                            httpListener.onHttpFailure(code, getNetError(DataCenter.getInstance().getGameMainActivity()));
                                        } else {
                                            httpListener.onHttpFailure(code, msg);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                // A result that is not a JSONObject, or a listener callback that
                                // throws, ends up here as onHttpException.
                                if (null != httpListener) {
                                    httpListener.onHttpException(e.getMessage());
                                }
                                e.printStackTrace();
                            }
                        }
                        // onHttpFinish runs after success, failure or exception, and also when
                        // object is null.
                        if (null != httpListener) {
                            httpListener.onHttpFinish();
                        }
                    }
                }).header(headMap).isRSA(true).isBase64(true).retryCount(retryCount).setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper()).execute();
    }

    /**
     * HttpUrlConnection --下载
     */
    public static void download(String url, File localFile,
                                DownloadListener downloadListener) {
        // sdk card
        if (!FileUtil.isExistSdCard() || null == localFile || TextUtils.isEmpty(url)) {
            // Fails before any work when there is no SD card, the target file is null or the URL
            // is empty; in the null-file case onFailure receives null.
            if (null != downloadListener) {
                downloadListener.onFailure(localFile);
                downloadListener.onFinish();// 下载结束
            }
            return;
        }
        // 执行任务
        DownloadTask downloadTask = new DownloadTask(url, localFile, downloadListener);
        // DownloadTask is handed the URL, the target file and the listener, and carries out the
        // transfer.
        downloadTask.execute();
    }

    /**
     * 获取网络异常文本，优先取资源里面的值。<br/>
     */
    private String getNetError(Context context) {
        // Built-in fallback text, kept when context is null or the resource lookup throws;
        // otherwise the resource string named xt_love_net_error replaces it.
        String netError = "网络异常，请稍后重试！";
        // 资源
        try {
            if (null != context) {
                netError = ResourcePluginUtils.getValueStringByResId(context,
                        "xt_love_net_error");
            }
        } catch (Exception exception) {
            Logger.e("getXianyugameNetError : " + exception.toString());
        }
        return netError;
    }

}
