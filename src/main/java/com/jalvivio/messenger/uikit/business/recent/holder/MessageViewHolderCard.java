/*
 * Shows a contact or team card message in a recent-session row. inflateContentView finds the name,
 * title and avatar views, and bindContentView fills them from the message's CardAttachment.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;

public class MessageViewHolderCard extends MessageViewHolderBase {

    protected TextView txtCardName;
    protected TextView txtCardTitle;
    protected ImageView imgCardAvatar;

    public MessageViewHolderCard(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_card;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        txtCardName = findViewById(R.id.txt_card_name);
        imgCardAvatar = findViewById(R.id.img_card_avatar);
        txtCardTitle = findViewById(R.id.txt_card_title);
    }

    @Override
    protected void bindContentView() {
        // The attachment must be a CardAttachment, or this cast fails.
        final CardAttachment attachment = (CardAttachment) message.getAttachment();
        // The avatar is loaded by FileTypeUtil from the card ID.
        FileTypeUtil.showCardAvatar(imgCardAvatar.getContext(), imgCardAvatar, attachment.getCardID());
        txtCardName.setText(attachment.getCardName());

        // CARD_TYPE_CONTACT selects the friend-card title; every other card type gets the
        // team-card title.
        final String title = attachment.getCardType() == CardAttachment.CARD_TYPE_CONTACT ?
            context.getString(R.string.friend_card) : context.getString(R.string.team_card);
        txtCardTitle.setText(title);
    }

}
