/*
 * Binds a contact or team business-card favorite: the avatar, name and type come from the
 * favorite's card, and the ID line comes from a user profile fetched for the card id through a
 * callback. A tap opens a user profile for contact cards; any other card type fires an implicit
 * intent that carries the card id.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.activity.UserProfileActivity;
import com.netease.nim.uikit.business.session.extension.CardAttachment;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nim.uikit.common.util.media.ImageUtil;
import com.netease.nim.uikit.impl.database.BulletUserProfile;

public class FavoriteViewHolderCard extends FavoriteViewHolderBase {
    protected ImageView imgCardAvatar;
    protected TextView txtCardName;
    protected TextView txtBulletID;
    protected TextView txtCardType;
    protected TextView txtSenderName;

    public FavoriteViewHolderCard(Context context, int position, View convertView, FavoriteProto favoriteProto) {
        super(context, position, convertView, favoriteProto);
    }

    /**
     * Fills every card view at once; it runs from the profile callback, so the ID line and the
     * other fields appear together.
     */
    private void updpateCardInfo(final BulletUserProfile profile) {
        FavoriteProto.Card cardAttachment = favoriteProto.getCard();
        ImageUtil.loadBuddyAvatar(imgCardAvatar.getContext(), imgCardAvatar, cardAttachment.getId(), R.drawable.popup_card_nopicture);
        txtCardName.setText(cardAttachment.getName());
        txtBulletID.setText(profile.getLmId());
        // Any card type other than the contact type is labelled as a team card.
        txtCardType.setText(cardAttachment.getType() == CardAttachment.CARD_TYPE_CONTACT ? context.getString(R.string.friend_card) : context.getString(R.string.team_card));
        txtSenderName.setText(senderName);
    }

    /**
     * 初始化ViewHolder，只会运行一次，用于初始化convertView的view，包括给view 设置相对ViewHolder固定的属性。
     */
    @Override
    protected void initView() {
        super.initView();
        imgCardAvatar = (ImageView) convertView.findViewById(R.id.img_card_avatar);
        txtCardName = (TextView) convertView.findViewById(R.id.txt_card_title);
        txtBulletID = (TextView) convertView.findViewById(R.id.txt_card_content);
        txtCardType = (TextView) convertView.findViewById(R.id.txt_card_type);
        txtSenderName = (TextView) convertView.findViewById(R.id.tv_sender_name);
    }

    @Override
    protected void onItemClick(FavoriteProto proto, int position) {
        super.onItemClick(proto, position);
        // This reads the holder's favoriteProto field rather than the proto parameter.
        if (favoriteProto.getCard().getType() == CardAttachment.CARD_TYPE_CONTACT) {
            UserProfileActivity.start(context, favoriteProto.getCard().getId());
        } else {
            // An implicit intent with a fixed action, the default category and the card id under
            // EXTRA_ID, started from the holder's context.
            Intent intent = new Intent();
            intent.setAction("com.jalvivio.messenger.teamjoin.action");
            intent.putExtra("EXTRA_ID", favoriteProto.getCard().getId());
            intent.addCategory(Intent.CATEGORY_DEFAULT);
            context.startActivity(intent);
        }
    }

    @Override
    public void updateData() {
        super.updateData();
        // super.updateData runs first so senderName is ready before the callback sets it on the
        // sender view.
        UserInfoHelper.getUserInfo(favoriteProto.getCard().getId(), new UserInfoHelper.UserInfoCallback() {
            @Override
            public void onInfoResponse(BulletUserProfile profile) {
                updpateCardInfo(profile);
            }
        });
    }
}
