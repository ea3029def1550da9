// Stand-in for the IM SDK's VideoAttachment: a video message body (file plus size on screen and duration).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoAttachment extends FileAttachment {
    private int width;
    private int height;
    private long duration;

    public VideoAttachment() {
    }

    public VideoAttachment(String attach) {
        super(attach);
    }

    @Override
    void loadFrom(JSONObject o) {
        super.loadFrom(o);
        width = o.optInt("w");
        height = o.optInt("h");
        duration = o.optLong("dur");
    }

    @Override
    void saveTo(JSONObject o, boolean send) throws JSONException {
        super.saveTo(o, send);
        o.put("w", width);
        o.put("h", height);
        o.put("dur", duration);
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

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public String getThumbUrl() {
        return url;
    }
}
