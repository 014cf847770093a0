/*
 * One-method contract for work that is started by calling start().
 */
package com.talvirio.center.sdk.task;

public interface BaseTask {
    void start();
}
