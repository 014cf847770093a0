package com.talvirio.common.inter;

/**
 * 推送消息监听
 */
public interface IPushCallback {
}
