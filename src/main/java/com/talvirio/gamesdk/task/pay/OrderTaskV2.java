/*
 * Places a payment order with the server and then routes the purchase according to the server's
 * reply. start stores the purchase and plugin, shows a progress dialog on the main thread, and
 * posts the order fields plus a JSON extension built by getExtension. The reply is decrypted and
 * parsed in onParseResponse, and the dialog is hidden on both success and failure. doOrderPay then
 * takes one of these paths: query the pay result directly, hand payParams to the plugin, or open
 * the order URL in a web activity through startPayActivity.
 */
package com.talvirio.gamesdk.task.pay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.talvirio.common.Ut;
import com.talvirio.common.logic.ApiMiddle;
import com.talvirio.common.logic.ui.activity.BuyShellActivity;
import com.talvirio.common.network.HttpCallback;
import com.talvirio.common.network.HttpMethod;
import com.talvirio.common.network.RequestHelper;
import com.talvirio.common.utils.Base64;
import com.talvirio.common.utils.RSAUtils;
import com.talvirio.common.utils.StringUtil;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.UserToken;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.plugin.XPay;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.view.BaseFunction;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderTaskV2 extends BaseHttp {
    /**
     * Holds the caller's purchase for the whole flow; doOrderPay writes the order number, notify
     * URL, extension or order URL into it before it is handed on.
     */
    private PayParams payParams;
    /**
     * May be null, in which case the plugin branch of doOrderPay fills payParams but starts no
     * payment.
     */
    private IPay payPlugin;
    /**
     * Created anew on each start, so the show and hide calls in this request act on the same
     * helper instance.
     */
    private BaseFunction baseFunction;

    public void start(PayParams data, IPay payPlugin) {
        payParams = data;
        this.payPlugin = payPlugin;
        baseFunction = new BaseFunction();
        // UI work is posted to the main thread because the network callbacks below may run
        // elsewhere; both onFailure and onResponse post the matching hide.
        ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
            @Override
            public void run() {
                baseFunction.showProgressDialog(DataCenterFuse.getInstance().getActivity(), "正在获取订单号，请稍等...");
            }
        });
        Map<String, String> params = new HashMap<String, String>();
        params.put("method", "");
        Map<String, String> headerMap = new HashMap<String, String>();
        // The headers mark the body as RSA-encrypted JSON, matching isRSA(true) on the builder and
        // the RSA decryption in onParseResponse.
        headerMap.put("encryptType", "RSA");
        headerMap.put("contextType", "application/json");
        new RequestHelper.Builder(HttpMethod.POST, DataCenterFuse.getInstance().getOrderUrlV2()).params(params).header(headerMap).callback(new HttpCallback() {
            @Override
            public Map<String, String> splicingCommonData(Map paramsMap) {
                // Reads the start argument captured by this anonymous class, not the payParams
                // field, though both refer to the same object.
                paramsMap.put("cpOrderId", data.getCpOrderId());
                paramsMap.put("cpExtension", data.getCpExtension());
                paramsMap.put("money", data.getMoney());
                paramsMap.put("currency", data.getCurrency());
                paramsMap.put("roleId", data.getRoleId());
                paramsMap.put("roleName", data.getRoleName());
                paramsMap.put("serverId", data.getServerId());
                paramsMap.put("serverName", data.getServerName());
                paramsMap.put("productId", data.getProductId());
                paramsMap.put("productName", data.getProductName());
                // The extension value is a JSON string rather than a nested object; it is "{}"
                // when no user token is present.
                paramsMap.put("extension", getExtension());
                // getCommonData from BaseHttp adds the shared request fields to this map and
                // returns the final set that is sent.
                return getCommonData(paramsMap);
            }

            @Override
            public void onFailure(int code, String errorMessage) {
                // Failure only hides the dialog and logs the error; no pay result query or plugin
                // call follows.
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        baseFunction.hideProgressDialog(DataCenterFuse.getInstance().getActivity());
                    }
                });
                XHHDLogger.getInstance().e("下单失败 code ：" + code + "; errorMsg : " + errorMessage);
            }

            @Override
            public void onResponse(Object response) {
                ApiCenterFuse.getInstance().runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        baseFunction.hideProgressDialog(DataCenterFuse.getInstance().getActivity());
                    }
                });
                // onParseResponse returns null when decryption or parsing fails, so a bad body
                // ends the flow here without any pay step.
                if (null != response) {
                    JSONObject jsonObject = (JSONObject) response;
                    doOrderPay(jsonObject);
                }
            }

            @Override
            public Object onParseResponse(String result) {
                XHHDLogger.getInstance().d("---融合接口成功--result : " + result);
                // 解密
                try {
                    // Decoding runs in two stages: RSA decryption with the private key gives
                    // Base64 text, and that is decoded as UTF-8 into the JSON body.
                    String rsaResult = new RSAUtils()
                            .decryptByPrivateKey(result, RSAUtils.RSA_KEY);
                    XHHDLogger.getInstance().d("---融合RSA解密后 result : " + rsaResult);
                    String base64Result = new String(Base64.decode(rsaResult), "utf-8");
                    XHHDLogger.getInstance().e("下单成功Base64解密后 result ：" + base64Result);
                    return new JSONObject(base64Result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Any exception from either decoding stage or from JSON parsing ends up here as a
                // null result.
                return null;
            }
        }).setHttpdnsHelper(ApiMiddle.getInstance().getHttpdnsHelper()).isRSA(true).execute();


    }

    /**
     * Builds the extension JSON from the current login token, preferring the game-specific id and
     * token whenever they are non-empty.
     */
    private String getExtension() {
        JSONObject jsonObject = new JSONObject();
        UserToken tokenInfo = ApiCenterFuse.getInstance().getToken();
        if (null == tokenInfo) {
            XHHDLogger.getInstance().e("当前用户未登录，token为空");
        } else {
            try {
                // Example: game_xyid "" and suid "42" puts "uid":"42"; a non-empty game_xyid wins
                // over suid.
                if (TextUtils.isEmpty(tokenInfo.getGame_xyid())) {
                    jsonObject.put("uid", tokenInfo.getSuid());
                } else {
                    jsonObject.put("uid", tokenInfo.getGame_xyid());
                }
                if (TextUtils.isEmpty(tokenInfo.getGame_token())) {
                    jsonObject.put("token", tokenInfo.getToken());
                } else {
                    jsonObject.put("token", tokenInfo.getGame_token());
                }
                // The risk control string is read from stored preferences on the current activity
                // and is added only when non-empty.
                String riskControlInfo = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(), "RiskControlInfo", "");
                if (!StringUtil.isStringEmpty(riskControlInfo)) {
                    jsonObject.put("risk_control_info", riskControlInfo);
                } else {
                    XHHDLogger.getInstance().d("风控参数为空");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // With a null token nothing is put, so the result is "{}".
        return jsonObject.toString();
    }

    private void doOrderPay(JSONObject jsonObject) {
        // A reply with no data object still triggers a pay result query, so the caller gets an
        // outcome either way.
        JSONObject dataObject = jsonObject.optJSONObject("data");
        if (dataObject == null) {
            XPay.getInstance().doQueryPayResult();
        } else {
            String orderNo = dataObject.optString("orderNo");
            XPay.getInstance().setXyOrderNo(orderNo);
            // A missing deliver field counts as 0, which means not already paid.
            int isDeliver = dataObject.optInt("deliver", 0);
            //1代表已支付
            if (isDeliver == 1) {
                XHHDLogger.getInstance().i("===支付成功，已通过喵币抵扣===");
                XPay.getInstance().doQueryPayResult();
                String deliverMsg = dataObject.optString("deliverMsg");
                if (!StringUtil.isStringEmpty(deliverMsg)) {
                    Toast.makeText(DataCenterFuse.getInstance().getActivity(), deliverMsg, Toast.LENGTH_SHORT).show();
                }
                return;
            } else {
                // isNull is also true for an absent key, so a reply carrying neither orderUrl nor
                // extension takes this direct-delivery path.
                if (dataObject.isNull("orderUrl") && dataObject.isNull("extension")) {
                    XHHDLogger.getInstance().i("===测试账号无需付款，直接发货===");
                    XPay.getInstance().doQueryPayResult();
                    return;
                }
                // With no orderUrl, the extension must be a JSON object string; its notifyUrl is
                // copied into payParams before the plugin is called.
                if (dataObject.isNull("orderUrl")) {
                    String extension = dataObject.optString("extension");
                    try {
                        JSONObject jsonObjectEx = new JSONObject(extension);
                        payParams.setPayNotifyUrl(jsonObjectEx.optString("notifyUrl"));
                        XHHDLogger.getInstance().d("notifyUrl"+jsonObjectEx.optString("notifyUrl"));
                    } catch (JSONException e) {
                        // An extension that is not valid JSON is rethrown unchecked, so it leaves
                        // doOrderPay without reaching the plugin.
                        throw new RuntimeException(e);
                    }

                    payParams.setOrderID(orderNo);
                    payParams.setExtension(extension);
                    XHHDLogger.getInstance().setTesting(4086, 3, "获取订单号成功-------》" + orderNo + "; Extension" + extension);
                    XHHDLogger.getInstance().i("====获取订单号结束====");
                    if (payPlugin != null) {
                        payPlugin.pay(payParams);
                    }
                } else {
                    String orderUrl = dataObject.optString("orderUrl");
                    XHHDLogger.getInstance().d("调用番茄支付..");
                    // An empty orderUrl string sets nothing and opens no activity.
                    if (!TextUtils.isEmpty(orderUrl)) {
                        payParams.setOrderID(orderNo);
                        payParams.setOrderUrl(orderUrl);
                        startPayActivity();
                    }
                }
            }

        }
    }

    /**
     * Opens the order URL in BuyShellActivity on the current activity, passing the domain URL, a
     * title and the SDK version as extras.
     */
    private void startPayActivity() {
        Activity activity = DataCenterFuse.getInstance().getActivity();
        Intent intent = new Intent(activity, BuyShellActivity.class);
        intent.putExtra("AUTH_URL", DataCenterFuse.getInstance().getDomainUrl());
        intent.putExtra("url", payParams.getOrderUrl());
        intent.putExtra("title", "支付");
        intent.putExtra("MERGE_SDK_VERSION", Constants.VERSION_NAME);
        // Request code 1999 is what identifies this launch when the activity result returns to the
        // host activity.
        activity.startActivityForResult(intent, 1999);
    }
}
