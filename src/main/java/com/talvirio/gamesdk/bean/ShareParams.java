/*
 * Mutable holder of share content that the game fills and TomatoGameCore.share passes whole to the
 * loaded share plugin. Every field starts null and has a plain getter and setter with no checks,
 * so any field the game never sets reaches the plugin as null. Which fields a given plugin
 * actually reads is up to that plugin.
 */
package com.talvirio.gamesdk.bean;

/**
 * 分享参数
 */
public class ShareParams {
    /**
     * imgUrl, url, sourceUrl and titleUrl are stored exactly as given; nothing here checks that
     * they form valid addresses.
     */
    private String imgUrl;
    private String title;
    private String url;
    private String comment;
    private String content;
    private String sourceName;
    private String sourceUrl;
    private String titleUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }

    public void setTitleUrl(String titleUrl) {
        this.titleUrl = titleUrl;
    }
}
