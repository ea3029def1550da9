/*
 * Holds a link-style share card (type 24) that reuses the SMShareCard* keys for the cover, title,
 * description, link, source and source icon, but does not write the kind. parseData and packData
 * copy those six fields to and from the data object. The LinkCard methods expose the title, link
 * and cover, so a list can show the card and open it in the browser.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import android.content.Context;
import android.content.Intent;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;

/**
 * 链接形式的分享卡片
 */
public class ShareTreeAttachment extends BaseAttachment implements LinkCard {

    private static final String COVER_URL = "SMShareCardCoverUrl";
    private static final String TITLE = "SMShareCardTitle";
    private static final String DESC = "SMShareCardDesc";
    private static final String URL = "SMShareCardLinkUrl";
    private static final String TYPE = "SMShareCardType";
    private static final String SHARE_SOURCE = "SMShareCardFrom";
    private static final String SHARE_APP_ICON = "SMShareCardFromIconUrl";

    private String mCoverUrl;
    private String mTitle;
    private String mDesc;
    private String mUrl;
    private String mShareSource;
    private String mShareAppIconUrl;

    public ShareTreeAttachment() {
        super(24);
    }

    @Override
    protected void parseData(JSONObject data) {
        mCoverUrl = data.getString(COVER_URL);
        mTitle = data.getString(TITLE);
        mDesc = data.getString(DESC);
        mUrl = data.getString(URL);
        mShareSource = data.getString(SHARE_SOURCE);
        mShareAppIconUrl = data.getString(SHARE_APP_ICON);
    }

    @Override
    protected JSONObject packData() {
        JSONObject object = new JSONObject();
        object.put(COVER_URL, mCoverUrl);
        object.put(TITLE, mTitle);
        object.put(DESC, mDesc);
        object.put(URL, mUrl);
        object.put(SHARE_SOURCE, mShareSource);
        object.put(SHARE_APP_ICON, mShareAppIconUrl);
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

    /**
     * Shows no extra line of text, unlike WebAttachment, which shows its url.
     */
    @Override
    public String getShowContent() {
        return "";
    }

    /**
     * The cover url doubles as the card icon, and setIcon writes that same field.
     */
    @Override
    public String getIcon() {
        return mCoverUrl;
    }

    @Override
    public void clickEvent(Context context) {
        Intent intent = BrowserLauncher.buildBrowserIntent(context, getUrl());
        intent.putExtra("EXTRA_SHOW_OPTION", false);
        intent.putExtra("EXTRA_HIDE_TITLE", true);
        BrowserLauncher.startBrowser(context, intent);
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public void setIcon(String icon) {
        mCoverUrl = icon;
    }

}
