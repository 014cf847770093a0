/*
 * Callback that reports whether the app rating flow succeeded.
 */
package com.talvirio.common.inter;

/**
 * 应用评价结果
 */
public interface IEvaluateListener {
    void onEvaluateResult(boolean isSuccess);
}
