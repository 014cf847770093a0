/*
 * Builds and posts tracking events. onEvent fills an SdkUploadBean with device and app details
 * through getlogData and turns it into JSON. It then adds time, type and action fields plus any
 * extra keys, signs the result with signMsg, and hands the URL and body to sendEvent. sendEvent
 * posts the body with the RSA and Base64 flags on and uses the reply only for logging. The base
 * URL and the context are fixed at construction, and isLog, set through setLog, controls logging
 * of the request, the signature input and the decoded reply.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;
import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.track.TomatoAnalytics;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * SDK 渠道相关统计
 */

public class SdkUploadTask {
    private Context context;

    /**
     * SDK 中所有相关埋点 url 地址
     */
    private String uploadUrl;


    // 是否打印log
    private boolean isLog = false;

    public SdkUploadTask(Context context, String url) {
        this.context = context;
        uploadUrl = url;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    /**
     * Overwrites the bean's device and app fields in place and returns the same object; a null
     * bean or a null context returns the argument untouched. uid, cid, channel and game_id come
     * from stored string params and default to empty strings.
     */
    private SdkUploadBean getlogData(SdkUploadBean logBean) {

        if (logBean == null || context == null) {
            return logBean;
        }

        logBean.model = DeviceUtils.getPhoneModel();
        logBean.androidId = Ut.getAndroidId(context);
        logBean.ua = Ut.getUserAgent(context);
        logBean.network_type = DeviceUtils.getNetType(context);
        logBean.device_no = DeviceUtils.getDeviceId(context);
        logBean.os_version = DeviceUtils.getOsVersion(context);//系统信息
        logBean.phone_model = DeviceUtils.getPhoneModel();
        logBean.ip = DeviceUtils.getIpAddress(context);
        logBean.advertisingId = DeviceUtils.getGoogleId(context);
        logBean.mac = DeviceUtils.getMac(context);
        logBean.udid = DeviceUtils.getUDID(context);
        logBean.oaid = DeviceUtils.getOaid(context);
        logBean.androidId = DeviceUtils.getAndroidId(context);
        logBean.version = Ut.getAppVersionName(context);
        logBean.gid = DeviceUtils.getDeviceId(context);
        logBean.uid = Ut.getStringParam(context, "uid", "");
        logBean.cid = Ut.getStringParam(context, "cid", "");
        logBean.channel = Ut.getStringParam(context, "channel", "");
        logBean.game_id = Ut.getStringParam(context, "appid", "");
        return logBean;
    }

    public void onEvent(String touchActionType, String url, SdkUploadBean bean) {
        XHHDLogger.getInstance().d("开始上报SDK埋点eventName：" + url);
        onEvent(touchActionType, url, bean, null);
    }

    /**
     * sdk 埋点上报
     *
     * @param touchActionType 动作
     * @param url             事件地址
     * @param bean            其他参数
     * @param dataJson        参数
     */
    public void onEvent(String touchActionType, String url, SdkUploadBean bean, JSONObject dataJson) {

        String appkey = TomatoAnalytics.getInstance().getSdkAppKey();
        // Without an app key neither the URL nor the signature can be formed, so the event is
        // dropped here, before a null bean would be replaced.
        if (appkey == null || appkey.isEmpty()) {
            XHHDLogger.getInstance().d("Sdk_上报失败，未获取到参数");
            return;
        }

        if (bean == null) {
            bean = new SdkUploadBean();
        }

        // Read once, before any building starts, so the time field records the moment onEvent
        // began work.
        Long timeTemp = System.currentTimeMillis();
        try {
            //公共参数
            bean = getlogData(bean);
            //登录参数
            JSONObject json = GsonUtil.toJsonWithGson(bean);
            // The path is base URL, /collect/, the app key, /track/v1/ and then the event path;
            // for example base U, key K and url e give U/collect/K/track/v1/e.
            StringBuilder builder = new StringBuilder().append(uploadUrl).append("/collect/").append(appkey)
                    .append("/track/v1/").append(url);
            json.put("time", timeTemp);
            json.put("type", "0");
            json.put("touch_action_type", touchActionType);

            // Extra keys are copied after the fixed fields, so a dataJson entry named time, type
            // or touch_action_type replaces the value set just above. The copy must come before
            // signing so that the extras are covered by the signature.
            if (dataJson != null && dataJson.length() > 0) {
                Iterator<String> iterator = dataJson.keys();
                while (iterator.hasNext()) {
                    String s = iterator.next();
                    json.put(s, dataJson.opt(s));
                }
            }

            //签名
            String signMsg = signMsg(json, TomatoAnalytics.getInstance().getSdkAppKey());
            // signmsg is added only after signMsg has read the JSON, so it is not part of its own
            // input.
            json.put("signmsg", signMsg);

            sendEvent(builder.toString(), json.toString());
        } catch (Exception e) {
            // A failure anywhere in building or signing is printed, and the event is not sent.
            e.printStackTrace();
        }
    }

    /**
     * SDK 上报 接口
     */
    private void sendEvent(String url, String json) {

        XHHDLogger.getInstance().d("Sdk_上报的URL:" + url);
        XHHDLogger.getInstance().d("Sdk_上报的JSON:" + json);
        Map<String, String> map = new HashMap<>();
        // These headers go with every upload; the body encoding itself is requested through the
        // isRSA and isBase64 flags below.
        map.put("encryptType", "RSA");
        map.put("contextType", "application/json");
        new RequestHelper.Builder(HttpMethod.POST, url)
                .params(json)
                .isRSA(true)
                .isBase64(true)
                .isLog(isLog)
                .header(map)
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper())
                .callback(new HttpCallback() {
                    @Override
                    public void onResponse(Object o) {

                    }

                    @Override
                    public void onFailure(int resultCode, String msg) {
                        XHHDLogger.getInstance().i("Sdk_服务端失败响应_result_code:" + resultCode + "  errorMessage:" + msg);
                    }

                    @Override
                    public Object onParseResponse(String json) {
                        // The reply is decrypted with RSAUtils and Base64-decoded as UTF-8 only so
                        // it can be logged; any failure is swallowed, and null is returned either
                        // way.
                        try {
                            if (!TextUtils.isEmpty(json)) {
                                RSAUtils rsaUtils = new RSAUtils();
                                String decrypt = rsaUtils.decryptByPrivateKey(json, "MIGfMA0GCSeXYWo0HZJWOWUZB0KAJXJEtZQNtBBlTI7T75dByIZhBjvGogncDFI5H0E6koTsL/IrmKXX33pRXlearzOOqPR+zz4xD0QWHqr9xNTQM2TDH+4WMSCvJy1ZVVG0SAI+adPMVm1jheD3wc+BuXQnffGn/n6+JUs2EjwRH/CnbiZNV8iaGjjHAg10NQPa4nR2fX1+vBbUTLDXKYHA");
                                if (!TextUtils.isEmpty(decrypt)) {
                                    decrypt = new String(Base64.decode(decrypt), "utf-8");
                                }
                                if (isLog) {
                                    XHHDLogger.getInstance().d("Sdk_服务端成功响应_result ：" + decrypt);
                                }
                            }
                        } catch (Exception e) {
                        }
                        return null;
                    }
                }).execute();
    }

    /**
     * 签名：appSercet + 按 key 排序后依次拼接的 key、value + appSercet，再取 MD5
     *
     * @param signParams 参与签名的参数
     * @return signmsg
     */
    private String signMsg(JSONObject signParams, String appSercet) {

        StringBuilder stringBuilder;
        String signmsg = "";
        try {
            // Keys are first put in order by GsonUtil.sortJson, then each key and value is
            // appended between two copies of the secret; for example secret S with sorted params
            // a=1 and b=x gives the MD5 input Sa1bxS.
            String s = GsonUtil.sortJson(signParams.toString());
            JSONObject jsonObject = new JSONObject(s);

            stringBuilder = new StringBuilder();
            stringBuilder.append(appSercet);

            Iterator<String> iterator = jsonObject.keys();
            while (iterator.hasNext()) {
                String next = iterator.next();
                stringBuilder.append(next);
                stringBuilder.append(jsonObject.opt(next));
            }
            stringBuilder.append(appSercet);
            String jsonSign = stringBuilder.toString();
            if (isLog) {
                XHHDLogger.getInstance().i(" upload JsonSign " + jsonSign);
            }
            signmsg = EncryptUtils.md5(jsonSign);
            if (isLog) {
                XHHDLogger.getInstance().i(" upload signmsg " + signmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns an empty string if sorting, parsing or hashing throws, and onEvent still sends
        // the request with that empty signmsg.
        return signmsg;
    }


}
