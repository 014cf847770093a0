/*
 * Callback that returns the WeChat authorization result and the auth data.
 */
package com.talvirio.common.inter;

import org.json.JSONObject;

public interface IAuthWXListener {
    /**
     * @param errCode 0 为授权成功，json 为提交给服务端的授权数据
     */
    void onAuthCallback(int errCode, JSONObject json);
}
