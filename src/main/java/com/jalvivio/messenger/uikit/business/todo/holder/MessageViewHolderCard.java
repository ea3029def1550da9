/*
 * Shows a shared contact or team card in a to-do row: the avatar loaded by the card id, the card
 * name, and a title chosen by card type. In the done state the name and title are disabled, and
 * they are enabled again for normal items.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.business.todo.body.CardBody;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;

public class MessageViewHolderCard extends MessageViewHolderBase {

    protected TextView txtCardName;
    protected ImageView imgCardAvatar;
    protected TextView txtCardTitle;

    public MessageViewHolderCard(RecyclerAdapter adapter) {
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
        // The model attachment must be a CardBody for this row type.
        CardBody attachment = (CardBody) model.getAttachment();

        FileTypeUtil.loadAvatar(imgCardAvatar.getContext(), imgCardAvatar, attachment.getId());

        txtCardName.setText(attachment.getName());
        // Any card type other than the contact constant is labelled as a team card.
        txtCardTitle.setText(attachment.getCardType() == CardAttachment.CARD_TYPE_CONTACT
                ? context.getString(R.string.friend_card) : context.getString(R.string.team_card));

        // Registered on each bind so the adapter's child click listener receives taps on the card
        // body.
        holder.addChildClickViewId(R.id.rl_card_item);
    }

    @Override
    protected void addContentOnClick(BaseViewHolder holder) {
        super.addContentOnClick(holder);
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        txtCardName.setEnabled(true);
        txtCardTitle.setEnabled(true);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        txtCardName.setEnabled(false);
        txtCardTitle.setEnabled(false);
    }
}
