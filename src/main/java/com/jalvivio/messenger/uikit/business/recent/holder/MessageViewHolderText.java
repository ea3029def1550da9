/*
 * Shows a plain text message in a recent-list row, with emoji spans and links applied by
 * EmojiSpanHelper. In team sessions the text is prefixed with the sender's team display name. The
 * time label is shown on every bind with the normal color and a mask background.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.style.ImageSpan;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.StringUtils;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.extension.RedPacketOpenedAttachment;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class MessageViewHolderText extends MessageViewHolderBase {

    protected TextView bodyTextView;

    public MessageViewHolderText(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_text;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        bodyTextView = findViewById(R.id.nim_message_item_text_body);
        holder.addChildSpannableSelectedId(R.id.nim_message_item_text_body);
    }

    @Override
    protected void bindContentView() {
        // 更新文本内容
        // 如果是群消息，显示名字
        EmojiSpanHelper.setEmojiTextAndLinks(AppContextHolder.getContext(), bodyTextView, getDisplayText(), ImageSpan.ALIGN_BOTTOM, false);
    }

    protected String getDisplayText() {
        StringBuilder showText = new StringBuilder("");
        // Opened red packet messages in a team get no sender prefix, the same as single chats.
        if (message.getSessionType() == SessionTypeEnum.Team && !(message.getAttachment() instanceof RedPacketOpenedAttachment)) {
            //群内显示名
            String defaultNickName = this.getTeamUserDisplayName(message.getSessionId(), message.getFromAccount());
            // If the helper returns the account itself as the name, the message's from-nick is
            // shown instead. Example: account a1 mapped to a1 with from-nick N gives 'N: ' before
            // the content.
            String displayNick =
                    message.getFromAccount().equals(defaultNickName) ? message.getFromNick() : defaultNickName;
            showText.append(displayNick + ": ");
        }
        return showText.append(StringUtils.normalizeNewlines(message.getContent())).toString();
    }

    private String getTeamUserDisplayName(String teamId, String account) {
        return TeamNameHelper.getTeamMemberDisplayName(teamId, account);
    }

    @Override
    protected void updateTimeParam() {
        // Overrides the base time styling: the label is made visible on every bind, with the
        // normal time color and a mask background.
        tvTime.setTextColor(tvTime.getResources().getColor(R.color.message_time_normal_color));
        tvTime.setBackgroundResource(R.drawable.time_mask_selector);
        tvTime.setVisibility(View.VISIBLE);
    }
}
