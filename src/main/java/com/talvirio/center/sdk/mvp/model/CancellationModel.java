/*
 * Sends the account-cancellation requests: apply, check progress, revoke, confirm and identity
 * verification. Each request posts the current user id and token read from the DataCenter
 * singleton, and the caller's HttpListener receives the result.
 */
package com.talvirio.center.sdk.mvp.model;

import com.talvirio.center.sdk.DataCenter;
import com.talvirio.center.sdk.http.Api;
import com.talvirio.center.sdk.http.HttpListener;
import com.talvirio.center.sdk.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class CancellationModel {

    /**
     * 申请注销账号
     * @param cancelMsg
     * @param cancelDesc
     * @param verifyType
     * @param mobile
     * @param vCode
     * @param idCard
     * @param realName
     * @param listener
     */
    public void onApplyCancellation(String cancelMsg, String cancelDesc,int verifyType,
                                    String mobile, String vCode,String idCard,  String realName, HttpListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("token",DataCenter.getInstance().getToken());
        // A null mobile or vCode becomes an empty string so both keys are always sent; idCard and
        // realName are put exactly as passed, including null.
        if(mobile == null){
            mobile = "";
        }
        if(vCode == null){
            vCode = "";
        }
        map.put("mobile",mobile);
        // areaCode 86 is added only when verifyType is 1, so any other verification type sends no
        // areaCode. verifyType is sent as its decimal string, for example 1 becomes "1".
        if(verifyType == 1){
            map.put("areaCode","86");
        }
        map.put("vCode",vCode);
        map.put("idCard",idCard);
        map.put("realName",realName);
        map.put("cancelMsg",cancelMsg);
        map.put("cancelDesc",cancelDesc);
        map.put("verifyType",String.valueOf(verifyType));
        map.put("isCancel","1");
        // Unlike the other requests in this class, this one uses the HttpUtils.post overload that
        // takes an extra int argument.
        HttpUtils.post(Api.APPLY_CANCEL_ACCOUNT,map, 2,listener);
    }

    /**
     * 查看账号注销申请进度
     * @param listener
     */
    public void applyCheck(HttpListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("token", DataCenter.getInstance().getToken());
        HttpUtils.post(Api.APPLY_CHECK,map,listener);
    }

    /**
     * 撤销注销申请
     * @param listener
     */
    public void onRevokeApply(HttpListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("userId",DataCenter.getInstance().getXyid());
        map.put("token",DataCenter.getInstance().getToken());
        HttpUtils.post(Api.RECALL_APPLY,map,listener);
    }

    /**
     *  确认注销申请
     * @param listener
     */
    public void onConfirmCancellation(HttpListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("userId",DataCenter.getInstance().getXyid());
        map.put("token",DataCenter.getInstance().getToken());
        HttpUtils.post(Api.APPLY_CONFIRM,map,listener);
    }

    /**
     * 注销验证身份
     * @param mobile
     * @param vcode
     * @param idCard
     * @param realName
     * @param verifyType
     * @param listener
     */
    public void onApplyCancelAccountVerify(String mobile,String vcode,String idCard,String realName,String verifyType,HttpListener listener){
        Map<String,String> map = new HashMap<>();
        map.put("userId", DataCenter.getInstance().getXyid());
        map.put("token", DataCenter.getInstance().getToken());
        // Unlike onApplyCancellation, values are sent exactly as given with no null replacement,
        // areaCode is always 86, and verifyType arrives already as a string.
        map.put("mobile",mobile);
        map.put("areaCode","86");
        map.put("vCode",vcode);
        map.put("idCard",idCard);
        map.put("realName",realName);
        map.put("verifyType",verifyType);
        HttpUtils.post(Api.APPLY_CANCEL_ACCOUNT_VERIFY,map,listener);
    }

}
