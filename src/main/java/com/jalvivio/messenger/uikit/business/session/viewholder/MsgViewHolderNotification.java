/*
 * Shows a team notification as one line of text. inflateContentView finds the label in the
 * notification layout, and bindContentView then fills it with the text MessageTimeFormatter builds
 * from the message's session id, its sender and its notification attachment.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.helper.MessageTimeFormatter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;

/**
 * A team notification (joined, left, renamed, ...) as a centred line of text.
 */
public class MsgViewHolderNotification extends MsgViewHolderBase {

    protected TextView notificationTextView;

    public MsgViewHolderNotification(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_notification;
    }

    @Override
    protected void inflateContentView() {
        notificationTextView = findViewById(R.id.message_item_notification_label);
    }

    @Override
    protected void bindContentView() {
        // The attachment is cast without a check, so this holder may only be bound to messages
        // whose attachment is a NotificationAttachment; any other kind throws ClassCastException
        // here.
        notificationTextView.setText(MessageTimeFormatter.getNotificationText(message.getSessionId(),
                message.getFromAccount(), (NotificationAttachment) message.getAttachment()));
    }

    @Override
    protected boolean isMiddleItem() {
        return true;
    }
}
