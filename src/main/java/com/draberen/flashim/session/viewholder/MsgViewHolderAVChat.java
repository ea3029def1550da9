/*
 * Builds the one-line text for a call record. It starts with the call kind, video when the type is
 * VIDEO and audio otherwise. After that comes the call length as minutes and seconds when the
 * record state is Success, declined when it is Rejected, and missed for any other state.
 */
package com.draberen.flashim.session.viewholder;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;

import java.util.Locale;

/**
 * The record a voice or video call leaves in the chat: its length, or that it was declined or missed.
 */
public class MsgViewHolderAVChat extends MsgViewHolderAppText {

    public MsgViewHolderAVChat(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected CharSequence getText() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        String kind = context.getString(attachment.getType() == AVChatType.VIDEO
                ? R.string.avchat_record_video : R.string.avchat_record_audio);
        if (attachment.getState() == AVChatRecordState.Success) {
            int seconds = attachment.getDuration();
            // Minutes are not capped at 59, so 3725 seconds gives 62:05. Locale.US keeps the
            // digits ASCII whatever the device language.
            return kind + " " + String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
        }
        // Every state other than Success and Rejected falls into the missed text, not only an
        // unanswered call.
        return kind + " " + context.getString(attachment.getState() == AVChatRecordState.Rejected
                ? R.string.avchat_record_declined : R.string.avchat_record_missed);
    }
}
