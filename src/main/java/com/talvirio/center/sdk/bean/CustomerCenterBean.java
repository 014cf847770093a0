/*
 * Describes one user-center list entry: a UserItemType tag, a title icon id and text, content text
 * and colour, an icon URL and two display flags. Setters store values without checks and getters
 * return them unchanged, so null text or a zero id or colour passes straight through to whatever
 * reads the item.
 */
package com.talvirio.center.sdk.bean;

import com.talvirio.center.sdk.bean.EnumType.UserItemType;

public class CustomerCenterBean {
    public static final String CASHCOUPON="";
    /**
     * toString prints this by enum constant name, for example PHONE, not by its getValue string
     * "phone", so log output and wire values differ.
     */
    private  UserItemType type;
    private int titleIconId;
    private String titleText;
    private String content;
    private String iconUrl;
    /**
     * A new item shows the right arrow and reports not bound until setShowArrowRight(false) or
     * setBind(true) changes it.
     */
    private boolean showArrowRight=true;
    private boolean isBind=false;

    public boolean isBind() {
        return isBind;
    }

    public void setBind(boolean bind) {
        isBind = bind;
    }

    /**
     * An int with no initializer, so it reads 0 until setContentColor is called; toString prints
     * it as a plain decimal number.
     */
    private int contentColor;


    public String getContent() {
        return content;
    }

    public int getContentColor() {
        return contentColor;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public int getTitleIconId() {
        return titleIconId;
    }

    public String getTitleText() {
        return titleText;
    }

    public UserItemType getType() {
        return type;
    }

    public boolean isShowArrowRight() {
        return showArrowRight;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setContentColor(int contentColor) {
        this.contentColor = contentColor;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setShowArrowRight(boolean showArrowRight) {
        this.showArrowRight = showArrowRight;
    }

    public void setTitleIconId(int titleIconId) {
        this.titleIconId = titleIconId;
    }

    public void setTitleText(String titleText) {
        this.titleText = titleText;
    }

    public void setType(UserItemType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "CustomerCenterBean{" +
                "type='" + type + '\'' +
                ", titleIconId=" + titleIconId +
                ", titleText='" + titleText + '\'' +
                ", content='" + content + '\'' +
                ", iconUrl='" + iconUrl + '\'' +
                ", showArrowRight=" + showArrowRight +
                ", isBind=" + isBind +
                ", contentColor=" + contentColor +
                '}';
    }
}
