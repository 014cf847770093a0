/*
 * Has the same one-boolean shape as CommunityCallback, and here the flag is about the announcement
 * page.
 */
package com.talvirio.listener;

/**
 * 公告页面回调，false 表示页面没有打开
 */
public interface DisableAnnoCallback {
    void isDisableAnno(boolean isDisable);
}
