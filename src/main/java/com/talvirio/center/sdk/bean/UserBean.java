/*
 * Plain serializable holder of one account's fields, with getters and setters only and no logic of
 * its own.
 */
package com.talvirio.center.sdk.bean;

import java.io.Serializable;

/**
 * 账号中心用户信息。字段名即服务端 JSON 的键；intactMobile、type、cacheType、enumType 只在本地使用。
 */
public class UserBean implements Serializable {
    private String xyid;
    private String token;
    private String account;
    /**
     * No setter. Nothing in this class assigns it, so the value comes only from filling the fields
     * directly, as JSON mapping or deserialization does.
     */
    private String password;
    /**
     * Read-only here, like password.
     */
    private String userName;
    private String mobile;//脱敏手机号 138******78
    /**
     * Unmasked counterpart of mobile; the two are set separately and nothing here keeps them in
     * step.
     */
    private String intactMobile;//完整手机号
    /**
     * Stored as a String, so checks compare text such as "1" rather than numbers.
     */
    private String regSource;//0 游客 1 账号 2 手机 3 微信
    private String verified;
    private String bindMobile;
    private String bindEmail;
    private String bindWeixin;
    private String weixin;//微信昵称
    private int type;
    /**
     * An int code beside enumType, which holds an EnumType.Cache; the setters do not keep the two
     * in step.
     */
    private int cacheType;//1 手机 2 账号/微信
    private EnumType.Cache enumType;

    public String getXyid() {
        return xyid;
    }

    public void setXyid(String xyid) {
        this.xyid = xyid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getPassword() {
        return password;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIntactMobile() {
        return intactMobile;
    }

    public void setIntactMobile(String intactMobile) {
        this.intactMobile = intactMobile;
    }

    public String getRegSource() {
        return regSource;
    }

    public void setRegSource(String regSource) {
        this.regSource = regSource;
    }

    public String getVerified() {
        return verified;
    }

    public void setVerified(String verified) {
        this.verified = verified;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBindEmail() {
        return bindEmail;
    }

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getBindWeixin() {
        return bindWeixin;
    }

    public void setBindWeixin(String bindWeixin) {
        this.bindWeixin = bindWeixin;
    }

    public String getWeixin() {
        return weixin;
    }

    public void setWeixin(String weixin) {
        this.weixin = weixin;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getCacheType() {
        return cacheType;
    }

    public void setCacheType(int cacheType) {
        this.cacheType = cacheType;
    }

    public EnumType.Cache getEnumType() {
        return enumType;
    }

    public void setEnumType(EnumType.Cache enumType) {
        this.enumType = enumType;
    }
}
