package com.jalvivio.messenger.uikit.business.recent.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.MultiStatusBar;

/**
 * Multi-port status row. Its observers are registered on inflate and must be removed in release.
 */
public class MessageViewHolderMulti extends SessionViewHolderBase{
  private MultiStatusBar multiStatusBar;

    public MessageViewHolderMulti(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void refresh(BaseViewHolder holder, Object item, int position) {
        super.refresh(holder, item, position);
    }

    @Override
    protected void inflate(BaseViewHolder holder, Object item) {
        super.inflate(holder, item);
       MultiStatusBar bar = (MultiStatusBar) holder.findView(R.id.multi_status_bar);
       // The registration lasts until release() passes false. Without that call, the bar keeps
       // listening. The row is bound again on each change of the list: a bar registers once.
       if (bar != multiStatusBar) {
           release();
           multiStatusBar = bar;
           multiStatusBar.registerObservers(true);
       }
      holder.addChildClickViewId(R.id.multiport_notify_bar);
    }

    @Override
    public void release() {
        // Null when inflate never ran for this holder.
        if(multiStatusBar != null) {
            multiStatusBar.registerObservers(false);
        }
    }
}
