/*
 * Collects the string keys, such as logAppId, logRoleid and logOrderID, for app, user, role,
 * server, product and order values in ad-effect statistics. Fields in an interface are implicitly
 * public static final constants.
 */
package com.talvirio.listener;

public interface LogActionParams {

    /**
     * 广效统计相关参数
     **/
    String LOG_APPNAME = "logAppName";
    String LOG_APPID = "logAppId";
    String LOG_CHANNEL = "logChannel";
    String LOG_USERNAME = "logUserName";
    String LOG_XYID = "logXyid";
    String LOG_ROLEID = "logRoleid";
    String LOG_SERVERID = "logServerID";
    String LOG_SERVERNAME = "logServerName";
    String LOG_ROLENAME = "logRoleName";
    String LOG_ROLELEVEL = "logRoleLevel";
    String LOG_PRODUCTID = "logProductId";
    String LOG_PRODUCTNAME = "logProductName";
    String LOG_PRODUCTDESC = "logProductDesc";
    String LOG_MONEY = "logMoney";
    String LOG_ORDERID = "logOrderID";
}
