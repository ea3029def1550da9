/*
 * Base row holder for the mention picker. convert first runs inflate, which looks up the avatar
 * and name views and picks the row background from the adapter's selection mode. It then passes
 * the wrapped team member to refresh, which subclasses override to fill those views. Only after
 * that does it store the item in data.
 */
package com.jalvivio.messenger.uikit.business.ait.selector.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.ait.selector.adapter.MemberAdapter;
import com.jalvivio.messenger.uikit.business.ait.selector.model.SelectableItem;
import com.jalvivio.messenger.uikit.common.ui.imageview.AitHeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.MultiItemAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nimlib.sdk.team.model.TeamMember;

public class AitBaseViewHolder extends RecyclerViewHolder<MultiItemAdapter, BaseViewHolder, SelectableItem<TeamMember>> {

    protected AitHeadImageView headImageView;

    protected TextView nameTextView;

    /**
     * Last item bound to this holder; it is assigned after refresh, so during refresh it still
     * holds the previously bound item, or null on first use.
     */
    protected SelectableItem<TeamMember> data;

    public AitBaseViewHolder(MultiItemAdapter adapter) {
        super(adapter);
    }
    @Override
    public void convert(BaseViewHolder holder, SelectableItem<TeamMember> data, int position, boolean isScrolling) {
        inflate(holder);

        refresh(data.getModel());
        this.data = data;
    }

    /**
     * Empty here; subclasses fill headImageView and nameTextView, which inflate has already set
     * for the current row.
     */
    public void refresh(TeamMember item) {
    }

    public void inflate(BaseViewHolder holder) {
        headImageView = (AitHeadImageView) holder.findView(R.id.imageViewHeader);
        nameTextView = (TextView) holder.findView(R.id.textViewName);

        // The cast means this holder only works under a MemberAdapter; multiple-selection mode
        // gets one background drawable and single mode the other.
        MemberAdapter memberAdapter = (MemberAdapter) getAdapter();
        holder.convertView.setBackgroundResource(memberAdapter.isMultiple() ? R.drawable.shape_radius : R.drawable.ait_select_item_bg);
    }
}
