package com.talvirio.plugin_framework.callback;

/**
 * HTTPDNS 异步解析监听
 */
public interface IHttpdnsListener {
}
