/*
 * Holds a shared link card under body type 26: cover image url, title, description, link url,
 * share source, app icon url and a numeric link type. It is filled from an IMMessage with a
 * ShareLinkAttachment, from a ShareCardMessage, or left empty and then loaded through loadJson.
 * Its JSON keys are snake_case, and toJson writes exactly the seven keys that fromJson reads.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.ShareCardMessage;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ShareLinkBody extends MessageBody {
    private String coverUrl;
    private String title;
    private String desc;
    private String url;

    private String shareSource;
    private String shareAppIconUrl;

    private int linkTypeValue;

    public ShareLinkBody() {
        super(26);
    }

    public ShareLinkBody(IMMessage message) {
        super(26);
        ShareLinkAttachment attachment = (ShareLinkAttachment) message.getAttachment();
        // A message without an attachment leaves every string field null and linkTypeValue at 0.
        if (attachment != null) {
            this.coverUrl = attachment.getCoverUrl();
            this.title = attachment.getTitle();
            this.desc = attachment.getDesc();
            this.url = attachment.getUrl();
            this.shareSource = attachment.getShareSource();
            this.shareAppIconUrl = attachment.getShareAppIconUrl();
            ShareLinkAttachment.LinkType linkType = attachment.getLinkType();
            // A null link type leaves linkTypeValue at 0, the same value fromJson gives for a
            // missing "link_type_value".
            if (linkType != null) {
                this.linkTypeValue = linkType.getValue();
            }
        }
    }

    public ShareLinkBody(ShareCardMessage message) {
        super(26);
        this.coverUrl = message.getCoverUrl();
        this.title = message.getTitle();
        this.desc = message.getDesc();
        this.url = message.getUrl();
        // The share source and app icon url come from the ShareCardMessage's share-from and icon
        // url fields.
        this.shareSource = message.getShareFrom();
        this.shareAppIconUrl = message.getIconUrl();
        // Both sources store the link type as a raw int, so serialising this body needs only that
        // number and not the enum.
        this.linkTypeValue = message.getShareCardTypeValue();
    }

    @Override
    protected void fromJson(JSONObject data) {
        // These keys are snake_case, unlike the camel-case keys of the other bodies; missing keys
        // read as null, or 0 for the link type.
        this.coverUrl = data.getString("cover_url");
        this.title = data.getString("title");
        this.desc = data.getString("desc");
        this.url = data.getString("url");
        this.shareSource = data.getString("share_source");
        this.shareAppIconUrl = data.getString("share_app_icon_url");
        this.linkTypeValue = data.getIntValue("link_type_value");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("cover_url", this.coverUrl);
        data.put("title", this.title);
        data.put("desc", this.desc);
        data.put("url", this.url);
        data.put("share_source", this.shareSource);
        data.put("share_app_icon_url", this.shareAppIconUrl);
        data.put("link_type_value", this.linkTypeValue);
        return data;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getUrl() {
        return url;
    }

    public String getShareSource() {
        return shareSource;
    }

    public String getShareAppIconUrl() {
        return shareAppIconUrl;
    }

    public int getLinkTypeValue() {
        return linkTypeValue;
    }
}
