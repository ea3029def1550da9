/*
 * Binds one contact row in a contact-picking list: convert keeps the row's holder and item, looks
 * up the header, alternate image and name views, then refresh paints them. The row background
 * shows the pressed drawable only when the item is checked and the owning PickContactAdapter
 * enables its checked effect. Contacts of type 5 show the separate image view instead of a loaded
 * buddy avatar.
 */
package com.netease.nim.uikit.business.contact.pick.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.pick.adapter.PickContactAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

public class ContactPickViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AbsContactItem> {
    private HeadImageView headImageView;
    private ImageView avatarImageView;
    private TextView nameTextView;

    private AbsContactItem data;
    private BaseViewHolder holder;
    /**
     * Stays null when the holder is built with another adapter type, which turns the checked
     * highlight off for every row.
     */
    private PickContactAdapter mAdapt;

    public ContactPickViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
        if (adapter instanceof PickContactAdapter) {
            mAdapt = (PickContactAdapter) adapter;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, AbsContactItem data, int position, boolean isScrolling) {
        // Stored before refresh runs, because refresh reads this.holder to set the row background.
        this.holder = holder;
        this.data = data;


        inflate(holder);
        refresh(data, position);
    }

    public void inflate(BaseViewHolder holder) {
        headImageView = (HeadImageView) holder.getView(R.id.imageViewHeader);
        avatarImageView = (ImageView) holder.getView(R.id.imageViewHeader_phone);
        nameTextView = (TextView) holder.getView(R.id.textViewName);
    }


    public void refresh(AbsContactItem data, int position) {

        // 判断是否显示选中效果
        int default_res;
        // Both branches set a drawable so a recycled row never keeps the previous item's
        // highlight; the null check covers holders built with a non-pick adapter.
        if (data.isChecked() && mAdapt != null && mAdapt.hasCheckedEffect()) {
            default_res = R.drawable.select_contact_bg_pressed;
        } else {
            default_res = R.drawable.select_contact_bg_normal;
        }
        holder.itemView.setBackgroundResource(default_res);

        // Reset on every bind, before either branch, so a reused row starts from the reset state
        // rather than the last contact's image.
        headImageView.resetImageView();
        // Items that are not a ContactItem still get the background change but leave the name and
        // images as they were.
        if (data instanceof ContactItem) {
            ContactItem contactItem = (ContactItem) data;
            nameTextView.setText(contactItem.getContact().getDisplayName());
            if (contactItem.getContact().getContactType() == 5) {
                headImageView.setVisibility(View.GONE);
                avatarImageView.setVisibility(View.VISIBLE);
            } else {
                headImageView.setVisibility(View.VISIBLE);
                headImageView.loadBuddyAvatar(contactItem.getContact().getContactId(), R.drawable.photo_default_in_detail);
                avatarImageView.setVisibility(View.GONE);
            }
        }
    }
}
