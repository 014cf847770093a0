/*
 * Immutable snapshot of a payment, used for result callbacks. The constructor copies the game's
 * PayParams values and adds the server order id, so later changes to that PayParams do not show up
 * here. ApiCenterFuse.onPayResultBySuc passes it to both pay listeners.
 */
package com.talvirio.gamesdk.bean;

import com.talvirio.gamesdk.zoo.PayParams;

/**
 * 支付结果里的订单信息：游戏的支付参数加上服务端订单号。money 单位为元
 */
public class XHHDPayParams {
    private final String orderID;
    private final String money;
    private final String productId;
    private final String productName;
    private final String productDesc;
    private final String roleId;
    private final String roleName;

    /**
     * payParams must not be null; orderID may be null and is kept as is.
     */
    public XHHDPayParams(PayParams payParams, String orderID) {
        this.orderID = orderID;
        money = payParams.getMoney();
        productId = payParams.getProductId();
        productName = payParams.getProductName();
        productDesc = payParams.getProductDesc();
        roleId = payParams.getRoleId();
        roleName = payParams.getRoleName();
    }

    public String getOrderID() {
        return orderID;
    }

    public String getMoney() {
        return money;
    }

    public String getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    @Override
    public String toString() {
        // Leaves out productDesc and roleName.
        return "XHHDPayParams{orderID='" + orderID + "', money='" + money + "', productId='" + productId
                + "', productName='" + productName + "', roleId='" + roleId + "'}";
    }
}
