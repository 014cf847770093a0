// Stand-in for the Gravity engine ad-attribution SDK (cn.gravity.android): no attribution service is
// reached. It logs what it is told and answers at once: users are registered, and no ad click is
// attributed, so a dry-run query finds no postback unless a test's own call sets postbacks.
package cn.gravity.android;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class GravityEngineSDK {
    private static final String TAG = "GravityEngine";
    /** What a dry-run query finds; only a test sets it. */
    public static JSONArray postbacks = new JSONArray();
    public static GravityEngineSDK setupAndStart(GEConfig config) {
        Log.d(TAG, "setupAndStart " + config.accessToken);
        return new GravityEngineSDK();
    }

    public void initialize(String accessToken, String clientId, String nickname, String channel,
                           InitializeCallback callback, boolean isAsync) {
        Log.d(TAG, "initialize " + clientId + " " + channel);
        Map<String, Object> user = new HashMap<>();
        user.put("client_id", clientId);
        user.put("nickname", nickname);
        user.put("channel", channel);
        callback.onSuccess(new JSONObject(user), new JSONObject());
    }

    public void initializeWithHistoryUserInfo(String accessToken, String clientId, String nickname, String channel,
                                              InitializeCallback callback, boolean isAsync,
                                              String company, long createTime) {
        Log.d(TAG, "initializeWithHistoryUserInfo " + company + " " + createTime);
        initialize(accessToken, clientId, nickname, channel, callback, isAsync);
    }

    public void login(String clientId) {
        Log.d(TAG, "login " + clientId);
    }

    /**
     * Returns the trace id of the recorded pay event.
     */
    public String trackPayEvent(int amount, String currency, String orderId, String productName, String payChannel) {
        String traceId = UUID.randomUUID().toString();
        Log.d(TAG, "pay " + amount + " " + currency + " " + orderId + " " + productName + " " + payChannel + " " + traceId);
        return traceId;
    }

    public void queryDryRunInfo(DryRunBody body, QueryDryRunInfoCallback callback) {
        Log.d(TAG, "queryDryRunInfo " + body.traceId);
        callback.onSuccess(postbacks);
    }

    public void sendDryRunResult(DryRunBody body, SendDryRunResultCallback callback) {
        Log.d(TAG, "sendDryRunResult " + body.traceId + " " + body.action);
        callback.onSuccess();
    }
}
