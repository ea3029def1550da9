/*
 * Renders a favorited contact or group card and opens the matching screen when it is tapped.
 * findViews looks up the avatar, title, content and sender views. bindData then requests user info
 * for the card's id and fills those views only inside the callback, through showCardDetail, so the
 * card text appears once that callback runs. onItemClick branches on the card type: a contact card
 * opens the user profile, and any other type sends an implicit intent that carries the card id.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.contact.model.FlashIMUserInfo;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.activity.UserProfileActivity;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.business.session.extension.CardAttachment;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;

/**
 * 名片类消息（个人名片/群名片）的viewHolder
 */
public class ContactCardHolder extends BaseHolder {

    protected ImageView avatarView;

    protected TextView titleView;

    protected TextView contentView;

    protected TextView senderNameView;

    public ContactCardHolder(Context context, int position, View convertView, FavoriteProto favorite) {
        super(context, position, convertView, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        avatarView = view.findViewById(R.id.img_card_avatar);
        titleView = view.findViewById(R.id.txt_card_title);
        contentView = view.findViewById(R.id.txt_card_content);
        senderNameView = view.findViewById(R.id.tv_sender_name);
    }


    @Override
    protected void onItemClick(FavoriteProto favorite, int position) {
        super.onItemClick(favorite, position);
        // Reads the card from the holder's bound favorite field, not from the parameter. For a
        // non-contact card, the action is the app package name plus a fixed suffix, so only an
        // activity whose intent filter declares that exact action can receive it, and the card id
        // travels in the "EXTRA_ID" extra.
        if (this.favorite.getCard().getType() == CardAttachment.CARD_TYPE_CONTACT) {
            UserProfileActivity.start(context, this.favorite.getCard().getId());
        } else {
            Intent intent = new Intent();
            intent.setAction(context.getPackageName() + ".teamjoin.action");
            intent.putExtra("EXTRA_ID", this.favorite.getCard().getId());
            // An activity's filter must declare the default category to receive an implicit intent
            // started through startActivity.
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        }
    }

    /**
     * Target of the bindData callback; it fills every card view from the bound favorite plus the
     * looked-up info. The avatar is loaded by the card id and falls back to the no-picture
     * drawable.
     */
    private void showCardDetail(FlashIMUserInfo userInfo) {
        FavoriteProto.Card card = favorite.getCard();
        FileTypeUtil.loadAvatar(avatarView.getContext(), avatarView, card.getId(), R.drawable.popup_card_nopicture);
        titleView.setText(card.getName());
        String cardType = (card.getType() == CardAttachment.CARD_TYPE_CONTACT) ? context.getString(R.string.friend_card) : context.getString(R.string.team_card);

        // With user info, the content is the type label, a space and the info's LmId, so a label
        // of Card and an id of 42 give "Card 42". Without info, the content is emptied so a reused
        // view does not keep the previous card's text.
        if (userInfo != null) {
            contentView.setText(String.format("%s %s", cardType, userInfo.getLmId()));
        } else {
            contentView.setText("");
        }
        senderNameView.setText(senderName);
    }

    @Override
    public void bindData() {
        super.bindData();
        // The lookup uses the card id for both card types, and nothing in this class touches the
        // views until the callback runs.
        UserInfoHelper.fetchUserInfo(favorite.getCard().getId(), new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onUserInfoLoaded(FlashIMUserInfo userInfo) {
                showCardDetail(userInfo);
            }
        });
    }
}
