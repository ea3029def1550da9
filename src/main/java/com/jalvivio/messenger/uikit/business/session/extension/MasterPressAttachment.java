/*
 * Custom attachment holding four strings (cover URL, title, description and link) that packData
 * writes and parseData reads under fixed JSON keys, with getContent turning the title into a
 * localized summary line.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.UIKitCore;

/**
 * 催促消息，含封面、标题、描述和链接
 */

public class MasterPressAttachment extends BaseAttachment {

    /**
     * Wire keys shared by parseData and packData; renaming one breaks reading existing JSON under
     * that key.
     */
    private static final String DESC = "urgeMessageDescription";
    private static final String COVER_URL = "urgeMessageThumbnailURL";
    private static final String TITLE = "urgeMessageTitle";
    private static final String URL = "urgeMessageLinkURL";


    private String mCoverUrl;
    private String mTitle;
    private String mDesc;
    private String mUrl;

    public MasterPressAttachment() {
        super(22);
    }

    @Override
    protected void parseData(JSONObject data) {
        // getString yields null for a missing key, so absent fields parse as null rather than
        // failing.
        mCoverUrl = data.getString(COVER_URL);
        mTitle = data.getString(TITLE);
        mDesc = data.getString(DESC);
        mUrl = data.getString(URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(COVER_URL, mCoverUrl);
        data.put(TITLE, mTitle);
        data.put(DESC, mDesc);
        data.put(URL, mUrl);
        return data;
    }

    @Override
    public String getContent() {
        // Formats the title into a string resource; a title that was never set or parsed is null
        // and is formatted as the text "null".
        return UIKitCore.getContext().getString(R.string.master_press_message_default_content, getTitle());
    }

    public String getCoverUrl() {
        return mCoverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.mCoverUrl = coverUrl;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        this.mDesc = desc;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    /**
     * Returns an empty attachment; every field stays null until its setter is called.
     */
    public static MasterPressAttachment create() {
        return new MasterPressAttachment();
    }
}
