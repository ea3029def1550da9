/*
 * Shows a contact or team card message as an avatar loaded from the card id, the card name and a
 * title string chosen from the card type. Tapping it opens the user profile only for contact
 * cards. Its name colour follows the row's done or normal state.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.activity.UserProfileActivity;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.util.media.ImageUtil;

public class MessageViewHolderCard extends MessageViewHolderBase {
    protected ImageView imgCardAvatar;
    protected TextView txtCardName;
    protected TextView txtCardTitle;

    public MessageViewHolderCard(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void addContentOnClick(BaseViewHolder helper) {
        super.addContentOnClick(helper);
    }

    @Override
    protected void bindContentView() {
        // The cast throws ClassCastException if the message carries any other attachment type.
        CardAttachment item = (CardAttachment) model.getMessage().getAttachment();
        ImageUtil.loadBuddyAvatar(imgCardAvatar.getContext(), imgCardAvatar, item.getCardID());
        txtCardName.setText(item.getCardName());
        // CARD_TYPE_CONTACT shows the friend_card string; any other type shows team_card.
        txtCardTitle.setText(item.getCardType() == CardAttachment.CARD_TYPE_CONTACT ? context.getString(R.string.friend_card) : context.getString(R.string.team_card));
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        txtCardName.setTextColor(COLOR_STATUS_DONE);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_card;
    }

    @Override
    protected void inflateContentView() {
        // These views come from nim_recent_message_item_card, which the base class inflated into
        // the content frame.
        txtCardName = (TextView) findViewById(R.id.txt_card_name);
        imgCardAvatar = findViewById(R.id.img_card_avatar);
        txtCardTitle = (TextView) findViewById(R.id.txt_card_title);
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        // The card name uses the lighter text alpha, not the name alpha the base uses for the
        // sender.
        txtCardName.setTextColor(COLOR_STATUS_TEXT_NORMAL);
    }

    @Override
    protected void onItemClick() {
        super.onItemClick();
        CardAttachment cardAttachment = (CardAttachment) model.getMessage().getAttachment();
        CardAttachment attachment = cardAttachment;
        // Only contact cards navigate, passing the card id to the profile screen; other card types
        // do nothing.
        switch (attachment.getCardType()) {
            case CardAttachment.CARD_TYPE_CONTACT:
                UserProfileActivity.start(context, attachment.getCardID());
                break;
            default:
                break;
        }

    }
}
