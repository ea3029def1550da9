/*
 * MessageViewHolderCard renders a contact or team card message in the recent list. It shows an
 * avatar loaded from the card id, the card's name, and a label for its type.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.media.ImageUtil;

public class MessageViewHolderCard extends MessageViewHolderBase {

    protected ImageView imgCardAvatar;
    protected TextView txtCardName;
    protected TextView txtCardTitle;

    public MessageViewHolderCard(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_card;
    }

    @Override
    protected void inflateContentView() {
        txtCardName = findViewById(R.id.txt_card_name);
        imgCardAvatar = findViewById(R.id.img_card_avatar);
        txtCardTitle = findViewById(R.id.txt_card_title);
    }

    @Override
    protected void bindContentView() {
        // The attachment is cast to CardAttachment without a check, so this holder must be bound
        // only to card messages.
        final CardAttachment attachment = (CardAttachment) message.getAttachment();
        ImageUtil.loadBuddyAvatar(imgCardAvatar.getContext(), imgCardAvatar, attachment.getCardID());
        txtCardName.setText(attachment.getCardName());
        // Only the contact card type gets the friend-card label; every other type value falls
        // through to the team-card label.
        txtCardTitle.setText(attachment.getCardType() == CardAttachment.CARD_TYPE_CONTACT ?
                context.getString(R.string.friend_card) : context.getString(R.string.team_card));
    }

}
