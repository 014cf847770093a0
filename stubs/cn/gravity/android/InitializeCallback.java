// Stand-in for the Gravity engine ad-attribution SDK (cn.gravity.android): no attribution service is
// reached; the answer to initialize.
package cn.gravity.android;

import org.json.JSONObject;

public interface InitializeCallback {
    void onFailed(String errorMsg, JSONObject response);

    void onSuccess(JSONObject response, JSONObject user);
}
