/*
 * An immutable record of nine strings handed to the share targets. Every field is final and is set
 * once by the constructor, and each getter returns its field exactly as it was given, with no
 * checks or defaults, so a null passed in comes back as null.
 */
package com.draberen.common.share.model;

/**
 * What the share sheet hands to the target apps: the text, the image, the Weibo source line, and
 * the WeChat page (URL, chat and timeline titles, description, thumbnail) with the app's WeChat id.
 */
public class ShareContent {

    private final String shareMessage;
    private final String shareImgUri;
    private final String shareSourceForWB;
    private final String wxWebpageUrl;
    private final String wxChatTitle;
    private final String wxTimeLineTitle;
    private final String wxDescription;
    private final String wxThumbImgUri;
    private final String appIdWechat;

    /**
     * All nine parameters are Strings, so two arguments passed in the wrong order still compile
     * and are only noticed when the target app shows the wrong text; keep the order the same as
     * the fields.
     */
    public ShareContent(String shareMessage, String shareImgUri, String shareSourceForWB, String wxWebpageUrl,
                        String wxChatTitle, String wxTimeLineTitle, String wxDescription, String wxThumbImgUri,
                        String appIdWechat) {
        this.shareMessage = shareMessage;
        this.shareImgUri = shareImgUri;
        this.shareSourceForWB = shareSourceForWB;
        this.wxWebpageUrl = wxWebpageUrl;
        this.wxChatTitle = wxChatTitle;
        this.wxTimeLineTitle = wxTimeLineTitle;
        this.wxDescription = wxDescription;
        this.wxThumbImgUri = wxThumbImgUri;
        this.appIdWechat = appIdWechat;
    }

    public String getShareMessage() {
        return shareMessage;
    }

    public String getShareImgUri() {
        return shareImgUri;
    }

    public String getShareSourceForWB() {
        return shareSourceForWB;
    }

    public String getWxWebpageUrl() {
        return wxWebpageUrl;
    }

    public String getWxChatTitle() {
        return wxChatTitle;
    }

    public String getWxTimeLineTitle() {
        return wxTimeLineTitle;
    }

    public String getWxDescription() {
        return wxDescription;
    }

    public String getWxThumbImgUri() {
        return wxThumbImgUri;
    }

    public String getAppIdWechat() {
        return appIdWechat;
    }
}
