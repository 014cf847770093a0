/*
 * Callback that receives game account details as a JSON object.
 */
package com.talvirio.common.inter;

import org.json.JSONObject;

public interface IGameAccountInfoCallBack {
    void onAccountMessage(JSONObject json);
}
