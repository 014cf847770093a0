/*
 * Mutable holder for one purchase, filled field by field through setters. It holds the game's own
 * order id and extension, the amount and currency, product, role and server details, and the
 * order, extension and notify fields that come after ordering. It makes no checks, so any String
 * left unset reads null.
 */
package com.talvirio.gamesdk.zoo;

/**
 * 支付参数。money 单位为元
 */
public class PayParams {
    /**
     * This is the game's own order id, a separate value from orderID.
     */
    private String cpOrderId;
    private String cpExtension;
    /**
     * Kept as a String, so an amount such as "6.00" passes through exactly as written, with no
     * float rounding. Nothing here parses or checks it.
     */
    private String money;
    private String currency;
    private String productId;
    private String productName;
    private String productDesc;
    private String roleId;
    private String roleName;
    /**
     * This is the only numeric role field. Left unset it reads 0, while the string fields around
     * it read null.
     */
    private int roleLevel;
    /**
     * vip is text, unlike roleLevel, so a level such as "3" or a label is stored as given.
     */
    private String vip;
    private String serverId;
    private String serverName;
    /**
     * 下单后由服务端填入
     */
    private String orderID;
    /**
     * orderUrl and orderID are set after ordering, along with extension and payNotifyUrl. The
     * game-side cp fields are set before.
     */
    private String orderUrl;
    private String extension;
    private String payNotifyUrl;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getCpExtension() {
        return cpExtension;
    }

    public void setCpExtension(String cpExtension) {
        this.cpExtension = cpExtension;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public String getRoleName() {
        return roleName;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setRoleLevel(int roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setVip(String vip) {
        this.vip = vip;
    }

    public String getServerId() {
        return serverId;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public String getServerName() {
        return serverName;
    }

    public void setServerName(String serverName) {
        this.serverName = serverName;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getOrderUrl() {
        return orderUrl;
    }

    public void setOrderUrl(String orderUrl) {
        this.orderUrl = orderUrl;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setPayNotifyUrl(String payNotifyUrl) {
        this.payNotifyUrl = payNotifyUrl;
    }
}
