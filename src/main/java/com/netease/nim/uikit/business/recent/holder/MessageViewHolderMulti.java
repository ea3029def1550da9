/*
 * Session list item that adds a MultiStatusBar to the base holder's line handling. It relies on
 * the base convert order, inflate then refresh.
 */
package com.netease.nim.uikit.business.recent.holder;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.widget.MultiStatusBar;

public class MessageViewHolderMulti extends SessionViewHolderBase {
    private MultiStatusBar multiStatusBar;

    public MessageViewHolderMulti(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflate(BaseViewHolder holder, Object session) {
        // The super call must come first so the base can find the top and bottom lines before this
        // holder adds its status bar.
        super.inflate(holder, session);
        this.multiStatusBar = (MultiStatusBar) holder.getView(R.id.multi_status_bar);
        // Observers are registered with true on every inflate call.
        multiStatusBar.registerObservers(true);
    }

    @Override
    protected void refresh(BaseViewHolder holder, Object session, int index){
        // Only delegates; the base refresh calls updateLine, which this class overrides to do
        // nothing.
        super.refresh(holder, session, index);
    }

    // separator lines are left untouched for this item
    @Override
    protected void updateLine(int index) {
    }
}
