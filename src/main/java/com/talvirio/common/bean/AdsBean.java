package com.talvirio.common.bean;

/**
 * 激励广告参数
 */
public class AdsBean {
    /* 广告位id */
    public String codeId;
}
