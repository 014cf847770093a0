/*
 * Builds the request parameters for account, phone, WeChat, QR, quick and token login, for
 * registration, for sending verification codes and for binding, then sends each request with
 * HttpUtils.post or by starting a MergeTaskV3; the caller's HttpListener receives the result.
 * Phone-based requests fix areaCode to 86 and languageCode to zh. The binding requests read the
 * user id and token from the DataCenter singleton, so a login must have stored them first. After a
 * successful login, saveGlobalData publishes the UserBean to DataCenter, writes it to the account
 * cache and, unless told not to, fires XoCore's login-success callback.
 */
package com.talvirio.center.sdk.mvp.model;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.bean.UserBean;
import com.talvirio.center.sdk.core.XoCore;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;
import com.talvirio.center.sdk.task.MergeTaskV3;
import com.talvirio.center.sdk.utils.AccountCacheUtil;
import com.talvirio.center.sdk.utils.Logger;
import com.talvirio.common.utils.GsonUtil;
import com.talvirio.common.utils.StringUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AccountLoginRegisterModel {

    public AccountLoginRegisterModel() {
        super();
    }

    public void doRegister(String account, String passwd, HttpListener listener) {
        String url = Api.REG;
        Map<String, String> params = new HashMap<>(16);
        params.put("account", account);
        params.put("password", passwd);
        params.put("method", Api.getMethodName(Api.REG));
        HttpUtils.post(url, params, listener);
    }

    public void login(String username, String password, HttpListener listener) {
        Map<String, String> params = new HashMap<>();
        params.put("account", username);
        params.put("password", password);
        params.put("method", Api.getMethodName(Api.LOGIN));
        HttpUtils.post(Api.LOGIN, params, listener);
    }

    /**
     * Parses the JSON login reply into a UserBean, tags it as a phone account with the entered
     * number, and passes it to saveGlobalData, which also marks the session logged in. Because the
     * enum type is already PHONE_TYPE here, the null check in saveGlobalData never replaces it,
     * even when the reply's regSource is 3 and the bean is cached under WECHAT_TYPE. A reply that
     * fails to parse propagates as the declared Exception.
     */
    public void mobileLoginSucHandle(JSONObject jRet, EnumType.UCTaskType type, String account, EnumType.Cache cacheEnum) throws Exception {
        UserBean userBean = GsonUtil.parseJsonWithGson(jRet.toString(), UserBean.class);
        userBean.setType(type.getValue());
        userBean.setIntactMobile(account);
        userBean.setEnumType(EnumType.Cache.PHONE_TYPE);
        userBean.setCacheType(1);

        Logger.e( "保存手机号 : " + account);
        saveGlobalData(userBean,account,cacheEnum);
    }

    /**
     * 微信账号登录绑定
     * @param jsonObject
     * @param listener
     */
    public void onBindWechat(JSONObject jsonObject, HttpListener listener) {
        // The channel name weixin is formatted into the Api.BIND_WECHAT template, and the
        // session's user id and token tie the binding to the account already logged in.
        String methodName = String.format(Api.BIND_WECHAT,"weixin");
        Map<String, String> params = new HashMap<>();
        params.put("userId", DataCenter.getInstance().getXyid());
        params.put("token", DataCenter.getInstance().getToken());
        params.put("extension",jsonObject.toString());
        new MergeTaskV3(methodName, params, listener).start();
    }

    /**
     * 手机号登录绑定
     * @param mobile
     * @param verifyCode
     * @param listener
     */
    public void onBindWxMobile(String mobile, String verifyCode, HttpListener listener) {
        String url = Api.ON_BIND_MOBILE;
        String xyid = DataCenter.getInstance().getXyid();
        String token = DataCenter.getInstance().getToken();
        Map<String, String> map = new HashMap<>(16);
        map.put("mobile", mobile);
        map.put("vcode", verifyCode);
        map.put("userId",xyid);
        map.put("token",token);
        map.put("areaCode","86");
        map.put("languageCode","zh");
        HttpUtils.post(url, map, listener);
    }

    /**
     * 验证手机号和验证码 获取可登录的手机号列表
     * @param mobile
     * @param vcode
     * @param type
     * @param listener
     */
    public void onMobileAccountList(String mobile, String vcode,String type,HttpListener listener){
        Map<String, String> map = new HashMap<>(16);
        map.put("mobile", mobile);
        map.put("verifyCode", vcode);
        map.put("verifyType",type);
        map.put("areaCode","86");
        map.put("languageCode","zh");
        HttpUtils.post(Api.MOBILE_ACCOUNT_LIST, map, listener);
    }

    /**
     * 手机号列表选择登录
     * @param xyid
     * @param extension
     * @param mobile
     * @param listener
     */
    public void onMobileListLogin(String xyid,String extension,String mobile,HttpListener listener){
        Map<String, String> params = new HashMap<>(16);
        params.put("mobile", mobile);
        params.put("method", Api.getMethodName(Api.LOGIN_PHONE));
        params.put("xyid",xyid);
        params.put("areaCode","86");
        params.put("languageCode","zh");
        // The type field of the extension JSON chooses where vcode comes from: either the first 32
        // characters of flashToken, or the typed vcode. Any other type adds no vcode. If extension
        // is not valid JSON, or flashToken is shorter than 32 characters, the exception is caught
        // and printed and the request is still posted without vcode.
        try {
            JSONObject jsonObject = new JSONObject(extension);
            String type = jsonObject.optString("type");
            if("PHONE_VERIFY_SHANYAN".equals(type)){
                String flashToken = jsonObject.optString("flashToken");
                String substring = flashToken.substring(0, 32);
                params.put("vcode",substring);
            }else if("PHONE_VERIFY_CODE".equals(type)){
                String vcode = jsonObject.optString("vcode");
                params.put("vcode",vcode);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.post(Api.LOGIN_PHONE, params, listener);
    }

    /**
     * 验证手机号和验证码
     * @param mobile
     * @param vcode
     * @param listener
     */
    public void onMobileLogin(String mobile, String vcode,HttpListener listener) {
        Map<String, String> params = new HashMap<>(16);
        String urlStr = Api.LOGIN_PHONE;
        params.put("mobile", mobile);
        params.put("vcode", vcode);
        params.put("method", Api.getMethodName(urlStr));
        params.put("areaCode","86");
        params.put("languageCode","zh");
        HttpUtils.post(urlStr, params, listener);
    }

    /**
     * 二维码登录
     * @param jsonObject
     * @param listener
     */
    public void onQRLogin(JSONObject jsonObject, HttpListener listener) {
        // The scanned QR data travels only as the serialized extension JSON, with no user id or
        // token added here.
        String url = Api.QRSCANF;
        Map<String, String> params = new HashMap<>();
        params.put("extension",jsonObject.toString());
        new MergeTaskV3(url, params, listener).start();
    }

    /**
     * 快速登录
     *
     * @param listener
     */
    public void onQuickLogin(HttpListener listener) {
        String url = Api.QUICK_LOGIN;
        // Only the method name is sent, so the quick login carries no account fields in its
        // parameters.
        Map map = new HashMap(16);
        map.put("method", Api.getMethodName(url));
        Logger.i("quick_login_params" + map);
        Logger.i("quicklogin_url"+url);
        HttpUtils.post(url, map, listener);
    }

    /**
     * 注册
     */
    public void onRegister(String account, String password, HttpListener listener) {
        String url = Api.REG;
        Map<String, String> params = new HashMap<>(16);
        params.put("account", account);
        params.put("password", password);
        params.put("method", Api.getMethodName(Api.REG));
        HttpUtils.post(url, params, listener);
    }

    /**
     * 手机注册/登录给手机发送验证码
     * @param phone
     * @param listener
     */
    public void onSendCode(String phone,HttpListener listener){
        String url = Api.SEND_PHONE_CODE;
        Map<String, String> params = new HashMap<>(16);
        params.put("mobile", phone);
        params.put("method", Api.getMethodName(Api.SEND_PHONE_CODE));
        params.put("areaCode","86");
        params.put("languageCode","zh");
        HttpUtils.post(url, params, listener);
    }

    /**
     * 微信登录/注册给手机发送验证码
     * @param phone
     * @param listener
     */
    public void onSendWXcode(String phone,HttpListener listener){
        String url = Api.SEND_PHONE_CODE;
        Map<String, String> params = new HashMap<>(16);
        params.put("mobile", phone);
        params.put("method", Api.getMethodName(url));
        params.put("areaCode","86");
        params.put("languageCode","zh");
        HttpUtils.post(url, params, listener);
    }

    public void onTokenLogin(String token, String xyid, HttpListener listener) {
        // Checks a stored session by posting the saved token and xyid to the token-verify
        // endpoint.
        String url = Api.TOKEN_VERIFY;
        Map<String, String> params = new HashMap<>(16);
        params.put("token", token);
        params.put("xyid", xyid);
        params.put("method", Api.getMethodName(url));
        HttpUtils.post(url, params, listener);
    }

    /**
     * 微信code登录请求
     * @param jsonObject
     */
    public void onWechatLogin(JSONObject jsonObject, HttpListener listener) {
        String url = String.format(Api.WX_LOGIN,"weixin");
        Map<String, String> params = new HashMap<>();
        params.put("extension",jsonObject.toString());
        new MergeTaskV3(url, params, listener).start();
    }

    /**
     * Entry point after a login reply: marks DataCenter as logged in, then saves the user with
     * isGoBack set to true so the login-success callback always fires. The four-argument form does
     * not set the logged-in flag itself.
     */
    public void saveGlobalData(UserBean userBean, String account, EnumType.Cache cacheEnum) {
        DataCenter.getInstance().setLogined(true);
        saveGlobalData(userBean, account, cacheEnum, true);
    }

    /**
     * 保存用户数据
     *
     * @param userBean
     * @param account
     * @param cacheEnum
     */
    public void saveGlobalData(UserBean userBean, String account, EnumType.Cache cacheEnum, boolean isGoBack) {
        // An empty account in the reply is filled from the account the caller passed, so the
        // cached bean carries the entered account name.
        if (StringUtil.isStringEmpty(userBean.getAccount())) {
            userBean.setAccount(account);
        }

        // 保存当前用户信息至全局变量
        DataCenter.getInstance().setCurrUserBean(userBean);
        // 保存用户信息至缓存，微信注册的账号按微信类型保存
        if("3".equals(userBean.getRegSource())){
            // Registration source 3 overrides cacheEnum: the user is cached, recorded in
            // DataCenter and reported as WECHAT_TYPE whatever type the caller passed, and a bean
            // that already has an enum type keeps it.
            Logger.d( "微信账号，回调wechat" );
            if(userBean.getEnumType() == null){
                userBean.setEnumType(EnumType.Cache.WECHAT_TYPE);
            }
            AccountCacheUtil.saveUser(EnumType.Cache.WECHAT_TYPE,userBean);
            DataCenter.getInstance().setEnumTypeCache(EnumType.Cache.WECHAT_TYPE);
            // Passing isGoBack as false stores the data without notifying XoCore of a login.
            if(isGoBack){
                XoCore.getInstance().onSdkLoginSuc(EnumType.Cache.WECHAT_TYPE, userBean);
            }
        } else {
            // For every other source, the caller's cacheEnum decides the cache slot, the
            // DataCenter cache type and the callback type; an enum type already on the bean is
            // kept.
            if(userBean.getEnumType() == null){
                userBean.setEnumType(cacheEnum);
            }
            AccountCacheUtil.saveUser(cacheEnum, userBean);
            DataCenter.getInstance().setEnumTypeCache(cacheEnum);
            if(isGoBack){
                XoCore.getInstance().onSdkLoginSuc(cacheEnum, userBean);
            }
        }
        // On both paths the bean is also saved as the last logged-in user, after the typed save.
        AccountCacheUtil.saveLoginUser(userBean);
        String typeStr = cacheEnum.getValue();
        // These strings use cacheEnum's value even on the WeChat path and are only written to the
        // debug log. Example: value T, account abc and xyid 42 give loginAccount T&abc&42&*** and
        // showAccount abc&T.
        String loginAccount = typeStr + "&" + account + "&" + userBean.getXyid() + "&***";
        String showAccount = account + "&" + typeStr;

        Logger.d("saveGlobalData[ typeStr=" + typeStr + "; loginAccount = " + loginAccount + "; showAccount = " + showAccount + "]");
    }

}
