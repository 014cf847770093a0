/*
 * Callbacks for a permission request flow: the explanation is shown, then confirmed or cancelled.
 */
package com.talvirio.common.logic.ui.inter;

public interface IRequestPermission {
    /**
     * @param isShow 是否弹出了权限申请说明
     */
    void onShow(boolean isShow);

    void onComfirm();

    void onCancel();
}
