/*
 * Callback through which the activation-code dialog reports that it has closed.
 */
package com.talvirio.gamesdk.inter;

/**
 * 激活码弹窗关闭
 */
public interface IActivationDialogListener {
    void changeClose();
}
