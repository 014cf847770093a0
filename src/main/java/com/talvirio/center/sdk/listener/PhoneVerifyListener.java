package com.talvirio.center.sdk.listener;

/**
 * Every callback has an empty body, so subclasses override just the phone login events they
 * handle.
 */
public class PhoneVerifyListener {

    /**
     * 显示隐藏闪验view
     * @param isShow true,显示 false ，隐藏
     */
    public void showShanyan(boolean isShow,String textLately){

    }

    /**
     * 执行手机号+验证码登录
     * @param phone
     */
    public void doPhoneCodeLogin(String phone){

    }

    /**
     * 一键登录接口调用失败时回调方法
     * @param isShowErrorToast 是否提示一键登录失败
     * @param isReportMta 是否上报一键登录失败
     */
    public void quickLoginFail(boolean isShowErrorToast,boolean isReportMta,String msg){

    }


    /**
     * 一键登录接口调用成功时回调方法
     */
    public void quickLoginSuc(){

    }
}
