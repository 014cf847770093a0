/*
 * Runs SDK initialization against the server by posting to the device-activation and configuration
 * endpoints. Both requests use empty parameters and go through a shared helper that extracts the
 * response's data object. The activation result saves the device number through Ut.setStringParam
 * under GSDK_DEVICEID. The configuration is parsed into a ConfigureBean and given to both
 * DataCenterFuse and XUser. start issues both requests without waiting for the first to answer.
 */
package com.talvirio.gamesdk.task.devices;

import android.text.TextUtils;

import com.talvirio.common.Ut;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.plugin.XUser;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.plugin_framework.beab.ConfigureBean;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 初始化：激活设备，再取服务端配置
 */
public class DevicesTask extends BaseHttp {
    private static final String DEVICE_ACTIVE_URL = "/merge/v3/device/active";
    private static final String CONFIGURE_URL = "/merge/v3/init/configure";

    public void start() {
        post(DEVICE_ACTIVE_URL, new DataHandler() {
            @Override
            void onData(JSONObject data) {
                String deviceNo = data.optString("device_no");
                // An empty or missing device_no is skipped, so any number saved earlier is kept.
                if (!TextUtils.isEmpty(deviceNo)) {
                    Ut.setStringParam(ApiCenterFuse.getInstance().getApplication(), Constants.GSDK_DEVICEID, deviceNo);
                }
            }
        });
        post(CONFIGURE_URL, new DataHandler() {
            @Override
            void onData(JSONObject data) {
                ConfigureBean configureBean = GsonUtil.parseJsonWithGson(data.toString(), ConfigureBean.class);
                DataCenterFuse.getInstance().setConfigureBean(configureBean);
                // Both holders receive the same parsed instance.
                XUser.getInstance().setInitConfigureBean(configureBean);
            }
        });
    }

    /**
     * Receives only a non-null data object; a response without one, or a failed request, never
     * reaches it.
     */
    private abstract static class DataHandler {
        abstract void onData(JSONObject data);
    }

    private void post(final String path, final DataHandler handler) {
        Map<String, String> params = new HashMap<>();
        post(DataCenterFuse.getInstance().getDomainUrl() + path, params, new FuseCallback() {
            @Override
            public void onResponse(Object response) {
                // The response is expected to be a JSONObject. A null response, or one without a
                // "data" object, is logged and otherwise ignored.
                JSONObject data = response == null ? null : ((JSONObject) response).optJSONObject("data");
                XHHDLogger.getInstance().d(path + " : " + data);
                if (data != null) {
                    handler.onData(data);
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                XHHDLogger.getInstance().e(path + " 失败 " + code + " : " + errorMsg);
            }
        });
    }
}
