/*
 * Plain holder for one bound third-party account; either field may be null.
 */
package com.talvirio.gamesdk.bean;

/**
 * 绑定的第三方账号，type 如 weixin，name 为绑定名
 */
public class BindAccountBean {
    public String type;
    public String name;
}
