// Stand-in for the Gravity engine ad-attribution SDK (cn.gravity.android): no attribution service is
// reached; the key, trace id and action of one dry-run query or result.
package cn.gravity.android;

public class DryRunBody {
    final String accessToken;
    final String traceId;
    DryRunAction action;

    public DryRunBody(String accessToken, String traceId) {
        this.accessToken = accessToken;
        this.traceId = traceId;
    }

    public void setAction(DryRunAction action) {
        this.action = action;
    }
}
