/*
 * Shows a reply message as the sender nick, the quoted text and the reply text, with a dotted line
 * under them. bindContentView fills all three TextViews through MoonUtil, which renders emoji. It
 * then measures them and sizes the dotted line to the widest one. The order matters, because the
 * widths depend on the text just set.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.style.ImageSpan;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.avchatkit.common.util.ScreenUtil;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.widget.DotDotDotView;

public class MessageViewHolderSingleReply extends MessageViewHolderBase {

    protected ViewGroup singleReplyItem;
    protected TextView replyNick;
    protected TextView replyQuote;
    protected TextView replyContent;
    protected DotDotDotView replyLine;

    public MessageViewHolderSingleReply(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_single_reply;
    }

    @Override
    protected void inflateContentView() {
        singleReplyItem = (ViewGroup) findViewById(R.id.single_reply_item);
        replyNick = (TextView) findViewById(R.id.tv_reply_nick);
        replyQuote = (TextView) findViewById(R.id.tv_reply_quote);
        replyContent = (TextView) findViewById(R.id.tv_reply_content);
        replyLine = (DotDotDotView) findViewById(R.id.tv_reply_line);
    }


    /**
     * When the holder's flag is not set, the content gets a bottom margin of 10 dp and a top
     * margin of 5 dp, both converted to pixels.
     */
    @Override
    protected void initContentLayoutParams(BaseViewHolder holder) {
        if (!holder.isFlag()) {
            updateContentLayoutBottomParam(ScreenUtil.dip2px(10));
            updateContentLayoutTopParam(ScreenUtil.dip2px(5));
        }
    }

    // size the dotted line to the widest of the three text views
    private void updateDotViewParams() {
        // measure(0, 0) passes an UNSPECIFIED spec of size 0, so each view reports its natural
        // unwrapped width rather than one bounded by its parent.
        singleReplyItem.measure(0, 0);
        replyNick.measure(0, 0);
        replyContent.measure(0, 0);
        replyQuote.measure(0, 0);

        int replyNickWidth = replyNick.getMeasuredWidth();
        int replyContentWidth = replyContent.getMeasuredWidth();
        int replyQuoteWidth = replyQuote.getMeasuredWidth();
        int dotWidth = Math.max(Math.max(replyNickWidth, replyContentWidth), replyQuoteWidth);

        // The cast requires the dotted line's parent to be a RelativeLayout.
        RelativeLayout.LayoutParams replyLineParams = (RelativeLayout.LayoutParams) replyLine.getLayoutParams();
        replyLineParams.width = dotWidth;
        replyLine.setLayoutParams(replyLineParams);
    }


    @Override
    protected void bindContentView() {
        SingleReplyAttachment attachment = (SingleReplyAttachment) message.getAttachment();
        // The nick is built by inserting the quoted sender's name into the quote_msg_nick format
        // string.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyNick, String.format(context.getResources().getString(R.string.quote_msg_nick),
                attachment.getQuoteName()), ImageSpan.ALIGN_BOTTOM);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyQuote, attachment.getQuoteMessage(), ImageSpan.ALIGN_BOTTOM);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyContent, attachment.getReplyMessage(), ImageSpan.ALIGN_BOTTOM);
        // Must run after the three texts are set, since their measured widths decide the line
        // width.
        updateDotViewParams();
    }
}
