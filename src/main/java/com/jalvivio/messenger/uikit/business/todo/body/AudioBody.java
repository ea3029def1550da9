/*
 * Holds a voice message's text, url, duration and extension under body type 18, the code
 * MessageBodyParser maps back to this class. It is filled from an IMMessage whose attachment is an
 * AudioAttachment, from a VoiceMessage, or left empty and then loaded through loadJson. toJson
 * writes the same four keys that fromJson reads.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.chat.grpc.VoiceMessage;
import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class AudioBody extends MessageBody {
    private String text;
    private String url;
    private int duration;
    private String ext;

    public AudioBody() {
        super(18);
    }

    public AudioBody(IMMessage message) {
        super(18);
        // The attachment must be an AudioAttachment, or the cast throws ClassCastException.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        // The text comes from AudioMessageHelper applied to the whole message, not from the
        // attachment.
        this.text = AudioMessageHelper.getAudioText(message);
        this.url = attachment.getUrl();
        // The attachment's long duration is narrowed to int, which keeps only its low 32 bits.
        this.duration = (int) attachment.getDuration();
        this.ext = attachment.getExtension();
    }

    public AudioBody(VoiceMessage message) {
        super(18);
        this.text = message.getText();
        this.url = message.getUrl();
        this.duration = message.getDuration();
        this.ext = message.getExt();
    }

    @Override
    protected void fromJson(JSONObject data) {
        this.text = data.getString("text");
        this.url = data.getString("url");
        // getIntValue returns 0 when "duration" is absent.
        this.duration = data.getIntValue("duration");
        this.ext = data.getString("ext");
    }

    @Override
    protected JSONObject toJson() {
        JSONObject data = new JSONObject();
        data.put("text", this.text);
        data.put("url", this.url);
        data.put("duration", this.duration);
        data.put("ext", this.ext);
        return data;
    }

    public String getText() {
        return text;
    }

    public String getUrl() {
        return url;
    }

    public int getDuration() {
        return duration;
    }

    public String getExt() {
        return ext;
    }
}
