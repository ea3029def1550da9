/*
 * Holds a web link preview under body type 25: a title, a url and a thumbnail url. It is filled
 * from an IMMessage with a WebAttachment, from a UrlMessage, or left empty and then loaded through
 * loadJson. toJson writes the same three keys that fromJson reads.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.UrlMessage;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class WebBody extends MessageBody {
    private String title;
    private String url;
    private String thumbnailUrl;
    private String desc;

    public WebBody() {
        super(25);
    }

    public WebBody(IMMessage message) {
        super(25);
        // The attachment must be a WebAttachment, or the cast throws ClassCastException.
        WebAttachment attachment = (WebAttachment) message.getAttachment();
        this.title = attachment.getTitle();
        this.url = attachment.getUrl();
        // The thumbnail url is the attachment's icon.
        this.thumbnailUrl = attachment.getIcon();
    }

    public WebBody(UrlMessage message) {
        super(25);
        this.title = message.getTitle();
        this.url = message.getUrl();
        this.thumbnailUrl = message.getThumbnailUrl();
    }

    @Override
    protected void fromJson(JSONObject data) {
        // Missing keys read as null.
        this.title = data.getString("title");
        this.url = data.getString("url");
        this.thumbnailUrl = data.getString("thumbnailUrl");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("title", this.title);
        data.put("url", this.url);
        data.put("thumbnailUrl", this.thumbnailUrl);
        return data;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public String getDesc() {
        return desc;
    }
}
