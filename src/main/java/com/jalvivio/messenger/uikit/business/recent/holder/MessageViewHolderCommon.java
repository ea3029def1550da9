/*
 * Binds one row of the conversation list. inflate caches the row's views and wires the tap to the
 * adapter's RecentItemClickListener. refresh fills the avatar, title, message text, time and
 * unread badge for the current item. The message text prefers the raw content of the last message
 * while the conversation has unread messages, and otherwise uses the digest from the kit's recent
 * customization. The time view itself is inherited from SessionViewHolderReply.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.recent.RecentItemClickListener;
import com.jalvivio.messenger.uikit.business.recent.adapter.RecentContactAdapter;
import com.jalvivio.messenger.uikit.business.recent.model.IMRecentContact;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表项: one conversation (avatar, title, the last message's digest, time, unread count).
 */
public class MessageViewHolderCommon extends SessionViewHolderReply<RecyclerAdapter, BaseViewHolder, IMRecentContact> {

    protected HeadImageView imgHead;
    protected TextView tvNickname;
    protected TextView tvMessage;
    protected TextView tvUnread;

    public MessageViewHolderCommon(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflate(BaseViewHolder holder, IMRecentContact item) {
        super.inflate(holder, item);
        imgHead = holder.findView(R.id.img_head);
        tvNickname = holder.findView(R.id.tv_nickname);
        tvMessage = holder.findView(R.id.tv_message);
        tvUnread = holder.findView(R.id.unread_number_tip);
        tvTime = holder.findView(R.id.tv_time);
        // A tap on the row opens the conversation through the host's callback.
        holder.convertView.setOnClickListener(v -> {
            // The callback is looked up on every tap rather than captured, so a listener set on
            // the adapter later is still reached. The adapter must be a RecentContactAdapter for
            // this cast.
            RecentItemClickListener callback = ((RecentContactAdapter) getAdapter()).getRecentCallback();
            if (callback != null) {
                callback.onRecentContactClick(v, item);
            }
        });
    }

    @Override
    public void refresh(BaseViewHolder holder, IMRecentContact item, int position) {
        super.refresh(holder, item, position);
        // Team sessions take the team avatar through AvatarLoader. Every other session type loads
        // the contact's account avatar.
        if (item.getSessionType() == SessionTypeEnum.Team) {
            AvatarLoader.getInstance().loadTeamAvatar(imgHead, item.getContactId());
        } else {
            imgHead.loadAccountAvatar(item.getContactId());
        }
        tvNickname.setText(UserInfoHelper.getSessionTitle(item.getContactId(), item.getSessionType(), true));

        String content = getLastUnreadMsgContent(item);
        // Both null and empty fall back to the digest, so an unread message without text content
        // still shows something. A null digest becomes an empty string before the emoji and link
        // spans are applied.
        if (TextUtils.isEmpty(content)) {
            content = getContent(item);
        }
        EmojiSpanHelper.setEmojiTextAndLinks(context, tvMessage, content == null ? "" : content, 0, false);

        tvTime.setText(TimeFormatter.formatTime(item.getTime()));

        int unread = item.getUnreadCount();
        // Zero or any negative count hides the badge. Above 99 the text is capped: for example, 5
        // shows "5", while 120 shows "99+".
        if (unread > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            tvUnread.setText(unread > 99 ? "99+" : String.valueOf(unread));
        } else {
            tvUnread.setVisibility(View.GONE);
        }
    }

    /** The conversation's digest, as the kit's recent customization words it. */
    protected String getContent(RecentContact recent) {
        return UIKitImpl.getRecentCustomization().getDigest(recent);
    }

    /** The last message of the conversation while some of it is unread, else null. */
    protected IMMessage getLastUnreadMsg(RecentContact recent) {
        // Only an IMRecentContact carries a message here. A read conversation returns null even
        // when it has a last message, which sends refresh to the digest.
        if (recent instanceof IMRecentContact && recent.getUnreadCount() > 0) {
            return ((IMRecentContact) recent).getMessage();
        }
        return null;
    }

    protected String getLastUnreadMsgContent(IMRecentContact recent) {
        IMMessage message = getLastUnreadMsg(recent);
        return message == null ? null : message.getContent();
    }

    @Override
    protected void updateTimeParam() {
        // The time is always shown, in the normal time colour, for this row type.
        tvTime.setTextColor(tvTime.getResources().getColor(R.color.message_time_normal_color));
        tvTime.setVisibility(View.VISIBLE);
    }
}
