/*
 * A single failure callback with no arguments for an init step. No success is reported through it.
 */
package com.talvirio.plugin_framework.callback;

public interface IShanYanInitListener {
    void onFail();
}
