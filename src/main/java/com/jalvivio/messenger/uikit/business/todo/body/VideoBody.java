/*
 * Holds a video's url, thumbnail url, duration, text, size, width, height and extension under body
 * type 21. It is filled from a VideoMessage, from an IMMessage with a VideoAttachment, or left
 * empty and then loaded through loadJson. toJson writes the same eight keys that fromJson reads,
 * so the body survives a round trip through MessageBodyParser.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.VideoMessage;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class VideoBody extends MessageBody {
    /**
     * The urls start as empty strings, so they stay empty rather than null when the attachment is
     * missing or its getters throw; fromJson can still set them to null when the keys are absent.
     */
    private String url = "";
    private String thumbnailUrl = "";
    private int duration;
    private String text;
    private int size;
    private int width;
    private int height;
    private String ext;

    public VideoBody() {
        super(21);
    }

    public VideoBody(VideoMessage message) {
        super(21);
        this.url = message.getUrl();
        this.thumbnailUrl = message.getThumbnailUrl();
        this.duration = message.getDuration();
        this.size = message.getSize();
        this.width = message.getWidth();
        this.height = message.getHeight();
        this.ext = message.getExt();
    }

    public VideoBody(IMMessage message) {
        super(21);
        VideoAttachment attachment = (VideoAttachment) message.getAttachment();
        // A message with no attachment leaves the urls empty, the numbers at 0 and ext null.
        if (attachment != null) {
            // A NullPointerException from either url getter is printed and swallowed. If getUrl
            // throws, both urls stay empty; if only getThumbUrl throws, url is kept. The remaining
            // fields are read either way.
            try {
                this.url = attachment.getUrl();
                this.thumbnailUrl = attachment.getThumbUrl();
            } catch (NullPointerException ex) {
                ex.printStackTrace();
            }
            // Duration and size are longs narrowed to int, keeping only their low 32 bits.
            this.duration = (int) attachment.getDuration();
            this.size = (int) attachment.getSize();
            this.width = attachment.getWidth();
            this.height = attachment.getHeight();
            this.ext = attachment.getExtension();
        }
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.url = data.getString("url");
        this.thumbnailUrl = data.getString("thumbnailUrl");
        this.duration = data.getIntValue("duration");
        // The text is set only here; both message constructors leave it null.
        this.text = data.getString("text");
        this.size = data.getIntValue("size");
        this.width = data.getIntValue("width");
        this.height = data.getIntValue("height");
        this.ext = data.getString("ext");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("url", this.url);
        data.put("thumbnailUrl", this.thumbnailUrl);
        data.put("duration", this.duration);
        data.put("text", this.text);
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
        return thumbnailUrl;
    }

    public int getDuration() {
        return duration;
    }

    public String getText() {
        return text;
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
