/*
 * Account returned by merge login. It is filled by Gson from the response's data object, with
 * field names used as the JSON keys, or built by hand from WeChat login params in
 * BaseXhhdChannelSdk. ApiCenterFuse keeps it as the login state, and callbackCp hands its suid and
 * token to the game.
 */
package com.talvirio.gamesdk.bean;

import java.util.List;

/**
 * 合并登录结果。字段名即服务端 JSON 的键
 */
public class UserToken {
    private String suid;
    private String token;
    private String username;
    /**
     * "1" 为注册
     */
    private String state;
    /**
     * Public and without accessors, so Gson fills them and other code reads them directly;
     * create_time is 0 when the key is absent.
     */
    public long create_time;
    public String company;
    /**
     * Only Gson writes this list, so it stays null when the response has no beanList key.
     */
    private List<BindAccountBean> beanList;
    private String verified;
    private String bindMobile;
    private String bindEmail;
    /**
     * 游戏页面返回的账号，有值时下单用它代替 suid/token
     */
    private String game_xyid;
    /**
     * Paired with game_xyid; both stay null unless the response sends them.
     */
    private String game_token;

    public String getSuid() {
        return suid;
    }

    public void setSuid(String suid) {
        this.suid = suid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<BindAccountBean> getBeanList() {
        return beanList;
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

    public void setBindEmail(String bindEmail) {
        this.bindEmail = bindEmail;
    }

    public String getGame_xyid() {
        return game_xyid;
    }

    public void setGame_xyid(String game_xyid) {
        this.game_xyid = game_xyid;
    }

    public String getGame_token() {
        return game_token;
    }

    public void setGame_token(String game_token) {
        this.game_token = game_token;
    }
}
