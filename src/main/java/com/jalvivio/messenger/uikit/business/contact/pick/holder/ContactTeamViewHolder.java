/*
 * Binds one team row in the pick list: convert stores the row's BaseViewHolder and finds its
 * views, then refresh sets the background, selection mark, name and team avatar from a
 * ContactItem. The checked logic matches ContactPickViewHolder. When present, mPickAdapter
 * supplies both the checked-effect switch and the search source for the name.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;

/**
 * 搜索展示联系人或群组
 */

public class ContactTeamViewHolder extends RecyclerViewHolder<RecyclerAdapter, BaseViewHolder, ContactItem> {
    private ContactItem data;

    /**
     * Set by convert and read by refresh for itemView, so refresh needs a prior convert.
     */
    private BaseViewHolder holder;
    private ContactPickAdapter mPickAdapter;

    private ImageView head;

    private TextView nameTextView;
    private ImageView itemSelectedView;

    /**
     * mPickAdapter stays null unless the adapter is a ContactPickAdapter, and then no row gets the
     * checked background.
     */
    public ContactTeamViewHolder(RecyclerAdapter adapter) {
        super(adapter);
        if(adapter instanceof ContactPickAdapter){
            mPickAdapter = (ContactPickAdapter)adapter;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ContactItem data, final int position, boolean isScrolling) {
        this.holder=holder;
        this.data=data;
        inflate(holder);
        refresh(data, position);
    }

    public void inflate(BaseViewHolder holder) {
        head = (ImageView) holder.findView(R.id.contacts_item_head);
        nameTextView=(TextView)holder.findView(R.id.textViewName);
        itemSelectedView=(ImageView)holder.findView(R.id.contact_item_selected);
    }

    public void refresh(final ContactItem item, final int position) {
        // Example: with isChecked() true and isHasCheckedEffect() false, the row gets
        // new_chat_bg_normal while the selected mark still shows.
        int background = (item.isChecked() && mPickAdapter != null && mPickAdapter.isHasCheckedEffect()) ? R.drawable.new_chat_bg_pressed : R.drawable.new_chat_bg_normal;
        holder.itemView.setBackgroundResource(background);
        itemSelectedView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);

        if (item instanceof ContactItem2) {
            ContactItem2 contactItem2 = (ContactItem2) item;
            // Null when the adapter is not a ContactPickAdapter.
            String search = mPickAdapter != null ? mPickAdapter.getSearchSource() : null;
            // Item type 5 selects getTeamSpannableString, and any other type uses
            // getSpannableString.
            CharSequence name = (item.getItemType() == 5) ?
                    getTeamSpannableString(contactItem2.getContact().getDisplayName(), search) :
                    getSpannableString(contactItem2.getContact().getDisplayName(), search);
            nameTextView.setText(name);
            // Loaded for every ContactItem2 whatever its contact type. Non-ContactItem2 items keep
            // whatever name and avatar the reused row already had.
            AvatarLoader.getInstance().loadTeamAvatar(head, contactItem2.getContact().getContactId(), 4);
        }
    }
}
