/*
 * Binds a push-notification conversation row from a PushRecentContact: the avatar by contact id,
 * the sender nickname, the content and the formatted time. Its unread badge also depends on two
 * stored preference values, not on the item alone. inflate caches the views and hides the
 * online-state and message-status views, which this row never fills. refresh fills the cached
 * views each time the row is bound.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.push.PushRecentContact;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;

/**
 * 会话列表项-推送会话
 */
public class MessageViewHolderPush extends SessionViewHolderBase<RecyclerAdapter, BaseViewHolder, PushRecentContact> {

    private static final String  TAG = "MessageViewHolderPush";

    private ImageView headView;
    private TextView tvName;
    private TextView tvContent;
    private TextView tvTime;
    private TextView tvUnread;

    public MessageViewHolderPush(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflate(BaseViewHolder holder, PushRecentContact item) {
        super.inflate(holder, item);
        headView = holder.findView(R.id.img_head);
        tvName = holder.findView(R.id.tv_nickname);
        tvContent = holder.findView(R.id.tv_message);
        tvTime = holder.findView(R.id.tv_time);
        tvUnread = holder.findView(R.id.unread_number_tip);
        holder.findView(R.id.tv_online_state).setVisibility(View.GONE);
        holder.findView(R.id.img_msg_status).setVisibility(View.GONE);
    }

    @Override
    protected void refresh(BaseViewHolder holder, PushRecentContact item, int position) {
        super.refresh(holder, item, position);
        AvatarLoader.getInstance().loadAvatar(headView, item.getContactId(), R.drawable.avator_bullet_offical);
        tvName.setText(item.getFromNick());
        tvContent.setText(item.getContent());
        tvTime.setText(TimeFormatter.formatTime(item.getTime()));
        int pushContactUnread = MessengerPrefs.getPushContactUnread();
        long lastReadPushContactTime = MessengerPrefs.getLastReadPushContactTime();
        long pushContactTime = item.getTime();
        boolean pushContactUnreadBoo = true;
        // The badge hides only when no unread count is stored and the item is no newer than the
        // last-read time. Example: a count of 0 with item time 900 and last read 1000 hides it; a
        // count of 0 with item time 1100, or any count above 0, shows it.
        if(pushContactUnread <= 0 && pushContactTime <= lastReadPushContactTime){
            pushContactUnreadBoo = false;
        }
        tvUnread.setVisibility(pushContactUnreadBoo ? View.VISIBLE : View.GONE);
    }

}
