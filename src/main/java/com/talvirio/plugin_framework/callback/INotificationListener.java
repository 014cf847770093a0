package com.talvirio.plugin_framework.callback;

/**
 * 客服消息通知监听
 */
public interface INotificationListener {
}
