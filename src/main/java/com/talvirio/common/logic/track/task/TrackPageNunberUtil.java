/*
 * Static entry points that turn page and login milestones into TomatoAnalytics events named by
 * TrackConst. Helpers that report a _first event ask UploadDataCenter.isFirstUpload with that name
 * before calling logEvent. Those that take an isSuc flag test it first, and because &&
 * short-circuits, isFirstUpload is never asked after a failure. logPricyGuideClickAgreeEvent,
 * logAppSdkActionEvent and logClickEvent report without any first-time check.
 */
package com.talvirio.common.logic.track.task;

import android.content.Context;
import android.support.annotation.NonNull;

import com.talvirio.common.logic.track.TomatoAnalytics;

/**
 * @Desc 页面 上报相关接口
 */

public class TrackPageNunberUtil {

    public static void logInitEvent(Context context, UploadBean bean, boolean isSuc) {
        // For example, isSuc false skips both the check and the event; isSuc true reports only if
        // isFirstUpload returns true for sdk_init_complete_first.
        if (isSuc && UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.SDK_INITIALIZATION_SUCCESS)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.SDK_INITIALIZATION_SUCCESS, bean);
        }
    }

    /**
     * 调用SDK登录
     */
    public static void logInvokeSdkLoginEvent(Context context, UploadBean bean) {

    }

    /**
     * 展示登录盒子
     */
    public static void logShowSdkLoginEvent(Context context, UploadBean bean) {
        // There is no success flag here; the event is reported whenever isFirstUpload returns true
        // for this name.
        if (UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.FIRST_SDK_LOHINBOX_SHOW)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.FIRST_SDK_LOHINBOX_SHOW, bean);
        }
    }


    public static void logFirstRegisterComplete(Context context, UploadBean bean) {
        if (UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.FIRST_REGISTER_COMPLETE)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.FIRST_REGISTER_COMPLETE, bean);
        }
    }

    /**
     * 登录页面跳转
     */
    public static void logSdkLoginEvent(Context context, UploadBean bean, boolean isSuccess) {

    }

    /**
     * 闪验页面展示
     */
    public static void logShowShanyanEvent(UploadBean bean, boolean isSuc) {

    }

    /**
     * 登录
     */
    public static void logShanyanLoginEvent(UploadBean bean, boolean isSuc) {

    }

    /**
     * 展示手机登录界面
     */
    public static void logShowPhoneLoginEvent(Context context, UploadBean bean) {

    }

    /**
     * 发送验证码
     */
    public static void logSendCodeEvent(Context context, UploadBean bean, boolean success) {

    }

    /**
     * 手机登录
     */
    public static void logPhoneLoginEvent(Context context, UploadBean bean, boolean success) {

    }

    /**
     * 游客登录
     */
    public static void logGuestkLoginEvent(UploadBean bean, boolean success) {

    }

    /**
     * 合并登录
     */
    public static void logMergeLoginEvent(UploadBean bean, boolean success) {

    }

    // 首次实名认证 页面展示
    public static void logFirstRealNameShow(Context context, UploadBean bean) {
        if (UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.FIRST_REALNAME_SHOW)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.FIRST_REALNAME_SHOW, bean);
        }
    }

    // 实名认证完成
    public static void logRealNameAuth(Context context, UploadBean bean, boolean isSuc) {
        if (isSuc && UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.FIRST_COMPLETE_REALNAME)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.FIRST_COMPLETE_REALNAME, bean);
        }
    }

    // 首次渠道初始化完成
    public static void logFirstChannelInit(Context context, UploadBean bean, boolean isSuc) {
        if (isSuc && UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.FIRST_CHANNEL_SDK_INIT_COMPLETE)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.FIRST_CHANNEL_SDK_INIT_COMPLETE, bean);
        }
    }


    // 热修复 --
    public static void logStartHotFixEvent(UploadBean bean) {

    }

    public static void logHotFixSucEvent(UploadBean bean) {

    }

    public static void logStartUnzipEvent(UploadBean bean) {

    }

    // 渠道首次注册/登录完成
    public static void logFirstChannelRegister(Context context, UploadBean bean) {
        // Unlike the init helpers above, this one has no success flag, so callers should invoke it
        // only once registration or login has completed.
        if (UploadDataCenter.getInstance().isFirstUpload(context, TrackConst.FIRST_CHANNEL_SDK_REGISTER_COMPLETE)) {
            TomatoAnalytics.getInstance().logEvent(TrackConst.FIRST_CHANNEL_SDK_REGISTER_COMPLETE, bean);
        }
    }

    /**
     * 首次点击同意隐私政策
     *
     * @param bean
     * @param time
     */
    public static void logPricyGuideClickAgreeEvent(UploadBean bean, String time) {
        // No isFirstUpload check is made here; the caller's time string goes through to
        // logFirstConfirmPrivacyEvent together with the event name.
        TomatoAnalytics.getInstance().logFirstConfirmPrivacyEvent(TrackConst.FIRST_YINSITC_AGREE_CLICK, bean, time);
    }

    /**
     * 用户中心事件统计
     *
     * @param touchActionType
     * @param context
     * @param uploadBean
     */
    public static void logAppSdkActionEvent(String touchActionType, Context context, SdkUploadBean uploadBean) {
        // All actions share the fixed APP_SDK_ACTION_EVENT name, and touchActionType is what tells
        // them apart. The bean is an SdkUploadBean rather than an UploadBean and goes through the
        // logEvent overload that takes a context.
        TomatoAnalytics.getInstance().logEvent(touchActionType, context, TrackConst.APP_SDK_ACTION_EVENT, uploadBean);
    }

    /**
     * 点击统计
     *
     * @param enumEvent
     * @param bean
     */
    public static void logClickEvent(@NonNull EnumEvent enumEvent, UploadBean bean) {
        // The event name is whatever enumEvent.getValue() returns rather than a TrackConst
        // constant; a null enumEvent would fail at getValue(), which @NonNull warns against.
        TomatoAnalytics.getInstance().logEvent(enumEvent.getValue(), bean);
    }


}
