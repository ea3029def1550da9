/*
 * Holds a shared web link's title, URL and thumbnail URL as a custom message attachment and
 * converts them to and from a JSON object. packData writes the three values under fixed keys and
 * parseData reads them back with the same keys, so the two must stay in step for a message to
 * round-trip.
 */
package com.netease.nim.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

/**
 * 网站消息。
 */
public class WebAttachment extends CustomAttachment {

    // data
    private static final String WEB_TITLE = "SMShareLinkTitle";
    private static final String WEB_URL = "SMShareLinkURL";
    private static final String WEB_ICON = "SMShareLinkThumbnailURL";

    private String mTitle;
    private String mUrl;
    private String mIcon;


    public WebAttachment(String title, String url, String icon) {
        super(9);
        this.mTitle =title;
        this.mUrl =url;
        this.mIcon =icon;
    }

    /**
     * Fills the fields from JSON. A key missing from data leaves the matching field null, because
     * fastjson's getString returns null for an absent key.
     */
    public WebAttachment(JSONObject data) {
        super(9);
        parseData(data);
    }

    public String getIcon() {
        return mIcon;
    }

    public String getTitle() {
        return mTitle;
    }


    public String getUrl() {
        return mUrl;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(WEB_TITLE, mTitle);
        data.put(WEB_URL, mUrl);
        data.put(WEB_ICON, mIcon);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Reads with the same key constants packData writes, so renaming a constant changes the
        // wire format for both directions at once.
        mTitle = data.getString(WEB_TITLE);
        mUrl = data.getString(WEB_URL);
        mIcon = data.getString(WEB_ICON);
    }
}
