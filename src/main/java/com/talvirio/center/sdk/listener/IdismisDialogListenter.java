/*
 * Single callback; the list's size gives the count of dialogs left.
 */
package com.talvirio.center.sdk.listener;

import com.talvirio.center.sdk.dialog.BaseDialog;

import java.util.List;

/**
 * 弹窗关闭后剩余的弹窗
 */
public interface IdismisDialogListenter {
    void onDialogNumber(List<BaseDialog> list);
}
