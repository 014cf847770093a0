/*
 * Public-field record of the player passed to the customer-service plugin. It holds account and
 * contact, VIP state and spend, role and server, and a nested SobotConfig of routing options such
 * as group, robot and service mode. Both classes print every field in toString.
 */
package com.talvirio.plugin_framework.beab;

/**
 * 智齿客服用户信息
 */
public class SobotCustomerBean {
    /**
     * Left unset, isVip and is_Queue_First read false and the string fields read null, which
     * toString prints as 'null' inside quotes.
     */
    public boolean isVip;
    public String vipLevel;
    public String totalMoney;
    public String mobile;
    public String account;
    public String roleName;
    public String roleID;
    public String serverName;
    public String serverId;
    public String cid;
    public String gameid;
    /**
     * Created together with the bean, so callers can set config fields directly with no null
     * check. toString prints it as a nested SobotConfig{...}.
     */
    public SobotConfig sobotConfig = new SobotConfig();

    public static class SobotConfig {
        public String faqid;
        public String ext;
        public String chooseAdminid;
        public String groupId;
        public String groupName;
        public String serviceMode;
        public boolean is_Queue_First;
        public String robotAlias;
        public String robotCode;
        public String routeGroupIds;

        @Override
        public String toString() {
            return "SobotConfig{" +
                    "faqid='" + faqid + '\'' +
                    ", ext='" + ext + '\'' +
                    ", chooseAdminid='" + chooseAdminid + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", groupName='" + groupName + '\'' +
                    ", serviceMode='" + serviceMode + '\'' +
                    ", is_Queue_First=" + is_Queue_First +
                    ", robotAlias='" + robotAlias + '\'' +
                    ", robotCode='" + robotCode + '\'' +
                    ", routeGroupIds='" + routeGroupIds + '\'' +
                    '}';
        }
    }

    @Override
    public String toString() {
        return "SobotCustomerBean{" +
                "isVip=" + isVip +
                ", vipLevel='" + vipLevel + '\'' +
                ", totalMoney='" + totalMoney + '\'' +
                ", mobile='" + mobile + '\'' +
                ", account='" + account + '\'' +
                ", roleName='" + roleName + '\'' +
                ", roleID='" + roleID + '\'' +
                ", serverName='" + serverName + '\'' +
                ", serverId='" + serverId + '\'' +
                ", cid='" + cid + '\'' +
                ", gameid='" + gameid + '\'' +
                ", sobotConfig=" + sobotConfig +
                '}';
    }
}
