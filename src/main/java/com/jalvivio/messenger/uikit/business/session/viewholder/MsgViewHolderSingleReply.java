/*
 * Renders a reply message: the reply's own text in a link-aware body view, plus a quoted block
 * with the quoted sender's name and quoted text, all read from the message's
 * SingleReplyAttachment. inflateContentView caches the child views that bindContentView later
 * fills, so it must run first. Colors and the quote-flag image follow whether the message was
 * received or sent. The content's top margin shrinks when no nickname row is shown.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.session.extension.SingleReplyAttachment;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.jalvivio.messenger.uikit.app.AppContextHolder;

/**
 * 单条回复:消息内容,下方显示引用的消息
 */

public class MsgViewHolderSingleReply extends MsgViewHolderBase {
    /** The top margin of the content under a nickname row, as the text bubble's top padding. */
    private static final int OFFSET_TOP = ScreenUtil.dpToPx(11.0F);

    /**
     * Shows the reply text from the attachment, not message.getContent().
     */
    protected ImBrowserWebLinkTextView bodyTextView;
    private TextView replyNameTextView;
    private TextView replyContentTextView;
    private ImageView replyImage;
    protected View single_reply_item ;
    /**
     * Its background color is set per direction in layoutDirection.
     */
    private View dotView;

    public MsgViewHolderSingleReply(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.single_reply_item;
    }

    @Override
    protected void inflateContentView() {
        single_reply_item = findViewById(R.id.single_reply_item);
        bodyTextView = findViewById(R.id.message_item_text_body);
        replyNameTextView = findViewById(R.id.reply_name);
        replyContentTextView = findViewById(R.id.reply_content);
        dotView = findViewById(R.id.dot_view);
        replyImage = findViewById(R.id.img_reply_flag);
    }

    @Override
    protected void bindContentView() {
        // LinkMovementMethod makes link spans in the body react to taps; setParentView hands the
        // bubble container to the link view.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setParentView(contentContainer);
        // The cast requires the attachment to be a SingleReplyAttachment; any other attachment
        // type throws ClassCastException here.
        SingleReplyAttachment singleReplyAttachment = (SingleReplyAttachment) message.getAttachment();
        // Body text comes from getReplyMessage, with emoji rendered as spans.
        EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), bodyTextView, singleReplyAttachment.getReplyMessage(), 0);
        // Runs on every bind; both of its branches set the same colors and flag image, so
        // rebinding to the other direction overwrites all of them.
        layoutDirection();
    }

    /**
     * Besides colors, this also sets the top margin and fills the quoted name and text; it reads
     * message and context, so it only works once a message is bound.
     */
    private void layoutDirection() {
        if (isReceivedMessage()) {
            replyImage.setBackgroundResource(R.drawable.referencetoreplay_left_gray);
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.color_A));
            bodyTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.message_link_text_color_receive));
            replyNameTextView.setTextColor(ContextCompat.getColor(context, R.color.color_A));
            replyContentTextView.setTextColor(ContextCompat.getColor(context, R.color.color_B));
            replyContentTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.color_B));
            dotView.setBackgroundColor(ContextCompat.getColor(context, R.color.color_1e3a404c));

        } else {
            replyImage.setBackgroundResource(R.drawable.referencetoreplay_left_blue);
            bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.single_reply_send_text_boby_color));
            bodyTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.message_link_text_color_send));
            replyNameTextView.setTextColor(ContextCompat.getColor(context, R.color.single_reply_send_name_text_color));
            replyContentTextView.setTextColor(ContextCompat.getColor(context, R.color.single_reply_send_content_text_color));
            replyContentTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.single_reply_send_content_text_color));
            dotView.setBackgroundColor(ContextCompat.getColor(context, R.color.single_reply_send_add_dot_color));
        }
        // With no nickname row, the content container's top margin becomes OFFSET_TOP minus 1dp,
        // that is 11dp - 1dp = 10dp; when a nickname shows, the margin is left as it is.
        if (!shouldDisplayNick()) {
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) contentContainer.getLayoutParams();
            // The cast needs contentContainer's parent to be a LinearLayout; the params object is
            // changed in place.
            params.setMargins(0, OFFSET_TOP - ScreenUtil.dpToPx(1.0F), 0, 0);
        }
        SingleReplyAttachment singleReplyAttachment = (SingleReplyAttachment) message.getAttachment();
        // The quoted sender's name is inserted into the quote_msg_to_someone_string format; the
        // quoted text below it also gets emoji spans.
        replyNameTextView.setText(context.getString(R.string.quote_msg_to_someone_string,singleReplyAttachment.getQuoteName()));
        EmojiSpanHelper.setEmojiText(AppContextHolder.getContext(), replyContentTextView, singleReplyAttachment.getQuoteMessage(), 0);
    }

    private void updateDotViewParams(){
        single_reply_item.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        replyContentTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        replyNameTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        bodyTextView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int leftReplyNameWidth = replyNameTextView.getMeasuredWidth();
        int leftReplyContentWidth = replyContentTextView.getMeasuredWidth();
        int bodyTextViewWidth = bodyTextView.getMeasuredWidth();

        int maxWidth = java.lang.Math.max(leftReplyNameWidth, leftReplyContentWidth);
        int widthParams = java.lang.Math.max(maxWidth,bodyTextViewWidth);

        LinearLayout.LayoutParams dotParams = (LinearLayout.LayoutParams)dotView.getLayoutParams();
        dotParams.width = widthParams;
        dotView.setLayoutParams(dotParams);
    }

    /**
     * Both bubble drawables are read from the global UIKit options on each call, so changing those
     * options affects later binds.
     */
    @Override
    protected int leftBackground() {
        return UIKitImpl.getOptions().messageLeftBackground;
    }

    @Override
    protected int rightBackground() {
        return UIKitImpl.getOptions().messageRightBackground;
    }

    protected String getDisplayText() {
        return message.getContent();
    }
}
