package com.talvirio.gamesdk.bean;

/**
 * 分享参数
 */
public class ShareParams {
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

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getComment() {
        return comment;
    }

    public String getContent() {
        return content;
    }

    public String getSourceName() {
        return sourceName;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getTitleUrl() {
        return titleUrl;
    }
}
