/*
 * Shared int codes from 1 to 23 that name login and account screens. Each code is distinct, so a
 * switch on the value picks exactly one screen.
 */
package com.talvirio.center.sdk.mvp.inter;

public interface ITypeFragment {
    /**
     * This is the key under which one of the codes below is passed; any new code must differ from
     * every existing one.
     */
    String FRAGMENT_TYPE = "fragmentType";//传递 type key,便于swaitch相关方法调用

    //fragment 类型
    int MOBILE_LOGIN = 1;
    int ACCOUNT_LOGIN = 2;
    int ACCOUNT_LIST = 3;
    int FASE_GAME = 4;
    int FORGET_PASSWORD = 5;
    int MOBILE_ACCOUNT_LIST = 6;
    int REGISTER = 7;
    int SEND_ACCOUNT_REACH_MOBILE = 8;

    int VERIFICATION_CODE = 9;
    int REAL_NAME_VERIFY = 10;

    int ACCOUNT_MANAGE = 11;
    int CHANGE_PASSWORD = 12;
    int ORIGINAL_CHANGE_PASSWORD = 13;
    int PHONE_MANAGE = 14;
    int USERCENTER = 15;
    int CANCELLATION_CLAUSE=16;
    int CANCELLATION_REASON=17;
    int EXAMINE_CANCELLATION=18;
    int SEND_MOBILE=19;

    int IDVERIFIED_CODE = 20;

    int HMTREALVERIFY = 21;
    int REAL_CHOOSE = 22;
    int WX_BIND_MOBILE = 23; //微信登录 绑定手机
}
