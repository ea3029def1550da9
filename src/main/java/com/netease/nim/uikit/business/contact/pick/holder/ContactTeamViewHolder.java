/*
 * Binds one team row in a contact-picking list: convert stores the holder and item, finds the
 * avatar and name views, then refresh sets the background, name and team avatar. As in the
 * single-contact row, the pressed background appears only for a checked item when the owning
 * PickContactAdapter has its checked effect on. The avatar is shrunk for teams with more than two
 * members, using the member list from the UIKit team provider.
 */
package com.netease.nim.uikit.business.contact.pick.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.pick.adapter.PickContactAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.List;

import smartisan.cloud.im.util.ListUtils;

public class ContactTeamViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AbsContactItem> {
    private ImageView head;
    private TextView nameTextView;

    private AbsContactItem data;
    private BaseViewHolder holder;
    /**
     * Null unless the adapter is a PickContactAdapter, in which case no checked highlight is
     * drawn.
     */
    private PickContactAdapter mAdapt;

    public ContactTeamViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
        if (adapter instanceof PickContactAdapter) {
            mAdapt = (PickContactAdapter) adapter;
        }
    }

    @Override
    public void convert(BaseViewHolder holder, AbsContactItem data, int position, boolean isScrolling) {
        // Must be set before refresh, which reads this.holder.itemView for the background.
        this.holder = holder;
        this.data = data;


        inflate(holder);
        refresh(data, position);
    }

    public void inflate(BaseViewHolder holder) {
        head = (ImageView) holder.getView(R.id.contacts_item_head);
        nameTextView = (TextView) holder.getView(R.id.textViewName);
    }


    public void refresh(AbsContactItem data, int position) {
        // 判断是否点击效果
        int default_res;
        if (data.isChecked() && mAdapt != null && mAdapt.hasCheckedEffect()) {
            default_res = R.drawable.select_contact_bg_pressed;
        } else {
            default_res = R.drawable.select_contact_bg_normal;
        }
        holder.itemView.setBackgroundResource(default_res);

        if (data instanceof ContactItem) {
            ContactItem contactItem = (ContactItem) data;
            nameTextView.setText(contactItem.getContact().getDisplayName());
            // A list that fails the isNotEmpty check below takes the 25dp branch.
            List<TeamMember> teamMemberList = NimUIKit.getTeamProvider()
                    .getTeamMemberList(contactItem.getContact().getContactId());
            // The cast assumes the head view sits in a RelativeLayout; the params are changed in
            // place before the avatar loads.
            RelativeLayout.LayoutParams layoutParamsImage = (RelativeLayout.LayoutParams) head.getLayoutParams();
            // Example: 3 members give a 20dp square, 2 members or fewer give 25dp; dip2px converts
            // each size to pixels for the current screen density.
            if (ListUtils.isNotEmpty(teamMemberList) && teamMemberList.size() > 2) {

                layoutParamsImage.width = ScreenUtil.dip2px(20);
                layoutParamsImage.height = ScreenUtil.dip2px(20);

            } else {
                layoutParamsImage.width = ScreenUtil.dip2px(25);
                layoutParamsImage.height = ScreenUtil.dip2px(25);
            }
            AvatarImageLoader.getInstance().loadTeamAvatar(head, contactItem.getContact().getContactId(), 4);
        }
    }
}
