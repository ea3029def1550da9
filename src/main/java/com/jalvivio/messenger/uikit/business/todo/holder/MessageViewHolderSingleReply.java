/*
 * Renders a quoted-reply attachment as three emoji-aware lines: the quoted user's nickname, the
 * quoted message and the reply. The item has no content click of its own, because
 * addContentOnClick is overridden with an empty body. Its status methods enable or disable the
 * nickname and reply lines.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.todo.body.QuoteBody;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.core.UIKit;

public class MessageViewHolderSingleReply extends MessageViewHolderBase {
    protected TextView replyNick;
    protected TextView replyQuote;
    protected TextView replyContent;

    public MessageViewHolderSingleReply(RecyclerAdapter adapter) {
        super(adapter);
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
    protected void bindContentView() {
        QuoteBody actionBody = (QuoteBody) model.getAttachment();
        // The nickname is inserted into the quote_msg_nick string template with String.format
        // before emoji spans are applied.
        String replayNickText = String.format(context.getResources().getString(R.string.quote_msg_nick), actionBody.getUserName());
        EmojiSpanHelper.setEmojiText(UIKit.getContext(), replyNick, replayNickText, 0);
        EmojiSpanHelper.setEmojiText(UIKit.getContext(), replyQuote, actionBody.getMessage(), 0);
        EmojiSpanHelper.setEmojiText(UIKit.getContext(), replyContent, actionBody.getReplyMessage(), 0);
    }

    /**
     * The empty body replaces whatever click registration the base performs for the content area.
     */
    @Override
    protected void addContentOnClick(BaseViewHolder holder) {

    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        replyNick.setEnabled(true);
        replyContent.setEnabled(true);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        replyNick.setEnabled(false);
        replyContent.setEnabled(false);
    }
}
