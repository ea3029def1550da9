/*
 * Holds a web link card (type 9) with a title, url and thumbnail, read from and written to the
 * SMShareLink* keys. It can be built from a data object, as the parser does, or from the three
 * values directly. Through LinkCard it shows its url as text and opens that url in the default
 * browser on click.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;

/**
 * 网页链接卡片
 */
public class WebAttachment extends BaseAttachment implements LinkCard {

    private static final String WEB_TITLE = "SMShareLinkTitle";
    private static final String WEB_URL = "SMShareLinkURL";
    private static final String WEB_ICON = "SMShareLinkThumbnailURL";

    private String mTitle;
    private String mUrl;
    private String mIcon;

    /**
     * Calls parseData directly rather than through fromJson, so a null object throws a
     * NullPointerException here instead of being skipped.
     */
    public WebAttachment(JSONObject object) {
        super(9);
        parseData(object);
    }

    public WebAttachment(String title, String url, String icon) {
        super(9);
        mTitle = title;
        mUrl = url;
        mIcon = icon;
    }

    @Override
    protected void parseData(JSONObject data) {
        mTitle = data.getString(WEB_TITLE);
        mUrl = data.getString(WEB_URL);
        mIcon = data.getString(WEB_ICON);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put(WEB_TITLE, mTitle);
        object.put(WEB_URL, mUrl);
        object.put(WEB_ICON, mIcon);
        return object;
    }

    @Override
    public String getTitle() {
        return mTitle;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getShowContent() {
        return getUrl();
    }

    @Override
    public String getIcon() {
        return mIcon;
    }

    @Override
    public void clickEvent(Context context) {
        BrowserLauncher.openUrlDefault(context, getUrl());
    }
}
