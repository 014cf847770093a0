/*
 * Starts payments through the loaded pay plugin and confirms them with the server.
 * loadPluginInstance stores the plugin in a static field. pay records the order parameters, clears
 * the order number and starts OrderTaskV2 with that plugin. setXyOrderNo records the server's
 * order number, which doQueryPayResult posts to the query endpoint before reporting the outcome to
 * ApiCenterFuse. The instance holds only the latest payment, so each call to pay replaces it.
 */
package com.talvirio.gamesdk.plugin;

import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.ApiCenterFuse;
import com.talvirio.gamesdk.DataCenterFuse;
import com.talvirio.gamesdk.bean.XHHDPayParams;
import com.talvirio.gamesdk.constants.Constants;
import com.talvirio.gamesdk.inter.IPay;
import com.talvirio.gamesdk.task.BaseHttp;
import com.talvirio.gamesdk.task.pay.OrderTaskV2;
import com.talvirio.gamesdk.zoo.PayParams;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 控制 pay 插件类：下单，并向服务端查询订单是否已支付
 */
public class XPay extends BaseHttp {
    private static final String QUERY_URL = "/merge/v2/order/query";

    private static final XPay instance = new XPay();

    /**
     * Static and shared by all callers; it stays null until loadPluginInstance runs, and pay
     * passes it unchanged to OrderTaskV2.
     */
    private static IPay payPlugin;
    private PayParams payParams;
    private String xyOrderNo = "";

    public static XPay getInstance() {
        return instance;
    }

    /**
     * 先找 "app_purchase_class"，再找 "XT_Channel_Pay"
     */
    public static IPay loadPluginInstance() {
        payPlugin = (IPay) ChannelFactory.getInstance().loadChannelPlugin(Constants.CHANNEL_PURCHASE);
        if (payPlugin == null) {
            payPlugin = (IPay) ChannelFactory.getInstance().loadChannelPlugin(Constants.PLUGIN_PAY);
        }
        return payPlugin;
    }

    public void pay(PayParams params) {
        payParams = params;
        // Cleared so a query made before the new order number is set does not reuse the previous
        // payment's number.
        xyOrderNo = "";
        new OrderTaskV2().start(params, payPlugin);
    }

    public void setXyOrderNo(String xyOrderNo) {
        this.xyOrderNo = xyOrderNo;
    }

    /**
     * 查询当前订单：已支付回调 getPayResultBySuc，其余回调 getPayResultByFailed
     */
    public void doQueryPayResult() {
        Map<String, String> params = new HashMap<>();
        params.put("orderNo", xyOrderNo);
        String url = DataCenterFuse.getInstance().getDomainUrl() + QUERY_URL;
        post(url, params, new FuseCallback() {
            @Override
            public void onResponse(Object response) {
                JSONObject json = (JSONObject) response;
                JSONObject data = json == null ? null : json.optJSONObject("data");
                XHHDLogger.getInstance().d("订单查询 " + xyOrderNo + " : " + data);
                // Only status "1" counts as paid. With a data object of any other status the
                // message is "未支付". With no JSON at all it is "订单查询失败". With JSON but no data
                // object, the server's msg is passed on.
                if (data != null && "1".equals(data.optString("status"))) {
                    ApiCenterFuse.getInstance().onPayResultBySuc(new XHHDPayParams(payParams, xyOrderNo));
                } else {
                    ApiCenterFuse.getInstance().onPayResultByFailed(data != null ? "未支付" : json == null ? "订单查询失败" : json.optString("msg"));
                }
            }

            @Override
            public void onFailure(int code, String errorMsg) {
                ApiCenterFuse.getInstance().onPayResultByErrCatch(new Exception("订单查询失败 " + code + " : " + errorMsg));
            }
        });
    }
}
