/*
 * Binds one search-result row: convert finds the row's views and refresh fills them from a
 * ContactItem2, leaving other item types untouched. The name comes from the base holder's
 * spannable helper with the adapter's search source. The contact type picks one of three avatar
 * layouts: a team avatar in mTeamHead, or mSingleHead plus the foreground overlay holding either a
 * fixed phone picture or the account's loaded avatar.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;

/**
 * 搜索展示联系人或群组
 */

public class ContactSearchViewHolder extends RecyclerViewHolder<RecyclerAdapter, BaseViewHolder, ContactItem> {
    private TextView mNameTextView;

    private HeadImageView mSingleHead;

    private ImageView mTeamHead;

    /**
     * Shown only together with mSingleHead and hidden for team rows.
     */
    private View mForeground;

    private ContactPickAdapter mAdapter;


    public ContactSearchViewHolder(RecyclerAdapter adapter) {
        super(adapter);
        // Unchecked cast: the adapter must be a ContactPickAdapter or construction throws
        // ClassCastException, and refresh needs it to be non-null.
        this.mAdapter = (ContactPickAdapter) adapter;
    }

    @Override
    public void convert(final BaseViewHolder holder, final ContactItem data, final int position, boolean isScrolling) {
        inflate(holder);
        refresh(data, position);
    }

    public void inflate(BaseViewHolder holder) {
        mNameTextView = (TextView) holder.findView(R.id.textViewName);
        mSingleHead = (HeadImageView) holder.findView(R.id.imageViewHeader);
        mTeamHead = (ImageView) holder.findView(R.id.contacts_item_head);
        mForeground = holder.findView(R.id.foreground);

    }

    public void refresh(final ContactItem item, final int position) {
        if (item instanceof ContactItem2) {
            ContactItem2 contactItem2 = (ContactItem2) item;
            // Unlike the pick holders, there is no null check on the adapter here and no team-name
            // helper.
            String search = mAdapter.getSearchSource();
            CharSequence name = getSpannableString(contactItem2.getContact().getDisplayName(), search);
            mNameTextView.setText(name);
            // Each branch sets the visibility of all three views, so a recycled row switches fully
            // between the team, type 5 and account layouts.
            if (contactItem2.getContact().getContactType() == 2) {
                //群head
                AvatarLoader.getInstance().loadTeamAvatar(mTeamHead, contactItem2.getContact().getContactId(), 4);
                mTeamHead.setVisibility(View.VISIBLE);
                mSingleHead.setVisibility(View.GONE);
                mForeground.setVisibility(View.GONE);
            } else if (contactItem2.getContact().getContactType() == 5) {
                //手机联系人
                mTeamHead.setVisibility(View.GONE);
                mSingleHead.setVisibility(View.VISIBLE);
                mForeground.setVisibility(View.VISIBLE);
                // A fixed drawable is used instead of a load, so no contact ID is read for type 5.
                mSingleHead.setImageResource(R.drawable.phone_contact_default_avatar);
            } else {
                //用户head
                mSingleHead.loadAccountAvatar(contactItem2.getContact().getContactId());
                mTeamHead.setVisibility(View.GONE);
                mSingleHead.setVisibility(View.VISIBLE);
                mForeground.setVisibility(View.VISIBLE);
            }
        }
    }
}
