/*
 * Runs a one-tap phone login through the ShanyanHelper held by DataCenter and turns its results
 * into calls on a PhoneVerifyListener. quickLogin picks a portrait or landscape configuration,
 * opens the helper's auth page with the agreement URLs, and branches on the result code. A token
 * is sent to the server by onMobileAccountList: one returned account logs in through onTokenLogin,
 * while several open an account-choice screen. Other codes lead to another login path, guest
 * login, or an IAuthWXListener login. configEnum and mcontext are static, so consecutive
 * quickLogin calls share them.
 */
package com.talvirio.center.sdk.plugin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.XoSDK;
import com.talvirio.center.sdk.bean.EnumType;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.listener.IWxLoginCallback;
import com.talvirio.center.sdk.listener.PhoneVerifyListener;
import com.talvirio.center.sdk.mvp.model.AccountLoginRegisterModel;
import com.talvirio.center.sdk.mvp.ui.activity.CrustFragmentActivity;
import com.talvirio.center.sdk.mvp.ui.activity.SdkActivityManager;
import com.talvirio.center.sdk.mvp.ui.common.WebActivityUt;
import com.talvirio.center.sdk.task.ShanyanLoginTask;
import com.talvirio.center.sdk.task.WxAuthTackle;
import com.talvirio.center.sdk.utils.ScreenOrientationUtil;
import com.talvirio.common.Ut;
import com.talvirio.common.inter.IAuthWXListener;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.shanyan.ShanyanHelper;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.plugin_framework.callback.IShanyanListener;

import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShanyanVerifyTask {

    /**
     * Set by isNeedDoLandSpace to 2 in landscape and 1 in portrait, then passed to openLoginAuth;
     * any value it keeps comes from the latest orientation check.
     */
    private static int configEnum = 1;

    /**
     * Overwritten with the activity on each quickLogin call.
     */
    private static Context mcontext;

    /***
     * 快速登录
     */
    public static void quickLogin(final Activity activity, final PhoneVerifyListener verifyListener) {

        mcontext = activity;

        // The call matters for its side effect. It sets configEnum, which openLoginAuth reads
        // below, so it must run first.
        if(isNeedDoLandSpace(activity)){
            XHHDLogger.getInstance().d("横屏");
        }else{
            XHHDLogger.getInstance().d("竖屏");
        }

        ShanyanHelper shanyanHelper = DataCenter.getInstance().getShanyanHelper();
        // Without a helper the method returns without calling the listener at all, so the caller
        // receives no success or failure.
        if(shanyanHelper == null){
            return ;
        }

        shanyanHelper.setShowLogo(DataCenter.getInstance().getInitConfig().isShowLogo());

        HashMap<String,String> docus = new HashMap<>();
        // isAgrPri defaults to false when the stored parameter is missing. It is used only for
        // codes 101, 103 and 104, where it is ORed with the helper's checkbox state.
        boolean isAgrPri = Ut.getBoolParam(activity,"center_agree_privacy",false);
        docus.put("is_agreep_rivacy","false");
        docus.put("user_agreement_url",DataCenter.getInstance().getAgreementUrl());
        docus.put("privacy_policy_url",DataCenter.getInstance().getPrivacyAgreement());

        shanyanHelper.openLoginAuth(activity, DataCenter.getInstance().isDalmetroSdk(), configEnum, docus, new IShanyanListener() {
            @Override
            public void onShanyanResult(int code, boolean result, String token, String msg) {
                switch (code){
                    // The agreement is marked checked before the token is examined, so an empty
                    // token still leaves it set to true while reporting quickLoginFail(false,
                    // true, msg).
                    case 100:
                        // 获取闪验token成功
                        XoSDK.getInstance().onCheckedAgreement(true);
                        if(StringUtil.isStringEmpty(token)){
                            verifyListener.quickLoginFail(false,true,msg);
                        }else{
                            XHHDLogger.getInstance().d("获取闪验token成功");
                            onMobileAccountList(token,verifyListener);
                        }
                        break;
                    case 101: // 其他方式的登录
                    // 101 and 103 share doOtherLogin, which reports the failure with false as the
                    // second flag, unlike 102 below.
                    case 103:
                        doOtherLogin(msg,verifyListener,isAgrPri);
                        break;
                    case 102: // 获取闪验token失败
                        verifyListener.quickLoginFail(false,true,msg);
                        break;
                    case 104: // 游客登录
                        // Guest login opens CrustFragmentActivity with fragmentType 2 from the
                        // game's main activity. The agreement is then the checkbox OR the stored
                        // flag, so an unchecked box with a stored true still gives true.
                        Intent intent = new Intent(DataCenter.getInstance().getGameMainActivity(), CrustFragmentActivity.class);
                        intent.putExtra("fragmentType",2);
                        DataCenter.getInstance().getGameMainActivity().startActivity(intent);

                        boolean isCheck = shanyanHelper.isChecked();
                        XoSDK.getInstance().onCheckedAgreement(isCheck | isAgrPri);
                        break;
                    case 105: // 接单公众号登录
                        // Only errCode 0 goes on to WxAuthTackle; other error codes are dropped
                        // here. On success the auth page and all SDK activities are closed. Codes
                        // outside 100 to 105 match no case and do nothing.
                        ApiMiddle.getInstance().sendLogin(new IAuthWXListener() {
                            @Override
                            public void onAuthCallback(int errCode, JSONObject jsonObject) {
                                if(errCode == 0){
                                    new  WxAuthTackle().onWxTackle(jsonObject, new IWxLoginCallback(){
                                        @Override
                                        public void onSuccess() {
                                            shanyanHelper.finishAuthActivity();
                                            SdkActivityManager.getInstance().deleteAllActivity();
                                        }
                                    });
                                }
                            }
                        });
                        break;
                }
            }

            @Override
            public void onClickAction(int type, int code, String message) {

            }

            @Override
            public void onOpenLogin(boolean isSuc, String result) {
                // Whether the auth page opened and its result text go straight to the listener.
                verifyListener.showShanyan(isSuc,result);
                XHHDLogger.getInstance().d("onOpenLogin_result"+result);
            }

            @Override
            public void onContactCustomService() {
                WebActivityUt.openCustormer(activity,true);
            }
        });
    }

    /***
     * 闪验后,没有获取到闪验token的处理
     * @param msg
     * @param verifyListener
     */
    private static void doOtherLogin(String msg, PhoneVerifyListener verifyListener,boolean isAgrPri) {
        // Reports quickLoginFail(false, false, msg) first, then updates the agreement state only
        // when a helper exists.
        verifyListener.quickLoginFail(false,false,msg);
        ShanyanHelper shanyanHelper = DataCenter.getInstance().getShanyanHelper();
        if(shanyanHelper!=null) {
            boolean isCheck = shanyanHelper.isChecked();
            XoSDK.getInstance().onCheckedAgreement( isCheck | isAgrPri);
        }
    }

    /***
     * 判断当前是否横屏, 并设置对应的闪验配置
     * @param context
     * @return
     */
     static Boolean isNeedDoLandSpace(Context context) {
        // Both branches write configEnum, so calling this method is what keeps the orientation
        // setting current.
        if (ScreenOrientationUtil.isLandscape(context)) {
            configEnum = 2;
            return true;
        } else {
            configEnum = 1;
            return false;
        }
    }

    /***
     * 拿闪验token去请求服务器获取手机号
     * @param token
     */
    private static void onMobileAccountList(String token, final PhoneVerifyListener verifyListener) {
        AccountLoginRegisterModel loginRegisterModel = new AccountLoginRegisterModel();
        // The first argument is passed empty and the token is sent together with the fixed string
        // "MOBTECH".
        loginRegisterModel.onMobileAccountList("",token, "MOBTECH", new HttpListener() {
            @Override
            public void onHttpStart() {
                super.onHttpStart();
            }

            @Override
            public void onHttpSuccess(String code, JSONObject responseJson, String msg) throws JSONException {
                super.onHttpSuccess(code, responseJson, msg);

                if (responseJson == null){
                    verifyListener.quickLoginFail(true, true, "服务器校验闪验，返回json为空，已上报闪验成功");
                    return;
                }
                // Success is reported before the data array is examined. An empty or missing array,
                // or a failed token login, then reports a failure.
                verifyListener.quickLoginSuc();
                try {
                    JSONArray jsonArray = responseJson.optJSONArray("data");
                    if (jsonArray != null) {
                        // One entry logs in directly with its token, xyid and mobile. Several
                        // entries are stored in DataCenter and the choice screen (fragmentType 6,
                        // source_type 1) opens from the top activity with the first entry's
                        // mobile. For example, three entries open the screen showing entry 0's
                        // number. The listener is also stored in DataCenter so that screen can
                        // report back.
                        if(jsonArray.length() == 1){
                            JSONObject object= jsonArray.optJSONObject(0);
                            // If the single element is not a JSON object, optJSONObject gives
                            // null, and the resulting exception is caught below and reported
                            // through quickLoginFail.
                            onTokenLogin(object.optString("token"),object.optString("xyid"),object.optString("mobile"),verifyListener);
                        }else if(jsonArray.length()>1){
                            DataCenter.getInstance().setJsonMobileAccountList(jsonArray);
                            JSONObject object = jsonArray.optJSONObject(0);
                            Intent intent = new Intent(SdkActivityManager.getInstance().getTopActivity(), CrustFragmentActivity.class);
                            intent.putExtra("mobile", object.optString("mobile"));
                            intent.putExtra("source_type", 1);
                            intent.putExtra("fragmentType",6);
                            DataCenter.getInstance().setPhoneVerifyListener(verifyListener);
                            SdkActivityManager.getInstance().getTopActivity().startActivity(intent);
                        } else {
                            verifyListener.quickLoginFail(true, true, "服务器校验闪验，返回data为空，已上报闪验成功");
                        }
                    } else {
                        verifyListener.quickLoginFail(true, true, "服务器校验闪验，返回data为空，已上报闪验成功");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    verifyListener.quickLoginFail(true, true, e.toString());
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                // Both HTTP failure paths report with true as the first flag, since server
                // verification was reached.
                verifyListener.quickLoginFail(true, true, msg);
            }

            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                verifyListener.quickLoginFail(true, true, msg);
            }
        });
    }

    /***
     * 当手机账号列表获取到一个值，则给服务器发起手机快速登录
     * @param token
     * @param xyid
     */
    private static void onTokenLogin(String token,String xyid,final String mobile,final PhoneVerifyListener verifyListener){

        // If token or xyid is empty, no request is sent and the listener hears of the failure.
        if(StringUtil.isStringEmpty(token) || StringUtil.isStringEmpty(xyid)){
            XHHDLogger.getInstance().d("接口返回的token、xyid 为空");
            verifyListener.quickLoginFail(true, true, "接口返回的token、xyid 为空");
            return;
        }

        final AccountLoginRegisterModel model = new AccountLoginRegisterModel();
        model.onTokenLogin(token,xyid,new HttpListener() {
            @Override
            public void onHttpStart() {

            }

            @Override
            public void onHttpSuccess(String code, JSONObject responseJson, String msg) throws JSONException {
                super.onHttpSuccess(code, responseJson, msg);
                // A response without a data object is routed through this listener's own
                // onHttpFailure with code "-1", so it reaches quickLoginFail like any server
                // failure.
                JSONObject userObject = responseJson.optJSONObject("data");
                if (userObject == null) {
                    onHttpFailure("-1", "server exception");
                    return;
                }
                try {
                    // Exceptions thrown while handling login are printed and reported as a failure.
                    model.mobileLoginSucHandle(userObject, EnumType.UCTaskType.LOGIN,mobile,EnumType.Cache.PHONE_TYPE);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Goes through onHttpException, which ends in the same quickLoginFail(true,
                    // true, ...) call as a failure.
                    onHttpException(e.toString());
                }
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                super.onHttpFailure(code, msg);
                verifyListener.quickLoginFail(true, true, msg);
            }

            @Override
            public void onHttpException(String msg) {
                super.onHttpException(msg);
                verifyListener.quickLoginFail(true, true, msg);
            }
        });
    }




    // =============================================================== 以下代码已废弃 ====================================================================

    @Deprecated
    private static void shanyanLoginSuccess(final String token, final PhoneVerifyListener verifyListener) {
        // Posts the token to Api.SHANYAN_QUICK_LOGIN and reports quickLoginSuc before
        // quickLoginSuccess interprets the response code.
        final String url = Api.SHANYAN_QUICK_LOGIN;
        ShanyanLoginTask task = new ShanyanLoginTask();
        task.quickLogin(url, token, new HttpListener() {
            @Override
            public void onHttpStart() {

            }

            @Override
            public void onHttpSuccess(String code, JSONObject responseJson, String msg) throws JSONException {
                super.onHttpSuccess(code, responseJson, msg);
                verifyListener.quickLoginSuc();
                quickLoginSuccess(url, token, code,responseJson, msg, verifyListener);
            }

            @Override
            public void onHttpFailure(String code, String msg) {
                verifyListener.quickLoginFail(true,true,msg);
            }

            @Override
            public void onHttpException(String msg) {
                verifyListener.quickLoginFail(true,true,msg);
            }
        });
    }


    @Deprecated
    private static void quickLoginSuccess(String url, String token, String code,JSONObject responseJson, String msg, final PhoneVerifyListener verifyListener) throws JSONException {
            // In this flow the code "0" is the failure case. For example, code "1" with a data
            // object logs in directly. Code "2" with a non-empty phoneList opens the choice screen
            // instead, and "2" with an empty list falls through to the direct login.
            if (!"0".equals(code)) {
                AccountLoginRegisterModel model = new AccountLoginRegisterModel();
                // This extension JSON carries the login type and the flash token to the choice
                // screen, which receives it through the "extension" extra.
                JSONObject json = new JSONObject();
                json.put("type", "PHONE_VERIFY_SHANYAN");
                json.put("flashToken", token);

                JSONObject object = responseJson.optJSONObject("data");
                if(object!=null){
                    String mobile = object.optString("mobile");
                    if("2".equals(code)){
                        JSONArray accountList = object.optJSONArray("phoneList");
                        if (accountList != null && accountList.length() > 0) {
                            DataCenter.getInstance().setJsonMobileAccountList(accountList);
                            Intent i = new Intent(SdkActivityManager.getInstance().getTopActivity(), CrustFragmentActivity.class);
                            i.putExtra("extension",json.toString());
                            i.putExtra("mobile_account_list", "");
                            i.putExtra("mobile", mobile);
                            i.putExtra("source_type", 1);
                            i.putExtra("fragmentType",6);
                            DataCenter.getInstance().setPhoneVerifyListener(verifyListener);
                            SdkActivityManager.getInstance().getTopActivity().startActivity(i);
                            return;
                        }
                    }
                    try {
                        model.mobileLoginSucHandle(object, EnumType.UCTaskType.LOGIN,mobile,EnumType.Cache.PHONE_TYPE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        verifyListener.quickLoginFail(true,true,e.toString());
                    }
                }else{
                    verifyListener.quickLoginFail(true,true,"服务器校验闪验，返回data为空，已上报闪验成功");
                }
            } else {
                verifyListener.quickLoginFail(true,true,"服务器校验闪验失败："+msg);
            }
    }


}
