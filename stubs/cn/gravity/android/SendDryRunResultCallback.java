// Stand-in for the Gravity engine ad-attribution SDK (cn.gravity.android): no attribution service is
// reached; the answer to sendDryRunResult.
package cn.gravity.android;

public interface SendDryRunResultCallback {
    void onFailed(String errorMsg);

    void onSuccess();
}
