/*
 * Sends one role event to the report endpoint. start copies the event and role fields of a
 * UserExtraData into a form map, adds the login's uid and token when a token is held, and posts
 * the map to the DataCenterFuse domain followed by REPORT_URL. The outcome is only logged, and
 * nothing goes back to the caller.
 */
package com.talvirio.gamesdk.task.report;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserExtraData;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.task.BaseHttp;

import java.util.HashMap;
import java.util.Map;

/**
 * 角色数据上报
 */
public class DataReportTask extends BaseHttp {
    /**
     * Holds only the path. The domain is read on each call to start, so a changed domain takes
     * effect from the next report on.
     */
    private static final String REPORT_URL = "/merge/v3/data/report";

    public void start(UserExtraData data) {
        Map<String, String> params = new HashMap<>();
        params.put("eventName", data.getEventName());
        // dataType is the only non-string field, so it is turned into text for the form.
        params.put("dataType", String.valueOf(data.getDataType()));
        params.put("roleId", data.getRoleID());
        params.put("roleName", data.getRoleName());
        params.put("roleLevel", data.getRoleLevel());
        params.put("vip", data.getRoleVIP());
        params.put("serverId", data.getServerID());
        params.put("serverName", data.getServerName());
        UserToken userToken = ApiCenterFuse.getInstance().getToken();
        // Before login there is no token, and the report is still sent, only without uid and
        // token.
        if (userToken != null) {
            params.put("uid", userToken.getSuid());
            params.put("token", userToken.getToken());
        }
        post(DataCenterFuse.getInstance().getDomainUrl() + REPORT_URL, params, new FuseCallback() {
            @Override
            public void onResponse(Object response) {
                XHHDLogger.getInstance().d("角色数据上报 : " + response);
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                XHHDLogger.getInstance().e("角色数据上报失败 " + code + " : " + errorMsg);
            }
        });
    }
}
