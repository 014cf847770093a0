/*
 * Only POST exists; send passes its name to setRequestMethod.
 */
package com.talvirio.common.network;

/**
 * 请求方式
 */
public enum HttpMethod {
    POST
}
