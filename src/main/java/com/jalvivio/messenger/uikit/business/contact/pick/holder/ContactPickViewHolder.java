/*
 * Binds one contact row in the pick list: convert keeps the row's BaseViewHolder, finds its views,
 * then refresh paints them from a ContactItem. The selection mark follows item.isChecked(), while
 * the pressed background also needs a ContactPickAdapter with its checked effect on. Only
 * ContactItem2 items get a name and avatar, with the contact type choosing between a static avatar
 * view and a loaded HeadImageView.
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

/**
 * 通讯录展示联系人或群组
 */

public class ContactPickViewHolder extends RecyclerViewHolder<RecyclerAdapter,BaseViewHolder,ContactItem>{
    private ContactItem data;

    /**
     * Kept by convert so that refresh can set the background on itemView.
     */
    private BaseViewHolder holder;
    private ContactPickAdapter mPickAdapter;

    private HeadImageView headImageView;
    private ImageView avatarImageView;
    private TextView nameTextView;
    private ImageView itemSelectedView;

    /**
     * mPickAdapter stays null unless the adapter is a ContactPickAdapter, and then no row gets the
     * checked background.
     */
    public ContactPickViewHolder(RecyclerAdapter adapter) {
        super(adapter);
        if(adapter instanceof ContactPickAdapter){
            mPickAdapter = (ContactPickAdapter)adapter;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, final ContactItem data, final int position, boolean isScrolling) {
        // Must be stored before refresh runs, or holder.itemView in refresh dereferences null.
        this.holder=holder;
        this.data=data;
        inflate(holder);
        refresh(data,position);
    }

    public void inflate(BaseViewHolder holder) {
        headImageView=(HeadImageView)holder.findView(R.id.imageViewHeader);
        avatarImageView=(ImageView)holder.findView(R.id.imageViewHeader_phone);
        nameTextView=(TextView)holder.findView(R.id.textViewName);
        itemSelectedView=(ImageView)holder.findView(R.id.contact_item_selected);
    }

    public void refresh(final ContactItem item, final int position) {
        // Example: a checked item under an adapter with the effect off still shows the mark but
        // keeps new_chat_bg_normal. Only checked, adapter present and effect on gives
        // new_chat_bg_pressed.
        int background = (item.isChecked() && mPickAdapter != null && mPickAdapter.isHasCheckedEffect()) ? R.drawable.new_chat_bg_pressed : R.drawable.new_chat_bg_normal;
        itemSelectedView.setVisibility(item.isChecked() ? View.VISIBLE : View.GONE);
        holder.itemView.setBackgroundResource(background);
        // Cleared first so a reused row never keeps an earlier avatar, even when no avatar is
        // loaded below.
        headImageView.clearImage();
        if (item instanceof ContactItem2){
            ContactItem2 contactItem2= (ContactItem2) item;
            String search = mPickAdapter != null ? mPickAdapter.getSearchSource() : null;
            // Item type 5 takes the team helper, and search is null when there is no pick adapter.
            CharSequence name = (item.getItemType() == 5) ?
                    getTeamSpannableString(contactItem2.getContact().getDisplayName(), search) :
                    getSpannableString(contactItem2.getContact().getDisplayName(), search);
            nameTextView.setText(name);
            // Contact type 5 shows avatarImageView, whose image is not set here. Every other type
            // loads the contact's avatar, with default_avatar as the fallback.
            if(contactItem2.getContact().getContactType()==5){
                headImageView.setVisibility(View.GONE);
                avatarImageView.setVisibility(View.VISIBLE);
            }else{
                headImageView.setVisibility(View.VISIBLE);
                headImageView.loadAvatarWithSize(contactItem2.getContact().getContactId(), R.drawable.default_avatar);
                avatarImageView.setVisibility(View.GONE);
            }
        }
    }
}
