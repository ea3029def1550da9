/*
 * Shows a reply message in a recent-list row. It renders the quoted sender's nickname through a
 * format string, then the quoted text and the reply text, each with emoji spans aligned to the
 * bottom. After the text is set, a dotted line is sized to the widest of the three text lines.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.widget.DotDotDotView;
import com.jalvivio.messenger.uikit.core.AppContextHolder;

public class MessageViewHolderSingleReply extends MessageViewHolderBase {

    protected TextView replyNick;
    protected TextView replyQuote;
    protected ImBrowserWebLinkTextView replyContent;
    protected DotDotDotView replyLine;
    protected ViewGroup singleReplyItem;

    public MessageViewHolderSingleReply(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_single_reply;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        singleReplyItem = findViewById(R.id.single_reply_item);
        replyNick = findViewById(R.id.tv_reply_nick);
        replyQuote = findViewById(R.id.tv_reply_quote);
        replyContent = findViewById(R.id.tv_reply_content);
        replyLine = findViewById(R.id.tv_reply_line);
    }

    @Override
    protected void bindContentView() {
        // The cast assumes a SingleReplyAttachment; any other attachment type throws here.
        SingleReplyAttachment attachment = (SingleReplyAttachment) message.getAttachment();
        EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), replyNick,
                String.format(context.getResources().getString(R.string.quote_msg_nick),
                        attachment.getQuoteName()),
                ImageSpan.ALIGN_BOTTOM);
        EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), replyQuote,
                attachment.getQuoteMessage(),
                ImageSpan.ALIGN_BOTTOM);
        EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), replyContent,
                attachment.getReplyMessage(),
                ImageSpan.ALIGN_BOTTOM);

        // Must follow the three setEmojiText calls, because the widths measured inside depend on
        // the text just set.
        this.updateDotViewParams();

    }

    private void updateDotViewParams() {

        /**
         * 虚线宽度取三行文本中最宽的一行，保证与文本内容对齐
         * **/
        singleReplyItem.measure(0, 0);
        // A spec of 0 is UNSPECIFIED, so each text view reports the width its content wants rather
        // than a width limited by the row.
        replyNick.measure(0, 0);
        replyContent.measure(0, 0);
        replyQuote.measure(0, 0);

        int nameWidth = replyNick.getMeasuredWidth();
        int nickWidth = replyContent.getMeasuredWidth();
        int quoteWidth = replyQuote.getMeasuredWidth();


        if (replyLine != null) {
            // Example: a nickname of 120px, a reply of 300px and a quote of 200px give a line
            // width of 300px.
            int nameMaxWidth = Math.max(Math.max(nameWidth, nickWidth), quoteWidth);
            // The cast requires replyLine to sit in a RelativeLayout; another parent type would
            // throw.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) replyLine.getLayoutParams();
            params.width = nameMaxWidth;

            replyLine.setLayoutParams(params);
        }
    }
}
