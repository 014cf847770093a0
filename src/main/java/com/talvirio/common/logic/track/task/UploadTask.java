/*
 * Builds signed analytics events and user-attribute updates and posts them to a collect endpoint.
 * Each entry point fills an UploadBean with device details through getlogData and stamps it with
 * the TomatoAnalytics distinct id. It then turns the bean into a JSONObject with GsonUtil, adds
 * time, type and any extra properties, and signs the finished object with signMsg, storing the
 * result under "signmsg". sendEvent posts that JSON through RequestHelper with the RSA and Base64
 * flags on. The isLog flag, set by setLog, is shared by the request builder, the response logging
 * and the signature logging.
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

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

public class UploadTask {

    private Context      context;
    /**
     * Base prefix of every request URL; "/collect/" is appended directly, so a base "X" yields
     * "X/collect/<appKey>/track/v1/<cmd>".
     */
    private String uploadUrl;
    /**
     * False unless setLog is called; it also gates logging of decoded responses and of the
     * computed signature.
     */
    private boolean isLog = false;

    public UploadTask(Context context, String uploadUrl) {
        this.context = context;
        this.uploadUrl = uploadUrl;
    }

    public void setLog(boolean log) {
        isLog = log;
    }

    /**
     * 拼接日志参数
     *
     * @param infoBean
     * @return
     */
    private UploadBean getlogData(UploadBean infoBean) {
        // A null bean is returned as null; otherwise the same instance is changed in place and
        // returned.
        if (infoBean != null) {
            // This placeholder is what desc becomes if the UTF-8 encoding throws; a null or empty
            // desc is left untouched.
            String desc = "UnsupportedEncoding";
            if (!TextUtils.isEmpty(infoBean.desc)) {
                try {
                    // Form-style URL encoding, so "a b" becomes "a+b" before the bean is
                    // serialized.
                    desc = URLEncoder.encode(infoBean.desc, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                infoBean.desc = desc;
            }
            // Device fields always overwrite whatever the caller put in the bean.
            infoBean.model = DeviceUtils.getPhoneModel();
            infoBean.androidId = Ut.getAndroidId(context);
            infoBean.ua = Ut.getUserAgent(context);
            infoBean.network_type = DeviceUtils.getNetType(context);
        }
        return infoBean;
    }

    /**
     * The event time is taken when the call is made, inside the properties overload.
     */
    public void onEvent(String cmd, UploadBean infoBean) {
        XHHDLogger.getInstance().d("开始上报数数");
        // The cast picks the JSONObject overload; a bare null would match both this one and the
        // String-time overload, and the call would not compile.
        onEvent(cmd,infoBean, (JSONObject)null);
    }

    public void onEvent(String cmd, UploadBean infoBean, JSONObject properties) {
        if (null == infoBean) {
            infoBean = new UploadBean();
        }
        // Only this path fills open_id from stored params, defaulting to ""; the caller-time path
        // keeps the bean's own value.
        String open_id =Ut.getStringParam(context, "open_id", "");
        infoBean.open_id = open_id;
        XHHDLogger.getInstance()
                .d("数数_上传的事件open_id为:" + infoBean.open_id);
        // Milliseconds since the epoch as a decimal string; it is captured before signing, so it
        // is covered by the signature.
        String time = String.valueOf(System.currentTimeMillis());
        XHHDLogger.getInstance()
                .d("数数_上传的事件为:" + cmd + "时间为" + time + "内容为" + infoBean);

        try {
            // Device fields and gid must be set before serialization, or they would be missing
            // from the JSON.
            infoBean = getlogData(infoBean);
            infoBean.gid = TomatoAnalytics.getInstance().getDistinctId();
            JSONObject jsonObject = GsonUtil.toJsonWithGson(infoBean);
            XHHDLogger.getInstance()
                    .d("数数_访客id:" + infoBean.gid);
            StringBuilder url = new StringBuilder();
            url
                    .append(uploadUrl)
                    .append("/collect/")
                    .append(TomatoAnalytics.getInstance().getAppKey())
                    .append("/track/")
                    .append("v1/")
                    .append(cmd);

            // put replaces any key of the same name that came from the serialized bean.
            jsonObject.put("time", time);
            jsonObject.put("type", "0");
            //uid  角色id

            jsonObject.put("uid",TomatoAnalytics.getInstance().getRoleId());

            // Properties are merged last, so they override bean and fixed keys, except uid: a
            // non-null "uid" is removed from the caller's own object so the role id is kept. A uid
            // given as JSON null is not removed and is copied over.
            if(properties != null && properties.length() > 0){
                if(!properties.isNull("uid")){
                    properties.remove("uid");
                }
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    jsonObject.put(key,properties.opt(key));

                }
            }


            // The signature covers every key added so far and must be computed before "signmsg" is
            // put; a key added after this point would go unsigned.
            String signmsg = signMsg(jsonObject, TomatoAnalytics.getInstance().getAppSercet());
            jsonObject.put("signmsg", signmsg);
            XHHDLogger.getInstance().d("数数_上报的JSON1"+jsonObject);
            sendEvent(url.toString(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The caller's time string is sent verbatim and is not checked.
     */
    public void onEvent(String cmd, UploadBean infoBean, String time) {
        XHHDLogger.getInstance().d("开始上报数数");
        onEvent(cmd, infoBean, null,time);
    }

    /**
     * Same flow as the properties overload above, but time comes from the caller and open_id is
     * not read from stored params.
     */
    public void onEvent(String cmd, UploadBean infoBean, JSONObject properties,  String time) {
        if (null == infoBean) {
            infoBean = new UploadBean();
        }
        XHHDLogger.getInstance()
                .d("数数上传的事件为:" + cmd + "时间为" + time + "内容为" + infoBean);

        try {
            infoBean = getlogData(infoBean);
            infoBean.gid = TomatoAnalytics.getInstance().getDistinctId();
            JSONObject jsonObject = GsonUtil.toJsonWithGson(infoBean);
            XHHDLogger.getInstance().d("数数访客id:" + infoBean.gid);
            StringBuilder url = new StringBuilder();
            url
                    .append(uploadUrl)
                    .append("/collect/")
                    .append(TomatoAnalytics.getInstance().getAppKey())
                    .append("/track/")
                    .append("v1/")
                    .append(cmd);
            // With the org.json put semantics, a null time removes the "time" key instead of
            // storing null.
            jsonObject.put("time", time);
            jsonObject.put("type", "0");
            jsonObject.put("uid",TomatoAnalytics.getInstance().getRoleId());

            if(properties != null && properties.length() > 0){
                if(!properties.isNull("uid")){
                    properties.remove("uid");
                }
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    jsonObject.put(key,properties.opt(key));
                }
            }
            String signmsg = signMsg(jsonObject, TomatoAnalytics.getInstance().getAppSercet());
            jsonObject.put("signmsg", signmsg);
            XHHDLogger.getInstance().d("数数_上报的JSON2"+jsonObject);
            sendEvent(url.toString(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 上报用户属性
     *
     * */
    public void user_set(String cmd, UploadBean infoBean,
                         JSONObject properties) {
        // Attribute updates go to "/user_set/v1/<cmd>" instead of the track path.
        StringBuilder url = new StringBuilder();
        url
                .append(uploadUrl)
                .append("/collect/")
                .append(TomatoAnalytics.getInstance().getAppKey())
                .append("/user_set/")
                .append("v1/")
                .append(cmd);

        if (null == infoBean) {
            infoBean = new UploadBean();
        }
        // Unlike onEvent, these two steps sit outside the try, so an exception here reaches the
        // caller.
        infoBean = getlogData(infoBean);
        infoBean.gid = TomatoAnalytics.getInstance().getDistinctId();
        try {
            JSONObject jsonObject = GsonUtil.toJsonWithGson(infoBean);
            // No uid handling here, and properties are merged before time and type, so those two
            // fixed keys override any properties of the same name.
            if(properties != null && properties.length() > 0){
                Iterator<String> keys = properties.keys();
                while (keys.hasNext()){
                    String key = keys.next();
                    jsonObject.put(key,properties.opt(key));
                }
            }
            jsonObject.put("time", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("type", "0");

            String signmsg = signMsg(jsonObject, TomatoAnalytics.getInstance().getAppSercet());
            jsonObject.put("signmsg", signmsg);
            XHHDLogger.getInstance().d("数数_上报的JSON3"+jsonObject);
            sendEvent(url.toString(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**
     * 上传创建角色
     * <p>
     */
    @Deprecated
    public void sendCreateRole(String key, JSONObject jsonObject, UploadBean infoBean) {
        // key is used only as the last URL segment and is not added to the JSON.
        StringBuilder url = new StringBuilder();
        url
                .append(uploadUrl)
                .append("/collect/")
                .append(TomatoAnalytics.getInstance().getAppKey())
                .append("/user_set/")
                .append("v1/")
                .append(key);
        try {
            jsonObject.put("time", String.valueOf(System.currentTimeMillis()));
            jsonObject.put("type", "0");
            infoBean = getlogData(infoBean);
            infoBean.gid = TomatoAnalytics.getInstance().getDistinctId();
            JSONObject jsonObject2 = GsonUtil.toJsonWithGson(infoBean);
            //合并JSONObject
            Iterator<String> keys = jsonObject2.keys();
            // Bean keys are copied onto the caller's object and overwrite its keys of the same
            // name.
            while(keys.hasNext()){
                String key1 = keys.next();
                jsonObject.put(key1,jsonObject2.opt(key1));
            }
            String signmsg = signMsg(jsonObject, TomatoAnalytics.getInstance().getAppSercet());
            jsonObject.put("signmsg", signmsg);
            XHHDLogger.getInstance().d("数数_上报的JSON4"+jsonObject);
            sendEvent(url.toString(), jsonObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void sendEvent(String url, String jsonLog) {
        XHHDLogger.getInstance().d("数数_上报的JSON:" + jsonLog + "数数上报的url:" + url);

        // Header names are sent exactly as spelled here.
        Map<String, String> headerMap = new HashMap<>();
        headerMap.put("encryptType","RSA");
        headerMap.put("contextType","application/json");
        new RequestHelper.Builder(HttpMethod.POST, url)
                .params(jsonLog)
                .isRSA(true)
                .isBase64(true)
                .isLog(isLog)
                .header(headerMap)
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper()) //设置对应HTTPDNS Helper
                .callback(new HttpCallback() {

                    // The reply is only decrypted and optionally logged; this always returns null,
                    // and onResponse is empty, so a successful reply has no further effect.
                    @Override
                    public Object onParseResponse(String result) {
                        try {
                            String responseStr = result;
                            // An empty body skips decryption entirely.
                            if (!TextUtils.isEmpty(result)) {
                                RSAUtils rsa = new RSAUtils();

                                String publickkey = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCqYZ3S47iGtBGhBhsClrbvTZD8V2T5wtCqO/SkwACN76dQPhvjeyKQlWS+xy8mH3UXGgw8qLWGR2AWY+5MCVMeCa9TUOT1EJY+omILHn8kgaJ3ao+NjNZlnvYm/i5+LRg6WqoAI/SvakMAE0aiSkjIKq23EDMn9gL6qS1+aVnQFQIDAQAB";
                                // RSAUtils decrypts the body with the embedded key string, and the
                                // output is then Base64-decoded as UTF-8 text.
                                responseStr = rsa.decryptByPrivateKey(responseStr, publickkey);
                                if(!TextUtils.isEmpty(responseStr)) {
                                    responseStr = new String(Base64.decode(responseStr), "utf-8");
                                }
                                if(isLog) {
                                    XHHDLogger.getInstance().d("数数_服务端成功响应_result ：" + responseStr);
                                }
                            }

                        } catch (Exception e) {

                        }

                        // Decryption or decoding errors are swallowed by the empty catch above.
                        return null;
                    }

                    @Override
                    public void onResponse(Object response) {

                    }

                    @Override
                    public void onFailure(int result_code, String errorMessage) {
                        // Failures are only logged; nothing here retries or queues the event.
                        XHHDLogger.getInstance().i("数数_服务端失败响应_result_code:" + result_code + "  errorMessage:" + errorMessage);
                    }
                })
                .execute();

    }

    /**
     * Produces an MD5 of appSercet, then every key followed by its value in the order
     * GsonUtil.sortJson gives, then appSercet again. For {"type":"0","time":"5"} with secret S, if
     * time sorts first, the input is "Stime5type0S". Nested values are added through their string
     * form. On any exception the result is "", and the callers still send the request.
     */
    private String signMsg(JSONObject jsonObject, String appSercet) {
        String signmsg = "";
        try {
            String objNew = GsonUtil.sortJson(jsonObject.toString());
            // The sorted string is parsed again, relying on the new JSONObject to iterate keys in
            // that sorted order.
            JSONObject jsonSign = new JSONObject(objNew);
            StringBuilder jsonStr = new StringBuilder();
            jsonStr.append(appSercet);
            Iterator<String> keys = jsonSign.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                jsonStr.append(key);
                jsonStr.append(jsonSign.opt(key));
            }
            jsonStr.append(appSercet);
            String jsonSignStr = jsonStr.toString();
            signmsg = EncryptUtils.md5(jsonSignStr);
            if(isLog) {
                XHHDLogger.getInstance().i(" upload signmsg " + signmsg);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return signmsg;
    }
}
