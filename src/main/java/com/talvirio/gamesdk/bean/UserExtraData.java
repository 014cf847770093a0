/*
 * Carries a game role's report data (role, server, money, event and product fields) together with
 * a dataType that matches one of the Type codes 1 to 6. The role ID, name, level, server ID and
 * server name are written through Ut under fixed keys against the activity held by DataCenterFuse.
 * Their setters write to that storage, and their getters reread from it, so those five values come
 * from the shared storage rather than from this object. The other fields live only in this
 * instance. Null arguments to several setters are logged through returnNull rather than rejected.
 */
package com.talvirio.gamesdk.bean;

import com.talvirio.common.Ut;
import com.talvirio.common.utils.XHHDLogger;
import com.talvirio.gamesdk.DataCenterFuse;

import java.io.Serializable;

/**
 * Description 用户角色信息，有选择服务器，创建角色，进入游戏，充值升级，退出游戏。
 * 各个类型见{@link Type}
 */

public class UserExtraData implements Serializable {
    /**
     * The int codes match the values of the Type enum one for one. dataType starts at 0, which
     * matches none of them, until setDataType is called.
     */
    public static final int TYPE_SELECT_SERVER = 1;
    public static final int TYPE_CREATE_ROLE = 2;
    public static final int TYPE_ENTER_GAME = 3;
    public static final int TYPE_LEVEL_UP = 4;
    public static final int TYPE_EXIT_GAME = 5;
    public static final int TYPE_PUPIL_LEAD = 6;

    /**
     * 1: 选择区服时上报数据
     * 2：创角时上报数据
     * 3：进入游戏时上报数据
     * 4：等级提升时上报数据
     * 5：退出游戏时上报数据
     */
    private int dataType = 0;
    /**
     * 角色ID
     */
    private String roleID = "";
    /**
     * 角色昵称
     */
    private String roleName = "";
    /**
     * 角色等级
     */
    private String roleLevel = "";
    /**
     * 角色游戏所在的大区
     */
    private String roleGameName = "";
    /**
     * 角色VIP等级
     */
    private String roleVIP = "";
    /**
     * 游戏服ID
     */
    private String serverID = "";
    /**
     * 服务器名称
     */
    private String serverName = "";
    /**
     * 玩家的金额
     */
    private int moneyNum = 0;
    /**
     * 游戏大区
     */
    private String gameName = "";
    /**
     * 关于数据的补充内容
     */
    private String extraDate = "";
    /**
     * 扩张字段返回
     */
    private Object others;

    // 商品ID
    private String productId;
    // 商品名称
    private String productName;

    // 事件名
    private String eventName = "";

    /**
     * Logs, at error level, the Throwable's toString, which is "java.lang.Throwable: error:"
     * followed by name. Nothing is thrown, so every caller goes on to assign the null value to its
     * field.
     */
    private void returnNull(String name) {
        XHHDLogger.getInstance().e(new Throwable("error:" + name).toString());
    }

    @Override
    public String toString() {
        // Reads the fields directly rather than through the getters, so the five stored values
        // show whatever this instance last held. On a new instance, roleID prints as '' even if
        // storage has one, until a getter or setter has run. productId and productName start as
        // null and print as 'null'.
        return "UserExtraData{" +
                "dataType=" + dataType +
                ", roleID='" + roleID + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleLevel='" + roleLevel + '\'' +
                ", roleGameName='" + roleGameName + '\'' +
                ", roleVIP='" + roleVIP + '\'' +
                ", serverID='" + serverID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", moneyNum=" + moneyNum +
                ", gameName='" + gameName + '\'' +
                ", extraDate='" + extraDate + '\'' +
                ", others=" + others +
                ", eventName='" + eventName + '\'' +
                ", productId='" + productId + '\'' +
                ", productName='" + productName + '\'' +
                '}';
    }

    public String getExtraDate() {
        return extraDate;
    }

    public void setExtraDate(String extraDate) {
        this.extraDate = extraDate;
    }

    public String getRoleVIP() {
        return roleVIP;
    }

    public void setRoleVIP(String roleVIP) {
        this.roleVIP = roleVIP;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }

    public String getRoleID() {
        // Each call overwrites the field with the stored value, or "" when there is none, so the
        // stored value wins over anything held in memory.
        roleID = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(), "RoleID", "");
        return roleID;
    }

    public void setRoleID(String roleID) {
        // Example: after setRoleID("42") and then setRoleID(null), storage still holds "42" while
        // the field is null; getRoleID() then returns "42" and resets the field. The setters for
        // role name, role level, server ID and server name behave the same way.
        if (roleID == null)
            returnNull("roleID is null");
        else
            Ut.setStringParam(DataCenterFuse.getInstance().getActivity(), "RoleID", roleID);
        // This debug line runs on both branches, so a null ID is logged as
        // "UserExtraData_roleID:null".
        XHHDLogger.getInstance().d("UserExtraData_roleID:" + roleID);
        this.roleID = roleID;
    }

    public String getRoleName() {
        roleName = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(), "RoleName", "");
        return roleName;
    }

    public void setRoleName(String roleName) {
        if (roleName == null)
            returnNull("roleName is null");
        else
            Ut.setStringParam(DataCenterFuse.getInstance().getActivity(), "RoleName", roleName);
        this.roleName = roleName;
    }

    public String getRoleLevel() {
        roleLevel = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(), "RoleLevel", "");
        return roleLevel;
    }

    public void setRoleLevel(String roleLevel) {
        if (roleLevel == null)
            returnNull("roleLevel is null");
        else
            Ut.setStringParam(DataCenterFuse.getInstance().getActivity(), "RoleLevel", roleLevel);
        this.roleLevel = roleLevel;
    }

    public String getServerID() {
        serverID = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(), "ServerID", "");
        return serverID;
    }

    public void setServerID(String serverID) {
        if (serverID == null)
            returnNull("serverID is null");
        else
            Ut.setStringParam(DataCenterFuse.getInstance().getActivity(), "ServerID", serverID);
        XHHDLogger.getInstance().d("UserExtraData_serverID:" + serverID);
        this.serverID = serverID;
    }

    public String getServerName() {
        serverName = Ut.getStringParam(DataCenterFuse.getInstance().getActivity(), "ServerName", "");
        return serverName;
    }

    public void setServerName(String serverName) {
        if (serverName == null)
            returnNull("serverName is null");
        else
            Ut.setStringParam(DataCenterFuse.getInstance().getActivity(), "ServerName", serverName);
        this.serverName = serverName;
    }

    public int getMoneyNum() {
        return moneyNum;
    }

    public void setMoneyNum(int moneyNum) {
        this.moneyNum = moneyNum;
    }

    public String getGameName() {
        return gameName;
    }

    public void setGameName(String gameName) {
        // Unlike the five stored fields, gameName, roleGameName and others are only checked and
        // logged. A null is still kept and returned as it is.
        if (gameName == null)
            returnNull("gameName is null");
        this.gameName = gameName;
    }

    public String getRoleGameName() {
        return roleGameName;
    }

    public void setRoleGameName(String roleGameName) {
        if (roleGameName == null)
            returnNull("roleGameName is null");
        this.roleGameName = roleGameName;
    }

    public Object getOthers() {
        return others;
    }

    public void setOthers(Object others) {
        if (others == null)
            returnNull("others is null");
        this.others = others;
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

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    /**
     * TYPE_SELECT_SERVER<br>
     * 选择区服<br>
     * TYPE_CREATE_ROLE<br>
     * 创建角色<br>
     * TYPE_ENTER_GAME<br>
     * 进入游戏<br>
     * TYPE_LEVEL_UP<br>
     * 等级提升<br>
     * TYPE_EXIT_GAME<br>
     * 退出游戏<br>
     * TYPE_PUPIL_LEAD<br>
     * 引导图<br>
     */
    public enum Type {
        TYPE_SELECT_SERVER(1),
        TYPE_CREATE_ROLE(2),
        TYPE_ENTER_GAME(3),
        TYPE_LEVEL_UP(4),
        TYPE_EXIT_GAME(5),
        TYPE_PUPIL_LEAD(6);
        int value;

        Type(int value) {
            this.value = value;
        }

        /**
         * Returns the same number as the matching TYPE_ int constant; for example,
         * TYPE_LEVEL_UP.getValue() is 4. Either form therefore gives the same int for setDataType.
         */
        public int getValue() {
            return value;
        }
    }
}
