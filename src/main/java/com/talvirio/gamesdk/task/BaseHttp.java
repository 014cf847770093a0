/*
 * Builds and sends the SDK's fuse-server POST requests. Each request carries a fixed header, a set
 * of device and game fields with a sign over them, and an RSA-encoded body, sent through the
 * HTTPDNS helper. FuseCallback ties this together: the request helper calls it to add the common
 * data to the params, then to decode the response through RSA, Base64 and JSON. Subclasses call
 * post with a FuseCallback subclass that handles the decoded object.
 */
package com.talvirio.gamesdk.task;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.constants.Constants;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class BaseHttp {

    /**
     * A new map on each call, so callers may change the result freely; version v3 and RSA are sent
     * on every fuse request.
     */
    public Map<String, String> getMergeHeader() {
        Map<String, String> headMap = new HashMap<>();
        headMap.put("version", "v3");
        headMap.put("encryptType", "RSA");
        return headMap;
    }

    protected Map<String, String> getCommonData(Map<String, String> map) {
        return getCommonData(map, true);
    }

    /**
     * isInitConfigure false sends device_no and oaid as empty strings instead of leaving them out,
     * so the key set, and with it the fields covered by the sign, stays the same.
     */
    protected Map<String, String> getCommonData(Map<String, String> map, boolean isInitConfigure) {
        map.put("gameId", DataCenterFuse.getInstance().getAppId());
        map.put("imei", DataCenterFuse.getInstance().getImei());
        map.put("version", DataCenterFuse.getInstance().getVersion());
        map.put("mac", DataCenterFuse.getInstance().getMac());
        map.put("cid", DataCenterFuse.getInstance().getCurrChannels());
        map.put("udid", DataCenterFuse.getInstance().getUdid());
        map.put("type", "0");
        map.put("channel", DataCenterFuse.getInstance().getChannelSyId());
        map.put("model", DataCenterFuse.getInstance().getModel());
        map.put("ua", Ut.getUserAgent(ApiCenterFuse.getInstance().getApplication()));
        map.put("gid", DataCenterFuse.getInstance().getDistinctId());
        map.put("androidId", Ut.getAndroidId(ApiCenterFuse.getInstance().getApplication()));
        map.put("sdk_version", Constants.VERSION_NAME);
        map.put("network", DeviceUtils.getNetType(ApiCenterFuse.getInstance().getApplication()));
        if (isInitConfigure) {
            map.put("device_no", DataCenterFuse.getInstance().getDeviceId());
            map.put("oaid", Ut.getOaid(ApiCenterFuse.getInstance().getApplication()));
        } else {
            map.put("device_no", "");
            map.put("oaid", "");
        }
        // 空值统一替换为空字符串后再签名
        for (Map.Entry<String, String> entry : map.entrySet()) {
            if (StringUtil.isStringEmpty(entry.getValue()))
                map.put(entry.getKey(), "");
        }

        // The sign is taken over every key put above, so it must be computed last. Adding a key
        // after this line would send a field the sign does not cover. The app key comes from
        // DataCenterFuse.
        map.put("sign", EncryptUtils.getParamsSign(map, DataCenterFuse.getInstance().getAppKey()));
        return map;
    }

    /**
     * Decodes a fuse response the way OrderTaskV2 does: RSA, then Base64, then JSON. Null when
     * any step fails.
     */
    protected JSONObject decodeResponse(String result) {
        try {
            String rsaResult = new RSAUtils().decryptByPrivateKey(result, RSAUtils.RSA_KEY);
            // The RSA output is Base64 text; it is decoded to bytes, read as UTF-8 and parsed. A
            // failure at any step is logged and ends at the null return below.
            return new JSONObject(new String(Base64.decode(rsaResult), "utf-8"));
        } catch (Exception e) {
            XHHDLogger.getInstance().e("融合接口解密失败 : " + e);
        }
        return null;
    }

    /**
     * Posts params to url with the merge header, RSA-encoded, through the HTTPDNS helper.
     */
    protected void post(String url, Map<String, String> params, FuseCallback callback) {
        // isRSA(true) and the merge header go together on every request; the callback adds the
        // common data and decodes the result.
        new RequestHelper.Builder(HttpMethod.POST, url).params(params).header(getMergeHeader()).callback(callback)
                .setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper()).isRSA(true).execute();
    }

    /**
     * A fuse request's callback: the common data joins the params, the response is decoded.
     */
    protected abstract class FuseCallback extends HttpCallback {
        @Override
        public Map<String, String> splicingCommonData(Map<String, String> paramsMap) {
            return getCommonData(paramsMap);
        }

        @Override
        public Object onParseResponse(String result) {
            return decodeResponse(result);
        }
    }

}
