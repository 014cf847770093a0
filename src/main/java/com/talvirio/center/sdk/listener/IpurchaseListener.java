package com.talvirio.center.sdk.listener;

/**
 * 支付监听
 */
public interface IpurchaseListener {
}
