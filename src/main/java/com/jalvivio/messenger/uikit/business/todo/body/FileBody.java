/*
 * Holds a file's url, display name, size and extension under body type 19. It is filled from an
 * IMMessage with a FileAttachment, from a FileMessage, or left empty and then loaded through
 * loadJson. The JSON keys are "url", "name", "size" and "ext", and both directions use the same
 * keys.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.FileMessage;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class FileBody extends MessageBody {
    private String url;
    private String name;
    private int size;
    private String ext;

    public FileBody() {
        super(19);
    }

    public FileBody(IMMessage message) {
        super(19);
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        this.url = attachment.getUrl();
        // The name is the attachment's display name.
        this.name = attachment.getDisplayName();
        // The size is a long narrowed to int, so a file over 2147483647 bytes wraps to a wrong
        // value.
        this.size = (int) attachment.getSize();
        this.ext = attachment.getExtension();
    }

    public FileBody(FileMessage message) {
        super(19);
        this.url = message.getUrl();
        this.name = message.getName();
        this.size = message.getSize();
        this.ext = message.getExt();
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.url = data.getString("url");
        this.name = data.getString("name");
        // A missing "size" reads as 0, and missing string keys read as null.
        this.size = data.getIntValue("size");
        this.ext = data.getString("ext");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("url", this.url);
        data.put("name", this.name);
        data.put("size", this.size);
        data.put("ext", this.ext);
        return data;
    }

    public String getUrl() {
        return url;
    }

    public String getName() {
        return name;
    }

    public int getSize() {
        return size;
    }

    public String getExt() {
        return ext;
    }
}
