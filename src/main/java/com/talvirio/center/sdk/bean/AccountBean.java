/*
 * Maps an account reply from JSON through Gson, each annotated field taking the key named in its
 * @SerializedName, while bindList holds BindData entries with their own type, name and extra data.
 * accountName has no annotation, so Gson matches it by its own field name, and code can also set
 * it locally after parsing. toString prints every field, the token included.
 */
package com.talvirio.center.sdk.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class AccountBean {
    @SerializedName("userId")
    public String userId;
    @SerializedName("state")
    public String state;
    @SerializedName("nickName")
    public String nickName;//用户昵称
    @SerializedName("account")
    public String sdkAccount;//sdk账号
    @SerializedName("token")
    public String token;
    @SerializedName("currentMode")
    public String currentMode;
    @SerializedName("regSource")
    public String regSource;

    @SerializedName("verified")
    public String verified;//是否实名认证
    /**
     * Typed Object, so Gson keeps whatever JSON arrives here as maps, lists, strings, booleans or
     * Double numbers rather than one fixed class.
     */
    @SerializedName("ext")
    public Object ext;
    @SerializedName("bindList")
    public List<BindData> bindList;
    //本地手机账号
    public String accountName;//手机号码


    @Override
    public String toString() {
        return "AccountBean{" +
                "userId='" + userId + '\'' +
                ", state='" + state + '\'' +
                ", nickName='" + nickName + '\'' +
                ", accountName='" + accountName + '\'' +
                ", sdkAccount='" + sdkAccount + '\'' +
                ", token='" + token + '\'' +
                ", verified='" + verified + '\'' +
                ", regSource='" + regSource + '\'' +
                ", currentMode='" + currentMode + '\'' +
                ", ext=" + ext +
                ", bindList=" + bindList +
                '}';
    }

    public static class BindData{
        @SerializedName("type")
        public String type;
        @SerializedName("name")
        public String name;
        @SerializedName("ext")
        public Object ext;

        @Override
        public String toString() {
            return "bindData{" +
                    "type='" + type + '\'' +
                    ", name='" + name + '\'' +
                    ", ext='" + ext + '\'' +
                    '}';
        }
    }
}
