/*
 * Binds a label row in the picking list: convert finds the icon and name views, then refresh shows
 * the item's text and, when it has one, its icon as the view background.
 */
package com.netease.nim.uikit.business.contact.pick.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

public class LabelViewHolder extends RecyclerViewHolder<BaseQuickAdapter, BaseViewHolder, AbsContactItem> {
    private ImageView labelIcon;
    private TextView nameTextView;


    public LabelViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder, AbsContactItem data, int position, boolean isScrolling) {
        inflate(holder);
        refresh(data);
    }

    public void inflate(BaseViewHolder holder) {
        this.labelIcon = (ImageView) holder.getView(R.id.label_icon);
        this.nameTextView = (TextView) holder.getView(R.id.tv_nickname);
    }


    public void refresh(AbsContactItem data) {

        // Cast without a check, so this holder may only be bound to LabelItem data; any other item
        // throws ClassCastException.
        LabelItem labelItem = (LabelItem) data;
        // 是否有图标显示
        int icon = labelItem.getLabRes();
        // A resource id of 0 or below means no icon, and the view is set to GONE so it takes no
        // space in the row.
        if (icon > 0) {
            labelIcon.setBackgroundResource(icon);
            labelIcon.setVisibility(View.VISIBLE);
        } else {
            labelIcon.setVisibility(View.GONE);
        }

        this.nameTextView.setText(labelItem.getText());

    }
}
