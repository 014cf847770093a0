/*
 * Holds the same device and game fields as BaseHttp.getCommonData, as a plain object that is
 * turned into JSON or a map and signed. Field names are the keys of the serialized form, so
 * renaming a field changes the data the server receives. The game id, channel ids and type are
 * read when the object is built and then stay fixed; the device fields come from the constructors.
 * sign() must be called after all fields are set so the signature covers their final values.
 */
package com.talvirio.gamesdk.task;

import com.google.gson.Gson;
import com.talvirio.common.Ut;
import com.talvirio.common.utils.EncryptUtils;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.common.utils.phone.DeviceUtils;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.constants.Constants;

import java.util.Map;

import org.json.JSONObject;

public class BaseReqInfo {
    public String sign;
    /**
     * Field initializers run before either constructor body, so these values are read from
     * DataCenterFuse at construction time.
     */
    public final String gameId = DataCenterFuse.getInstance().getAppId();
    public final String cid = DataCenterFuse.getInstance().getCurrChannels();
    public final String type = "0";
    public final String channel = DataCenterFuse.getInstance().getChannelSyId();
    public final String imei;
    public final String mac;
    public final String model;
    public final String udid;
    public final String version;
    public final String ua;
    public final String androidId;
    /**
     * Not final, unlike the fields above, because the boolean constructor sets it in one of two
     * branches.
     */
    public String oaid;
    public String sdk_version;
    public String device_no;
    public String network;

    /**
     * Fills every field, including oaid and device_no. Each value goes through
     * StringUtil.getStringParameter, just as getCommonData's loop normalizes empty values.
     */
    public BaseReqInfo() {
        imei = StringUtil.getStringParameter(DataCenterFuse.getInstance().getImei());
        mac = StringUtil.getStringParameter(DataCenterFuse.getInstance().getMac());
        model = StringUtil.getStringParameter(DataCenterFuse.getInstance().getModel());
        udid = StringUtil.getStringParameter(DataCenterFuse.getInstance().getUdid());
        version = StringUtil.getStringParameter(DataCenterFuse.getInstance().getVersion());
        ua = StringUtil.getStringParameter(Ut.getUserAgent(ApiCenterFuse.getInstance().getApplication()));
        androidId = StringUtil.getStringParameter(Ut.getAndroidId(ApiCenterFuse.getInstance().getApplication()));
        oaid = StringUtil.getStringParameter(Ut.getOaid(ApiCenterFuse.getInstance().getApplication()));
        sdk_version = StringUtil.getStringParameter(Constants.VERSION_NAME);
        device_no = StringUtil.getStringParameter(DataCenterFuse.getInstance().getDeviceId());
        network = StringUtil.getStringParameter(DeviceUtils.getNetType(ApiCenterFuse.getInstance().getApplication()));
    }

    /**
     * With isInitConfigure false, oaid and device_no are empty, matching getCommonData(map,
     * false). When it is true, oaid comes from DataCenterFuse.getOaid() without the
     * getStringParameter wrapper that the other fields use.
     */
    public BaseReqInfo(boolean isInitConfigure) {
        imei = StringUtil.getStringParameter(DataCenterFuse.getInstance().getImei());
        mac = StringUtil.getStringParameter(DataCenterFuse.getInstance().getMac());
        model = StringUtil.getStringParameter(DataCenterFuse.getInstance().getModel());
        udid = StringUtil.getStringParameter(DataCenterFuse.getInstance().getUdid());
        version = StringUtil.getStringParameter(DataCenterFuse.getInstance().getVersion());
        ua = StringUtil.getStringParameter(Ut.getUserAgent(ApiCenterFuse.getInstance().getApplication()));
        androidId = StringUtil.getStringParameter(Ut.getAndroidId(ApiCenterFuse.getInstance().getApplication()));
        sdk_version = StringUtil.getStringParameter(Constants.VERSION_NAME);
        network = StringUtil.getStringParameter(DeviceUtils.getNetType(ApiCenterFuse.getInstance().getApplication()));
        if (isInitConfigure) {
            oaid = DataCenterFuse.getInstance().getOaid();
            device_no = StringUtil.getStringParameter(DataCenterFuse.getInstance().getDeviceId());
        } else {
            oaid = "";
            device_no = "";
        }
    }

    /**
     * Signs the JSON of the current field values with the app key; changing a field afterwards
     * leaves sign stale until this is called again.
     */
    public void sign() {
        sign = EncryptUtils.getJsonSign(toJson(), DataCenterFuse.getInstance().getAppKey());
    }

    public JSONObject toJson() {
        JSONObject jsonObject = null;
        try {
            // On failure the error goes to the test log, and null is returned, not thrown.
            jsonObject = GsonUtil.toJsonWithGson(this);
        } catch (Exception e) {
            e.printStackTrace();
            XHHDLogger.getInstance().setTesting(0, 4,
                    getClass().getName()+" : GsonUtil toJson is fail."+e.getMessage());
            return null;
        }
        return jsonObject;
    }

    /**
     * Goes through toJson, so a failed serialization makes toMap throw NullPointerException. The
     * raw Map comes from plain Gson parsing that JSON text.
     */
    public Map toMap() {
        Gson gson = new Gson();
        String content = toJson().toString();
        return gson.fromJson(content, Map.class);
    }
}
