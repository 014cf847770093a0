/*
 * Holds the account id and token handed to the game after login, with plain accessors and a
 * log-friendly toString.
 */
package com.talvirio.gamesdk.zoo;

/**
 * 登录成功后给游戏的账号信息
 */
public class AccountInfo {
    private String xyid;
    private String token;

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

    /**
     * 不输出 token 本身
     */
    @Override
    public String toString() {
        // A null or empty token prints as an empty value and any other token prints as ***, so a
        // log still shows whether a token was set.
        return "AccountInfo{xyid='" + xyid + "', token='" + (token == null || token.isEmpty() ? "" : "***") + "'}";
    }
}
