// Stand-in for the Gravity engine ad-attribution SDK (cn.gravity.android): no attribution service is
// reached; the answer to queryDryRunInfo.
package cn.gravity.android;

import org.json.JSONArray;

public interface QueryDryRunInfoCallback {
    void onFailed(String errorMsg);

    void onSuccess(JSONArray postbackList);
}
