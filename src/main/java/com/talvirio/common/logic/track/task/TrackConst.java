/*
 * Holds the event-name strings that the tracking helpers pass to TomatoAnalytics. As interface
 * fields they are all public, static and final, whether or not those modifiers are written.
 * Several values ending in _first are paired in TrackPageNunberUtil with
 * UploadDataCenter.isFirstUpload, which receives the same string, so those events are reported
 * only when that check approves.
 */
package com.talvirio.common.logic.track.task;

public interface TrackConst {

    /**
     * 总渠道参数
     */
    public final String APP_SDK_ACTION_EVENT = "app_sdk_action_event";//app于sdk动作事件

    /**
     * These three values sit next to the _first group but carry no _first suffix.
     */
    public final static String USERCENTER_LOGIN_FAIL = "sdk_usercenterlogin_fail";//用户中心登录结果 失败
    public final static String sdk_agreement_check_first = "sdk_agreement_check_first"; //第一次同意协议的点击事件
    public final static String SDK_AGREEMENT_CHECK = "sdk_agreement_check";  //查看协议的点击事件

    /**
     * The value, not the constant name, is what gets reported and what isFirstUpload receives, so
     * changing a value changes both the event name and the key of its once-only check.
     */
    public final static String FIRST_SDK_INITIALIZATION_FAIL = "sdk_init_fail_first"; //首次SDK初始化失败事件
    public final static String FIRST_SDK_LOGIN_CALL = "sdk_login_call_first"; //首次登录调用
    public final static String FIRST_PHONECODE_LOGIN_VIEW = "sdk_phonelogin_show_first"; //首次手机登录页面展示
    public final static String FIRST_PHONECODE_SEND_SUCCESS = "sdk_phonesend_success_first"; //首次手机发送验证码结果 成功
    public final static String FIRST_PHONECODE_SEND_FAIL = "sdk_phonesend_fail_first"; //首次手机发送验证码结果 失败
    public final static String FIRST_PHONECODE_LOGIN_SUCCESS = "sdk_phonelogin_success_first"; //首次手机登录结果 成功
    public final static String FIRST_PHONECODE_LOGIN_FAIL = "sdk_phonelogin_fail_first"; //首次手机登录结果 失败
    public final static String FIRST_SY_VIEW_SUCCESS = "sdk_syshow_success_first"; //首次闪验页面显示 成功
    public final static String FIRST_SY_VIEW_FAIL = "sdk_syshow_fail_first"; //首次闪验页面显示 失败
    public final static String FIRST_SY_LOGIN_SUCCESS = "sdk_sylogin_success_first"; //首次闪验登录结果 成功
    public final static String FIRST_SY_LOGIN_FAIL = "sdk_sylogin_fial_first"; //首次闪验登录结果 失败
    public final static String FIRST_MERGE_VIEW_SUCCESS = "sdk_mergelogin_success_first"; //首次合并登录结果 成功
    public final static String FIRST_MERGE_VIEW_FAIL = "sdk_mergelogin_fail_first"; //首次合并登录结果 失败
    public final static String FIRST_USERCENTER_LOGIN_SUCCESS = "sdk_usercenterlogin_success_first"; //首次用户中心登录结果 成功
    public final static String FIRST_SDK_LOHINBOX_SHOW = "sdk_register_show_first"; //首次登录盒子展示
    public final static String FIRST_REGISTER_COMPLETE = "sdk_register_complete_first"; //首次登录注册完成

    public final static String FIRST_REALNAME_SHOW = "sdk_realname_show_first"; //首次实名认证页面展示
    public final static String FIRST_COMPLETE_REALNAME = "sdk_realname_complete_first"; //首次实名认证完成
    public final static String FIRST_CHANNEL_SDK_REGISTER_COMPLETE = "sdk_channel_register_complete_first"; //首次渠道注册完成事件
    public final static String FIRST_CHANNEL_SDK_INIT_COMPLETE = "sdk_channel_init_complete_first"; //首次渠道初始化完成事件
    public final static String FIRST_YINSITC_AGREE_CLICK = "sdk_comfirm_privacy_first"; //同意隐私政策首次点击事件

    /**
     * SDK 接入完成  -- 初始化
     */
    public final static String SDK_INITIALIZATION_SUCCESS = "sdk_init_complete_first";
    public final static String SDK_USERCENTERLOGIN_SUCCESS_FAIL = "sdk_usercenterlogin_success_fail";


    /**
     * From here on the values have no _first suffix, and they are not among the names
     * TrackPageNunberUtil gates with isFirstUpload.
     */
    public final static String SDK_ACCESSREQUEST_SHOW = "sdk_accessrequest_show"; //用户中心页面展示
    public final static String SDK_ACCESSREQUEST_SUCCESS = "sdk_accessrequest_success";//用户中心操作结-成功
    public final static String SDK_ACCESSREQUEST_FAIL = "sdk_accessrequest_fail"; //用户中心操作结果-失败


    public final static String SDK_LOGIN_CALL = "sdk_login_call"; //登录调用
    public final static String SDK_LOHINBOX_SHOW = "sdk_login_show"; //登录盒子展示

    public final static String PHONECODE_LOGIN_SUCCESS = "sdk_phonelogin_success"; //手机登录结果 成功
    public final static String PHONECODE_LOGIN_FAIL = "sdk_phonelogin_fail"; //手机登录结果 失败
    public final static String PHONECODE_LOGIN_VIEW = "sdk_phonelogin_show"; //手机页面展示
    public final static String PHONECODE_SEND_SUCCESS = "sdk_phonesend_success"; //手机发送验证码结果 成功
    public final static String PHONECODE_SEND_FAIL = "sdk_phonesend_fail"; //手机发送验证码结果 失败

    public final static String SY_VIEW_SUCCESS = "sdk_syshow_success"; //闪验页面显示 成功
    public final static String SY_VIEW_FAIL = "sdk_syshow_fail"; //闪验页面显示 失败
    public final static String SY_LOGIN_SUCCESS = "sdk_sylogin_success"; //登录结果 成功
    public final static String SY_LOGIN_FAIL = "sdk_sylogin_fial"; //登录结果 失败

    public final static String MERGE_VIEW_SUCCESS = "sdk_mergelogin_success"; //合并登录展示 成功
    public final static String MERGE_VIEW_FAIL = "sdk_mergelogin_fail"; //合并登录展示 失败


    public final static String USERCENTER_LOGIN_SUCCESS = "sdk_usercenterlogin_success"; //用户中心登录结果 成功

    public final static String GUEST_SINGUP_SUCCESS = "sdk_quickgame_success"; //游客登录结果 成功
    public final static String GUEST_SINGUP_FAIL = "sdk_quickgame_fail"; //游客登录结果 失败


    /**
     * Payment events, both plain names with no once-only suffix.
     */
    public final static String SDK_PAY_START = "sdk_pay_start"; //支付开始
    public final static String SDK_PAY_SHOW = "sdk_pay_show"; //支付界面展示
}
