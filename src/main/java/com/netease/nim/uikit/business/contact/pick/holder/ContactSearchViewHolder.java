/*
 * Binds one search-result row while picking contacts: the display name is drawn with the current
 * search key highlighted in red, and the avatar area is chosen by contact type. Type 2 shows a
 * team avatar in its own image view and hides the single head and foreground; type 5 shows a fixed
 * drawable in the single head; any other type loads the buddy avatar. The search key is read from
 * the adapter on each bind, so a row reflects whatever key the adapter holds when it is bound.
 */
package com.netease.nim.uikit.business.contact.pick.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.query.PinYin;
import com.netease.nim.uikit.business.contact.pick.adapter.PickContactAdapter;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;

public class ContactSearchViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AbsContactItem> {
    private HeadImageView mSingleHead;
    private ImageView mTeamHead;
    private TextView mNameTextView;
    private View mForeground;
    private PickContactAdapter mAdapter;


    public ContactSearchViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
        // Cast without a check, so this holder must be built with a PickContactAdapter; any other
        // adapter throws ClassCastException here.
        this.mAdapter = (PickContactAdapter) adapter;
    }

    // 高亮
    private CharSequence getSpannableString(String sourceString, String highlightString) {
        Spannable spannable = new SpannableString(sourceString);
        // Matching is case-insensitive: both strings are lowered before the index lookup, while
        // the span is applied to the original text so its casing is kept.
        int indexOfSource = PinYin.getTargetStringIndex(sourceString.toLowerCase(), highlightString.toLowerCase());
        // An empty key or no match returns the plain text with no span.
        if (TextUtils.isEmpty(highlightString) || indexOfSource == -1) { // 非高亮项
            return spannable;
        }

        // 高亮
        spannable.setSpan(new ForegroundColorSpan(NimUIKit.getContext().getResources().getColor(R.color.high_light_red)),
                indexOfSource, indexOfSource + highlightString.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        return spannable;
    }


    @Override
    public void convert(BaseViewHolder holder, AbsContactItem data, int position, boolean isScrolling) {
        inflate(holder);
        refresh(data, position);
    }

    public void inflate(BaseViewHolder holder) {
        this.mNameTextView = (TextView) holder.getView(R.id.textViewName);
        this.mSingleHead = (HeadImageView) holder.getView(R.id.imageViewHeader);
        this.mTeamHead = (ImageView) holder.getView(R.id.contacts_item_head);
        this.mForeground = holder.getView(R.id.foreground);
    }


    public void refresh(AbsContactItem data, int position) {
        if (data instanceof ContactItem) {
            ContactItem item = (ContactItem) data;
            // 获取查询关键字
            String titleSearchSource = mAdapter.getSearchSource();

            CharSequence disPlayName = getSpannableString(item.getContact().getDisplayName(), titleSearchSource);

            mNameTextView.setText(disPlayName);
            if (item.getContact().getContactType() == 2) {
                // Each branch sets the visibility of all three views, so a recycled row never
                // keeps another contact type's layout.
                AvatarImageLoader.getInstance().loadTeamAvatar(mTeamHead, item.getContact().getContactId(), 4);
                mTeamHead.setVisibility(View.VISIBLE);
                mSingleHead.setVisibility(View.GONE);
                mForeground.setVisibility(View.GONE);
            } else {
                if (item.getContact().getContactType() == 5) {
                    mTeamHead.setVisibility(View.GONE);
                    mSingleHead.setVisibility(View.VISIBLE);
                    mForeground.setVisibility(View.VISIBLE);
                    mSingleHead.setImageResource(R.drawable.phone_contact_avatar);
                } else {
                    mSingleHead.loadBuddyAvatar(item.getContact().getContactId());
                    mTeamHead.setVisibility(View.GONE);
                    mSingleHead.setVisibility(View.VISIBLE);
                    mForeground.setVisibility(View.VISIBLE);
                }
            }
        }
    }


}
