/*
 * Its one method has the same name and signature as the one in DisableAnnoCallback, so a single
 * object can implement both.
 */
package com.talvirio.listener;

/**
 * 社区页面回调，false 表示页面没有打开
 */
public interface CommunityCallback {
    void isDisableAnno(boolean isDisable);
}
