package com.talvirio.center.sdk.bean;

/**
 * 历史账号列表
 */
public class HistoryAccountListBean {
}
