/*
 * Binds a recent-session row that shows an alienation bar. inflate looks up the bar view, and each
 * refresh pushes the session's unread tips, latest message and message time into it. inflate must
 * run before refresh, because refresh writes into mBar.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.recent.adapter.RecentContactAdapter;
import com.jalvivio.messenger.uikit.business.recent.model.RecentDisplayInfo;
import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.business.recent.view.RecentAlienationBar;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

/**
 * 最近会话界面 - 留言条
 */
public class MessageViewHolderAlienationBar extends SessionViewHolderBase
{
    private RecentAlienationBar mBar;

    private RecentContactAdapter mAdapt;

    public MessageViewHolderAlienationBar(RecyclerAdapter adapter) {
        super(adapter);

        // The constructor needs a RecentContactAdapter; any other RecyclerAdapter fails this cast.
        mAdapt = (RecentContactAdapter)adapter;
    }

    @Override
    protected void refresh(BaseViewHolder holder, Object item, int position) {
        super.refresh(holder, item, position);
        // Reads from the adapter's list by position, not from the item argument. The entry must be
        // a RecentNode whose session item is a RecentDisplayInfo, or the casts fail.
        RecentNode nd = (RecentNode)mAdapt.getData().get(position);
        final RecentDisplayInfo recentContact = (RecentDisplayInfo)nd.getSessionItem();

        // 未读数
        mBar.setUnreadCount(recentContact.getUnReadTips());

        // 最近消息和时间
        mBar.setSenderAndTime(recentContact.getRecentMsg(), recentContact.getMsgTime());
    }

    @Override
    protected void inflate(BaseViewHolder holder, Object item) {
        super.inflate(holder, item);

        mBar = holder.itemView.findViewById(R.id.alienation_bar);
    }
}
