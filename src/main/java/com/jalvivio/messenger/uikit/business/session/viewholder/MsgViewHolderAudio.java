/*
 * Shows a voice message inside the frame that MsgViewHolderBase builds. inflateContentView finds
 * the duration label and the unread dot in nim_message_item_audio, and bindContentView fills them
 * from the AudioAttachment. onItemClick passes playback to MessageAudioControl and returns true,
 * so the adapter's click listener is not called.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.audio.MessageAudioControl;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

/**
 * A voice message: its length in seconds; a tap plays it.
 */
public class MsgViewHolderAudio extends MsgViewHolderBase {

    private TextView durationLabel;
    private View unreadIndicator;

    public MsgViewHolderAudio(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_audio;
    }

    @Override
    protected void inflateContentView() {
        durationLabel = findViewById(R.id.message_item_audio_duration);
        unreadIndicator = findViewById(R.id.message_item_audio_unread_indicator);
    }

    @Override
    protected void bindContentView() {
        // Precondition: the row holds an audio message; any other attachment fails this cast.
        AudioAttachment attachment = (AudioAttachment) message.getAttachment();
        // Rounds milliseconds to the nearest second, with a minimum of 1: 1499 ms gives 1, 1500 ms
        // gives 2, and 200 ms gives 0, which is raised to 1.
        long seconds = Math.max(1, (attachment.getDuration() + 500) / 1000);
        durationLabel.setText(seconds + "\"");
        // The dot shows only for incoming messages whose status is not read; it is always hidden
        // for sent ones.
        unreadIndicator.setVisibility(isReceivedMessage() && message.getStatus() != MsgStatusEnum.read ? View.VISIBLE : View.GONE);
    }

    @Override
    protected boolean onItemClick() {
        MessageAudioControl.getInstance(context).startPlayAudio(message);
        return true;
    }
}
