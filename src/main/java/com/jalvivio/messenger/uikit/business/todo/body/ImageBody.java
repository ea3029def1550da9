/*
 * Holds an image's url, thumbnail url, size, width, height and extension under body type 20. It is
 * filled from an IMMessage whose attachment is an ImageAttachment, from an ImageMessage, or left
 * empty and then loaded through loadJson. toJson writes the same six keys that fromJson reads, so
 * a body survives a round trip through MessageBodyParser.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.ImageMessage;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ImageBody extends MessageBody {
    private String url;
    private String thumbUrl;
    private int size;
    private int width;
    private int height;
    private String ext;

    public ImageBody() {
        super(20);
    }

    public ImageBody(IMMessage message) {
        super(20);
        // The attachment must be an ImageAttachment, or the cast throws ClassCastException.
        ImageAttachment attachment = (ImageAttachment) message.getAttachment();
        this.url = attachment.getUrl();
        this.thumbUrl = attachment.getThumbUrl();
        // The size is a long narrowed to int, keeping only its low 32 bits.
        this.size = (int) attachment.getSize();
        this.width = attachment.getWidth();
        this.height = attachment.getHeight();
        this.ext = attachment.getExtension();
    }

    public ImageBody(ImageMessage message) {
        super(20);
        this.url = message.getUrl();
        this.thumbUrl = message.getThumbnailUrl();
        this.size = message.getSize();
        this.width = message.getWidth();
        this.height = message.getHeight();
        this.ext = message.getExt();
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.url = data.getString("url");
        // The JSON key is "thumbnailUrl" while the field is thumbUrl; toJson writes the same key,
        // so the two sides match.
        this.thumbUrl = data.getString("thumbnailUrl");
        this.size = data.getIntValue("size");
        // Missing width, height or size keys read as 0.
        this.width = data.getIntValue("width");
        this.height = data.getIntValue("height");
        this.ext = data.getString("ext");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("url", this.url);
        data.put("thumbnailUrl", this.thumbUrl);
        data.put("size", this.size);
        data.put("width", this.width);
        data.put("height", this.height);
        data.put("ext", this.ext);
        return data;
    }

    public String getUrl() {
        return url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getSize() {
        return size;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public String getExt() {
        return ext;
    }
}
