/*
 * Renders one message-search result row. inflate binds the row's views once, and refresh fills
 * them from a MsgSearchItem: its ISearch supplies the contact, display name, star flag and query,
 * and its MsgIndexRecord supplies the session type, match count and message text. One-to-one
 * sessions pick an avatar through isActivateAccount, which consults the friend cache, the user
 * info provider and the phone recommend cache; team sessions load a team avatar. A record with
 * several matches shows a count, and a single match shows its text with the query in red through
 * displayMsg.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.MsgSearchItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ISearch;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;
import com.netease.nim.uikit.impl.cache.FriendDataCache;
import com.netease.nim.uikit.impl.cache.PhoneRecommendDataCache;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public class MsgSearchHolder extends AbsContactViewHolder<MsgSearchItem> {

    private static final String TAG = "MsgSearchHolder";

    protected RelativeLayout headLayout;
    protected View divideLine;
    protected ImageView head;
    protected TextView name;
    protected TextView desc;
    private View imgOvercover;

    protected ImageView starContact;

    protected ImageView bulletContact;

    protected ContactDataAdapter mAdapter;
    protected int mPosition;

    // query data
    protected String query;

    /**
     * Returns true for friends with no further lookup. For other accounts it reads the mobile
     * number from the user info (cast to NimUserInfo) and removes every dash, e.g. "138-0000-0000"
     * becomes "13800000000". It returns false only when the phone recommend cache holds at least
     * one contact for that stripped number; an empty mobile keeps the default true.
     */
    private static boolean isActivateAccount(String account) {

        boolean isAccountActivate = true;
        if (!FriendDataCache.getInstance().isMyFriend(account)) {
            String phoneNumber = ((NimUserInfo) NimUIKit.getUserInfoProvider().getUserInfo(account)).getMobile();
            if (!TextUtils.isEmpty(phoneNumber)) {
                if (phoneNumber.contains("-"))
                    phoneNumber = phoneNumber.replace("-", "");

                List<PhoneContactModel> phoneContactModels = PhoneRecommendDataCache.getInstance().getPhoneContactByNumber(phoneNumber);
                if (phoneContactModels != null && phoneContactModels.size() != 0)
                    isAccountActivate = false;
            }

        }

        return isAccountActivate;
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_msg_item, null);
        this.headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        this.head = (ImageView) view.findViewById(R.id.contacts_item_head);
        this.imgOvercover = view.findViewById(R.id.img_overcover);
        this.name = (TextView) view.findViewById(R.id.contacts_item_name);
        this.desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        // desc is always shown in this row, since refresh always writes either a count or a
        // message into it.
        desc.setVisibility(View.VISIBLE);

        this.bulletContact = (ImageView) view.findViewById(R.id.contacts_item_bullet);
        this.starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, MsgSearchItem item) {
        ISearch searchContact = item.getSearchContact();
        MsgIndexRecord record = item.getRecord();
        this.mAdapter = adapter;
        this.mPosition = position;

        // query data
        query = searchContact.getQuery().text;
        // Each branch sets the bullet and overlay visibility explicitly, so values left by an item
        // bound earlier to this holder do not carry over.
        if (record.getSessionType() == SessionTypeEnum.P2P) {
            if (isActivateAccount(searchContact.getContactId())) {
                AvatarImageLoader.getInstance().loadP2PAvatar(head, searchContact.getContactId());
                bulletContact.setVisibility(View.VISIBLE);
            } else {
                // A non-friend account matched to a phone contact gets the fixed phone-contact
                // avatar and no bullet.
                head.setImageResource(R.drawable.phone_contact_avatar);
                bulletContact.setVisibility(View.GONE);
            }
            imgOvercover.setVisibility(View.VISIBLE);
        } else {
            AvatarImageLoader.getInstance().loadTeamAvatar(head, searchContact.getContactId());
            imgOvercover.setVisibility(View.GONE);
            bulletContact.setVisibility(View.VISIBLE);
        }
        name.setText(searchContact.getDisplayName());
        if (searchContact.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }

        // With more than one match the row shows only a count, e.g. 3 gives "3条相关聊天记录", instead of
        // any message text.
        if (record.getCount() > 1) {
            desc.setText(String.format("%d条相关聊天记录", record.getCount()));
        } else {
            displayMsg(query, record);
        }
    }

    /**
     * Highlights only the first, case-sensitive occurrence of query. For text "see you at noon"
     * and query "you", startKey is 4 and endKey 7, so characters 4 to 6 turn red. When the query
     * is absent, indexOf gives -1 and the text is shown unstyled.
     */
    private void displayMsg(String query, MsgIndexRecord record) {
        String text = record.getText();
        SpannableStringBuilder searchSensitive = new SpannableStringBuilder(text);
        int startKey = text.indexOf(query);
        int endKey = startKey + query.length();
        if (startKey >= 0) {
            searchSensitive.setSpan
                    (
                            new ForegroundColorSpan(desc.getResources().getColor(R.color.red)),
                            startKey, endKey,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    );
        }

        desc.setVisibility(View.VISIBLE);
        desc.setText(searchSensitive);
    }
}
