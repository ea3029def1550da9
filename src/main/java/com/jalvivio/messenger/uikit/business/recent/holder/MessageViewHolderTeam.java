/*
 * Builds the preview text of a team conversation row by putting the sender in front of the text.
 * getContent prefixes the digest from the recent customization, and getLastUnreadMsgContent
 * prefixes the base class's unread-message text. Both use getPrefix, which takes the sender from
 * the last unread message if there is one, else from the recent contact. getPrefix then turns that
 * account into a team display name, a 'me' label or nothing.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.recent.model.IMRecentContact;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.sdk.msg.attachment.NotificationAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

/**
 * 会话列表项-群消息
 */
public class MessageViewHolderTeam extends MessageViewHolderCommon {

    public MessageViewHolderTeam(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    public void inflate(BaseViewHolder holder, IMRecentContact item) {
        super.inflate(holder, item);
    }

    @Override
    public void refresh(BaseViewHolder holder, IMRecentContact item, int position) {
        super.refresh(holder, item, position);
    }

    @Override
    protected String getContent(RecentContact recent) {
        String prefix = "";
        String defaultContent = UIKitImpl.getRecentCustomization().getDigest(recent);

        // An opened red packet digest is returned with no sender prefix.
        if(recent.getAttachment() != null && recent.getAttachment() instanceof RedPacketOpenedAttachment) {
            return defaultContent;
        }
        prefix = this.getPrefix(recent);
        // A null digest is returned as is, and a digest that already starts with the prefix is not
        // prefixed again. An empty prefix leaves the digest unchanged, since every string starts
        // with the empty string.
        return (defaultContent != null && !defaultContent.startsWith(prefix)) ? prefix + defaultContent : defaultContent;
    }

    private String getPrefix(RecentContact recent) {
        String prefix;
        IMMessage lastMsg = super.getLastUnreadMsg(recent);
        String fromAccount;
        if(lastMsg != null ) {
            fromAccount = lastMsg.getFromAccount();
        }else{
            fromAccount = recent.getFromAccount();
        }
        // 显示昵称
        if (!TextUtils.isEmpty(fromAccount) && !fromAccount.equals(AppContextHolder.getAccount())
                && !(recent.getAttachment() instanceof NotificationAttachment)
                && !(recent.getAttachment() instanceof SingleReplyAttachment)) {
            //群内显示名
            String defaultNickName = this.getTeamUserDisplayName(recent.getContactId(), fromAccount);
            // If the display name is the default nickname string, or equals the account itself,
            // the recent contact's from-nick is used instead. Example: account a1 with display
            // name a1 and from-nick N gives 'N: '.
            prefix = TextUtils.equals(defaultNickName, context.getResources().getString(R.string.default_nick_name)) ? recent.getFromNick() + ": " : ((fromAccount.equals(defaultNickName) ? recent.getFromNick() : defaultNickName) + ": ");
            // 前缀, 我： or xxx：
        } else if (!TextUtils.isEmpty(fromAccount) && fromAccount.equals(AppContextHolder.getAccount())  // 是自己，前缀一定是：“我：”
                && recent.getMsgType() != MsgTypeEnum.tip && recent.getMsgType() != MsgTypeEnum.notification) {
            // Own messages get the 'me' label unless they are tips or notifications; those, and
            // messages with no sender, get no prefix.
            prefix = context.getResources().getString(R.string.me) + ": ";
        } else {
            prefix = "";
        }
        return prefix;
    }

    @Override
    protected String getLastUnreadMsgContent(IMRecentContact recent) {
        String msg = super.getLastUnreadMsgContent(recent);
        if(TextUtils.isEmpty(msg)) {
            return null;
        }
        // Unlike getContent, this adds the prefix without checking whether the text already starts
        // with it.
        return this.getPrefix(recent) + msg;
    }

    private String getTeamUserDisplayName(String teamId, String account) {

        return TeamNameHelper.getTeamMemberDisplayName(teamId, account);
    }
}
