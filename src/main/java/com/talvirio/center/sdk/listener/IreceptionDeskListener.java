package com.talvirio.center.sdk.listener;

/**
 * 应用前后台切换
 */
public interface IreceptionDeskListener {
    /**
     * @param desk true 回到前台，false 进入后台
     */
    void onDesk(boolean desk);
}
