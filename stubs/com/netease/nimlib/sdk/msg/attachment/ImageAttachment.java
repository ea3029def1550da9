// Stand-in for the IM SDK's ImageAttachment: an image message body (file plus width and height).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class ImageAttachment extends FileAttachment {
    private int width;
    private int height;

    public ImageAttachment() {
    }

    public ImageAttachment(String attach) {
        super(attach);
    }

    @Override
    void loadFrom(JSONObject o) {
        super.loadFrom(o);
        width = o.optInt("w");
        height = o.optInt("h");
    }

    @Override
    void saveTo(JSONObject o, boolean send) throws JSONException {
        super.saveTo(o, send);
        o.put("w", width);
        o.put("h", height);
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /** The local service keeps originals only: the thumbnail is the image itself. */
    public String getThumbUrl() {
        return url;
    }
}
