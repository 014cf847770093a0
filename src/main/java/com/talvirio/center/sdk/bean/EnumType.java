/*
 * Groups fixed codes as nested enums, each constant bound to an int or string that getValue
 * returns. RegSourceMode and Cache also turn strings back into constants through obtain, which
 * falls back to UNKNOW for anything unmatched. Every enum here implements Serializable, and the
 * enums that have no obtain method leave reverse lookup to the caller.
 */
package com.talvirio.center.sdk.bean;

import java.io.Serializable;

public class EnumType implements Serializable {

    /**
     * getValue comes from the constructor argument, so reordering these constants changes
     * ordinal() but not the number getValue returns.
     */
    public enum UCTaskType implements Serializable{
        LOGIN(0),         // 登录
        TOKEN_LOGIN(1),            // token登录
        REGISTER(2);       // 注册

        private final int value;

        UCTaskType(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Values start at 1, so getValue is one more than ordinal() for each constant here.
     */
    public enum UserCenterMode implements Serializable {
        PHONE_UCMODE(1),                // 手机模式
        EMAIL_UCMODE(2);               // 邮箱模式

        private final int value;

        UserCenterMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum UCLoginMode implements Serializable {
        DALMETRO_LOGIN(0),                //闲鱼登录方式
        GOOGLE_LOGIN(1),                //谷歌登录方式
        FACEBOOK_LOGIN(2);              //facebook登录方式

        private final int value;

        UCLoginMode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    /**
     * Each getValue string is lowercase except FAQ("FAQ"); there is no reverse lookup, so matching
     * an incoming string means comparing against getValue exactly, case included.
     */
    public enum UserItemType implements Serializable {
        UNKNOW("undef"),//未知
        PHONE("phone"),             //手机
        VERIFY("verify"),           //实名认证
        BIND_WECHAT("bind_wechat"), //绑定微信
        PWD("pwd"),                 //密码
        ACCOUNT_MANANGE("account"), //账号管理
        ACCOUNT_Scanf("scanf"), //扫码登录
        CUSTOMER_SERVICE("customer"), //客服
        JOIN_GROUP("group"),     //加群
        USER_AGREEMENT("agreement"),//用户协议
        PRIVACY_POLICY("privacy"), //隐私协议
        EXPRESS("express"),             //活动
        THIRD_EXPRESS("third_express"), //第三方活动点击进去
        VIEWING_EXPRESS("viewing_express"), //查看用户已有活动
        FAQ("FAQ"),                    //常见问题
        CANCEL_AUTHORIZATION("cancel_authorization"), //取消授权
        CANCEL_JURISDICTION("cancel_jurisdiction"), //撤销权限
        SWITCH_ACCOUNT("switch_account"), //切换账号
        VIP_SERVICE("vip_service");     //更多会员服务
        private final String value;

        UserItemType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    public enum RegSourceMode implements Serializable {
        UNKNOW("-100"),//未知
        GUEST_REGISTER_MODE("0"),                // 游客模式
        GENERAL_REGISTER_MODE("1"),               // 通用模式
        PHONE_REGISTER_MODE("2"),                // 手机模式
        CHANNEL_MODE("3");               // 游戏渠道号注册模式

        private final String value;

        RegSourceMode(String value) {
            this.value = value;
        }

        /**
         * Compares with "0".equals(...), so null returns UNKNOW without throwing. obtain("2")
         * gives PHONE_REGISTER_MODE; obtain("-100") also ends at UNKNOW through the fallback,
         * whose value is "-100", so values round-trip; " 2" with a space gives UNKNOW since
         * nothing is trimmed.
         */
        public static RegSourceMode obtain(String regSourse) {
            return "0".equals(regSourse) ? GUEST_REGISTER_MODE : "1".equals(regSourse) ? GENERAL_REGISTER_MODE : "2".equals(regSourse) ? PHONE_REGISTER_MODE : "3".equals(regSourse) ? CHANNEL_MODE : UNKNOW;
        }

        public String getValue() {
            return value;
        }
    }

    //是否实名认证
    public enum VerifyStatus implements Serializable {
        /**
         * Values run 0 to 5 in declaration order and no obtain method exists, so an int from
         * elsewhere must be matched against getValue by the caller.
         */
        NO_VERIFY(0),//无验证
        LOGIN_VERIFY(1),//登录验证
        PAY_VERIFY(2),//支付验证
        LOGIN_PAY_VERIFY(3),//登录、支付验证
        FORCE_PAY_VERIFY(4),//强制开启支付验证
        MUST_VERIFY(5);//强制开启登录、支付验证

        private final int value;

        VerifyStatus(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public enum Cache implements Serializable {
        UNKNOW("undef"),//未知
        PHONE_TYPE("phone"),             //手机
        ACCOUNT_TYPE("account"),           //账号
        SHANYAN_TYPE("shanyan"),//闪验
        WECHAT_TYPE("wechat");//微信

        private final String value;

        Cache(String value) {
            this.value = value;
        }

        /**
         * Matching is exact and case-sensitive: obtain("Phone") gives UNKNOW, and obtain("undef")
         * reaches UNKNOW only through the fallback; null also gives UNKNOW.
         */
        public static Cache obtain(String type) {
            return "phone".equals(type) ? PHONE_TYPE : "account".equals(type) ? ACCOUNT_TYPE : "shanyan".equals(type) ? SHANYAN_TYPE : "wechat".equals(type) ? WECHAT_TYPE : UNKNOW;
        }

        public String getValue() {
            return value;
        }
    }
}
