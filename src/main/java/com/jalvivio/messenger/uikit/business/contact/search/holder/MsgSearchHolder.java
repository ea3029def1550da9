/*
 * Renders a message-search row for a contact or a team. bindData picks the avatar and bullet by
 * session type and friendship, shows the star flag, and fills the description with either a hit
 * count or the message text with the query coloured. It relies on createView having filled the
 * view fields from the message row layout. highlightQuery writes only to descText.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.contact.cache.FriendDataCache;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.MessageSearchItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public class MsgSearchHolder extends AbsContactViewHolder<MessageSearchItem> {

    protected int            position;
    protected ContactDataAdapter dataSource;

    protected RelativeLayout headLayout;
    protected ImageView      avatarImage;
    private View overcoverView;
    protected TextView       nameText;
    protected TextView       descText;
    protected ImageView      starImage;
    protected ImageView      bulletImage;

    protected String            query;

    @Override
    public void bindData(ContactDataAdapter dataAdapter, final int position, MessageSearchItem item) {
        SearchContact searchContact = item.getSearchContact();
        MsgIndexRecord record = item.getRecord();
        this.dataSource  = dataAdapter;
        this.position = position;
        this.query = searchContact.getQuery().keyword;

        // For P2P, friends get their user avatar and the bullet, and anyone else gets the default
        // phone-contact avatar without it. The overlay shows for every P2P row and is hidden for
        // teams, which always show the bullet.
        if (record.getSessionType() == SessionTypeEnum.P2P) {
            String sessionId = searchContact.getContactId();
            if (FriendDataCache.getInstance().isFriend(sessionId)) {
                AvatarLoader.getInstance().loadUserAvatar(avatarImage, searchContact.getContactId());
                bulletImage.setVisibility(View.VISIBLE);
            } else {
                avatarImage.setImageResource(R.drawable.phone_contact_default_avatar);
                bulletImage.setVisibility(View.GONE);
            }
            overcoverView.setVisibility(View.VISIBLE);
        } else {
            AvatarLoader.getInstance().loadTeamAvatar(avatarImage, searchContact.getContactId());
            overcoverView.setVisibility(View.GONE);
            bulletImage.setVisibility(View.VISIBLE);
        }

        nameText.setText(searchContact.getDisplayName());

        if (searchContact.isStarred()) {
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }

        // A count above one replaces the excerpt with a count summary, so highlightQuery runs only
        // for single-message records.
        if (record.getCount() > 1) {
            descText.setText(String.format("%d条相关聊天记录", record.getCount()));
        } else {
            this.highlightQuery(query, record);
        }
    }

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_msg_item, null);
        headLayout = view.findViewById(R.id.head_layout);
        avatarImage = view.findViewById(R.id.contacts_item_head);
        overcoverView = view.findViewById(R.id.img_overcover);
        nameText = view.findViewById(R.id.contacts_item_name);
        descText = view.findViewById(R.id.contacts_item_desc);
        descText.setVisibility(View.VISIBLE);
        bulletImage = view.findViewById(R.id.contacts_item_bullet);
        starImage = view.findViewById(R.id.contacts_item_star);

        return view;
    }

    /**
     * Colours only the first exact occurrence of query in the record text; when indexOf returns -1
     * the text is shown uncoloured. Example: in "see you at noon" the query "you" colours indices
     * 4 up to 7, end exclusive.
     */
    private void highlightQuery(String query, MsgIndexRecord record) {
        String                  msg       = record.getText();
        SpannableStringBuilder  builder   = new SpannableStringBuilder(msg);
        int                     msgStart  = msg.indexOf(query);
        int                     msgEnd    = msgStart + query.length();

        if (msgStart >= 0) {
            ForegroundColorSpan spanFore = new ForegroundColorSpan(descText.getResources().getColor(R.color.color_K));
            builder.setSpan(spanFore, msgStart, msgEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // Made visible on every bind as well as in createView, so the description's visibility
        // does not depend on createView alone.
        descText.setVisibility(View.VISIBLE);
        descText.setText(builder);
    }

}
