/*
 * Shows an audio or video call record in a recent-session row as a single line of text built from
 * the call attachment's state, type and duration. inflateContentView finds the single body view,
 * and bindContentView sets that text on it.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public class MessageViewHolderAvchat extends MessageViewHolderBase {

    protected TextView bodyTextView;

    public MessageViewHolderAvchat(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_text;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        AVChatAttachment attachment = (AVChatAttachment) message.getAttachment();
        bodyTextView.setText(getDisplayText(attachment,message.getFromAccount()));
    }

    private String getDisplayText(MsgAttachment attachment, String fromAccount) {
        if (attachment != null && attachment instanceof AVChatAttachment) {
            AVChatAttachment chatAttachment = (AVChatAttachment)attachment;
            // A missed call gets the missed-call label only when another account sent it; a missed
            // call from the current account falls through to the plain type label.
            if (chatAttachment.getState() == AVChatRecordState.Missed && !AppContextHolder.getAccount().equals(fromAccount)) {
                StringBuilder sb = new StringBuilder();
                sb.append("[未接");
                if (chatAttachment.getType() == AVChatType.VIDEO) {
                    sb.append("视频电话]");
                } else {
                    sb.append("音频电话]");
                }
                return sb.toString();
            } else if (chatAttachment.getState() == AVChatRecordState.Success) {
                StringBuilder sb = new StringBuilder();
                if (chatAttachment.getType() == AVChatType.VIDEO) {
                    sb.append("[视频电话]: " + TimeFormatter.formatDuration(chatAttachment.getDuration()));
                } else {
                    sb.append("[音频电话]: " + TimeFormatter.formatDuration(chatAttachment.getDuration()));
                }
                return sb.toString();
            } else {
                // Any other state shows just the label. Any type other than VIDEO is treated as
                // audio.
                if (chatAttachment.getType() == AVChatType.VIDEO) {
                    return "[视频电话]";
                } else {
                    return "[音频电话]";
                }
            }
        }
        // A null or non-call attachment gets the unsupported-type text.
        return "[不支持的消息类型，请更新到最新版本]";
    }

}
