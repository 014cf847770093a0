// Stand-in for the Gravity engine ad-attribution SDK (cn.gravity.android): no attribution service is
// reached; this holds the settings that GravityEngineSDK.setupAndStart is given.
package cn.gravity.android;

import android.content.Context;

public class GEConfig {
    final String accessToken;

    private GEConfig(String accessToken) {
        this.accessToken = accessToken;
    }

    public static GEConfig getInstance(Context context, String accessToken) {
        return new GEConfig(accessToken);
    }
}
