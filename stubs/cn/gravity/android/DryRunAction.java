// Stand-in for the Gravity engine ad-attribution SDK (cn.gravity.android): no attribution service is
// reached; the action a dry-run result reports.
package cn.gravity.android;

public enum DryRunAction {
    PAY
}
