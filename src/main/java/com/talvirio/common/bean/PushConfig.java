package com.talvirio.common.bean;

/**
 * 推送初始化参数
 */
public class PushConfig {
}
