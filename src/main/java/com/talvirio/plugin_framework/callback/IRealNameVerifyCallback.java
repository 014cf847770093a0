/*
 * A single callback with an integer result code, a message and a Bundle of result data.
 */
package com.talvirio.plugin_framework.callback;

import android.os.Bundle;

public interface IRealNameVerifyCallback {
    /**
     * @param code 9000 为成功，data 中带 auth_code
     */
    void onResult(int code, String msg, Bundle data);
}
