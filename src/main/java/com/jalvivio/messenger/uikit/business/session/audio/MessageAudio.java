/*
 * Adapts a message to AudioSource. The duration and path are read again from the message's audio
 * attachment on each call. Two sources match when they wrap the same message.
 */
package com.jalvivio.messenger.uikit.business.session.audio;

import com.jalvivio.messenger.uikit.common.media.audio.AudioSource;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/** A voice message as something the audio engine plays: its attachment's file and length. */
public class MessageAudio implements AudioSource {
    private final IMMessage message;

    public MessageAudio(IMMessage message) {
        this.message = message;
    }

    public IMMessage getMessage() {
        return message;
    }

    /**
     * Null when the attachment is not audio; the getters turn that into a duration of 0 and a null
     * path.
     */
    private AudioAttachment attachment() {
        return message.getAttachment() instanceof AudioAttachment ? (AudioAttachment) message.getAttachment() : null;
    }

    @Override
    public long getDuration() {
        AudioAttachment attachment = attachment();
        return attachment == null ? 0 : attachment.getDuration();
    }

    @Override
    public String getPath() {
        AudioAttachment attachment = attachment();
        return attachment == null ? null : attachment.getPath();
    }

    @Override
    public boolean isSameAs(AudioSource other) {
        // False for any other AudioSource kind, even one pointing at the same file.
        return other instanceof MessageAudio && message.isTheSame(((MessageAudio) other).message);
    }
}
