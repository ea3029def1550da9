/*
 * Renders a contact or team card message in the chat list and opens the matching screen when the
 * card is tapped. inflateContentView looks up three views in the layout that getContentResId
 * names. bindContentView fills those views from the message's CardAttachment, and onItemClick
 * reads the same attachment to pick the target activity. Both methods treat any card type other
 * than CARD_TYPE_CONTACT as a team card.
 */
package com.draberen.flashim.session.viewholder;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.contact.source.FriendSourceType;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.draberen.flashim.team.activity.AdvancedTeamJoinActivity;

import smartisan.slide.R;

/**
 * 名片消息展示 ViewHolder
 */
public class MsgViewHolderCard extends MsgViewHolderBase {

    protected TextView txtCardContent;
    protected ImageView imgCardAvatar;
    protected TextView txtCardTitle;

    public MsgViewHolderCard(RecyclerViewHolder2 holder) {
        super(holder);
    }

    @Override
    protected boolean onItemClick() {
        // The cast needs the message's attachment to be a CardAttachment.
        CardAttachment attachment = (CardAttachment) message.getAttachment();
        if (attachment.getCardType() == CardAttachment.CARD_TYPE_CONTACT) {
            // Opens the profile for the card's ID, passing a FriendSourceType built from type 5
            // and the sender's trimmed nickname.
            UserProfileActivity.start(context, attachment.getCardID(), new FriendSourceType(
                    5, message.getFromNick().trim()));
        } else {
            AdvancedTeamJoinActivity.start(context, attachment.getCardID());
        }
        return true;
    }

    @Override
    protected void inflateContentView() {
        txtCardContent = findViewById(R.id.txt_card_content);
        imgCardAvatar = findViewById(R.id.img_card_avatar);
        txtCardTitle = findViewById(R.id.txt_card_title);
    }

    @Override
    protected void bindContentView() {
        CardAttachment attachment = (CardAttachment) message.getAttachment();
        // The avatar is looked up by the card ID and falls back to a placeholder drawable from the
        // feed resource package.
        FileTypeUtil.loadAvatar(imgCardAvatar.getContext(), imgCardAvatar, attachment.getCardID(), com.jalvivio.feed.R.drawable
                .popup_card_nopicture);
        txtCardTitle.setText(attachment.getCardName());
        // The label follows the same rule as onItemClick: contact cards show the friend-card text
        // and every other type shows the team-card text.
        String content = attachment.getCardType() == CardAttachment.CARD_TYPE_CONTACT ? context.getString(R.string
                .friend_card) : context.getString(R.string.team_card);
        txtCardContent.setText(content);
    }

    @Override
    protected int leftBackground() {
        // Both bubble backgrounds come from the global UIKit options rather than from this holder.
        return UIKitImpl.getOptions().cardLeftBackground;
    }

    @Override
    protected int rightBackground() {
        return UIKitImpl.getOptions().cardRightBackground;
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_message_item_card;
    }
}
