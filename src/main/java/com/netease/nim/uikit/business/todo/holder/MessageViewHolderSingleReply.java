/*
 * Shows a reply message as three texts: the quoted sender's name filled into the quote_msg_nick
 * template, the quoted text and the reply. Each passes through MoonUtil emoji handling. Only the
 * reply text changes colour with the done state, and the content area is not registered for child
 * clicks.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.text.style.ImageSpan;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class MessageViewHolderSingleReply extends MessageViewHolderBase {

    protected TextView replyNick,replyQuote,replyContent;

    public MessageViewHolderSingleReply(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Left empty so the content area gets no holder click registration. Body taps still reach the
     * base no-op onItemClick.
     */
    @Override
    protected void addContentOnClick(BaseViewHolder adapterHelper) {
    }

    @Override
    protected void bindContentView() {
        SingleReplyAttachment item= (SingleReplyAttachment) model.getMessage().getAttachment();
        // String.format puts the quoted name into the template, and MoonUtil renders emoji as
        // bottom-aligned image spans.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyNick, String.format(context.getResources().getString(R.string.quote_msg_nick), item.getQuoteName()), ImageSpan.ALIGN_BOTTOM);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyQuote, item.getQuoteMessage(), ImageSpan.ALIGN_BOTTOM);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyContent, item.getReplyMessage(), ImageSpan.ALIGN_BOTTOM);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        replyContent.setTextColor(COLOR_STATUS_DONE);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_single_reply;
    }

    @Override
    protected void inflateContentView() {
        replyNick = findViewById(R.id.tv_reply_nick);
        replyQuote = findViewById(R.id.tv_reply_quote);
        replyContent = findViewById(R.id.tv_reply_content);
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        replyContent.setTextColor(COLOR_STATUS_TEXT_NORMAL);
    }




}
