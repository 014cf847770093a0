/*
 * Callback that reports whether a WeChat share succeeded.
 */
package com.talvirio.common.inter;

public interface IShareWxListener {
    void onShareCallback(boolean isSuccess);
}
