/*
 * Holds one third-party login option's background id, channel name and hot flag behind plain
 * accessors; a new instance has bgId 0, a null name and isHot false.
 */
package com.talvirio.center.sdk.bean;

public class LoginChannelBean {
    private int bgId;
    private String channelName;//第三方登录，渠道名
    private boolean isHot;

    public int getBgId() {
        return bgId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isHot() {
        return isHot;
    }

    public void setBgId(int bgId) {
        this.bgId = bgId;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public void setHot(boolean hot) {
        isHot = hot;
    }
}
