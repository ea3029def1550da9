// Stand-in for the IM SDK's AudioAttachment: a voice message body (file plus duration).
package com.netease.nimlib.sdk.msg.attachment;

import org.json.JSONException;
import org.json.JSONObject;

public class AudioAttachment extends FileAttachment {
    private long duration;

    public AudioAttachment() {
    }

    public AudioAttachment(String attach) {
        super(attach);
    }

    @Override
    void loadFrom(JSONObject o) {
        super.loadFrom(o);
        duration = o.optLong("dur");
    }

    @Override
    void saveTo(JSONObject o, boolean send) throws JSONException {
        super.saveTo(o, send);
        o.put("dur", duration);
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
