package com.jalvivio.messenger.uikit.business.ait.selector.adapter;

import android.support.v7.widget.RecyclerView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.ait.selector.holder.AitAllViewHolder;
import com.jalvivio.messenger.uikit.business.ait.selector.holder.FooViewHolder;
import com.jalvivio.messenger.uikit.business.ait.selector.holder.TeamMemberViewHolder;
import com.jalvivio.messenger.uikit.business.ait.selector.model.SelectableItem;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.MultiItemAdapter;

import java.util.List;

/**
 * The @ member picker's rows: members, the "everyone" row and the top and bottom spacers, by
 * SelectableItem type.
 */
public class MemberAdapter extends MultiItemAdapter<SelectableItem> {

    public MemberAdapter(RecyclerView recyclerView, List<SelectableItem> data) {
        super(recyclerView, data);
        addItemType(2, R.layout.nim_ait_contact_item, TeamMemberViewHolder.class);
        addItemType(3, R.layout.nim_ait_contact_item, AitAllViewHolder.class);
        addItemType(4, R.layout.nim_ait_contact_space, FooViewHolder.class);
        addItemType(5, R.layout.nim_ait_contact_space, FooViewHolder.class);
    }

    @Override
    protected int getViewType(SelectableItem item) {
        return item.getType();
    }

    @Override
    protected String getItemKey(SelectableItem item) {
        return item.getType() + "#" + item.getModel();
    }

    /** Once a member is picked, more may be added: the rows take the multiple-pick look. */
    public boolean isMultiple() {
        for (SelectableItem item : getData()) {
            if (item.isChecked()) {
                return true;
            }
        }
        return false;
    }
}
