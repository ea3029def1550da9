/*
 * Binds a label row: convert finds the icon and name views, and refresh fills them from the item,
 * which it casts to LabelItem.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/**
 * 通讯录展示标签项
 */

public class LabelViewHolder extends RecyclerViewHolder<RecyclerAdapter,BaseViewHolder,ContactItem> {
    private ImageView labelIcon;
    private TextView nameTextView;

    public LabelViewHolder(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void convert(BaseViewHolder holder,final ContactItem data, final int position, boolean isScrolling) {
        inflate(holder);
        // Unlike the contact holders, position and isScrolling are not used.
        refresh(data);
    }

    public void inflate(BaseViewHolder holder) {
        labelIcon=(ImageView)holder.findView(R.id.label_icon);
        nameTextView=(TextView)holder.findView(R.id.tv_nickname);
    }

    public void refresh(final ContactItem item) {
        // Precondition: only LabelItem data may reach this holder, or this cast throws
        // ClassCastException.
        LabelItem labelItem = (LabelItem) item;
        int resId = labelItem.getLabRes();
        // A resource ID of 0 or below means no icon, and GONE removes the view from the layout.
        if (resId > 0) {
            // Set as the view's background, not as its image content.
            labelIcon.setBackgroundResource(resId);
            labelIcon.setVisibility(View.VISIBLE);
        } else {
            labelIcon.setVisibility(View.GONE);
        }
        nameTextView.setText(labelItem.getText());
    }

}
