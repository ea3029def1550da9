/*
 * Draws a reply message: the reply text in the body and, above it, the quoted sender's name and
 * quoted text, all taken from the message's SingleReplyAttachment. bindContentView fills the body
 * first. layoutDirection then picks colors, padding and background by whether the message was
 * received or sent, fills the quote, and last sizes the dot view to the widest text. Every bind
 * casts the attachment to SingleReplyAttachment, so any other attachment type fails there.
 */
package com.netease.nim.uikit.business.session.viewholder;

import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.business.session.extension.SingleReplyAttachment;
import com.netease.nim.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.netease.nim.uikit.common.ui.widget.DotDotDotView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nim.uikit.impl.NimUIKitImpl;

public class MsgViewHolderSingleReply extends MsgViewHolderBase {

    /**
     * The larger horizontal padding: layoutDirection uses it as left padding for received messages
     * and right padding for sent ones, with PADDING_START_2 on the other side.
     */
    private static final int PADDING_START_1 = ScreenUtil.dip2px(15);

    private static final int PADDING_START_2 = ScreenUtil.dip2px(12);

    private static final int PADDING_BOTTOM = ScreenUtil.dip2px(14);

    private static final int PADDING_TOP = ScreenUtil.dip2px(17);

    protected ImBrowserWebLinkTextView bodyTextView;

    protected View single_reply_item;

    private TextView replyNameTextView;

    private TextView replyContentTextView;

    private ImageView replyImage;

    private DotDotDotView dotView;

    public MsgViewHolderSingleReply(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    private void layoutDirection(){
        // A received message gets 15dp left and 12dp right padding, the options' left background
        // and the received colors; the sent branch mirrors this to 12dp left and 15dp right.
        if(isReceivedMessage()){
            replyImage.setBackgroundResource(R.drawable.referencetoreplay_other);
            single_reply_item.setBackgroundResource(NimUIKitImpl.getOptions().messageLeftBackground);
            bodyTextView.setTextColor(ContextCompat.getColor(context,R.color.single_replys_received_text_boby_color));
            replyNameTextView.setTextColor(ContextCompat.getColor(context,R.color.single_reply_reply_name_color));
            replyContentTextView.setTextColor(ContextCompat.getColor(context,R.color.single_reply_reply_name_color));
            replyContentTextView.setLinkTextColor(ContextCompat.getColor(context,R.color.single_reply_reply_name_color));
            single_reply_item.setPadding(PADDING_START_1, PADDING_TOP, PADDING_START_2, PADDING_BOTTOM);
            dotView.setDotDotColor(ContextCompat.getColor(context,R.color.single_reply_reply_name_color));
        }else {
            replyImage.setBackgroundResource(R.drawable.referencetoreplay_me);
            single_reply_item.setBackgroundResource(NimUIKitImpl.getOptions().messageRightBackground);
            bodyTextView.setTextColor(ContextCompat.getColor(context,R.color.single_reply_send_text_boby_color));
            replyNameTextView.setTextColor(ContextCompat.getColor(context,R.color.single_reply_send_name_text_color));
            replyContentTextView.setTextColor(ContextCompat.getColor(context,R.color.single_reply_send_name_text_color));
            replyContentTextView.setLinkTextColor(ContextCompat.getColor(context,R.color.single_reply_send_name_text_color));
            single_reply_item.setPadding(PADDING_START_2, PADDING_TOP, PADDING_START_1, PADDING_BOTTOM);
            dotView.setDotDotColor(ContextCompat.getColor(context,R.color.single_reply_send_name_text_color));
        }
        // With no nickname row, the content container's top margin becomes OFFSET_TOP less 1dp and
        // its other margins are set to 0; the params object is changed in place.
        if(!shouldDisplayNick()){
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams)contentContainer.getLayoutParams();
            params.setMargins(0,OFFSET_TOP - ScreenUtil.dip2px(1),0,0);
        }
        SingleReplyAttachment attachment = ((SingleReplyAttachment) message.getAttachment());
        replyNameTextView.setText(context.getString(R.string.quote_msg_to_someone_string,attachment.getQuoteName()));
        // 表情解析
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyContentTextView,
                attachment.getQuoteMessage(),
                0);
        // Runs last, after both quote texts are set, because it measures the current text widths.
        updateDotViewParams();
    }

    private void updateDotViewParams() {
        // measure(0,0) passes UNSPECIFIED specs, so each view reports its natural width with no
        // parent limit; for example, name 120px, quote 200px and body 160px give the dot view
        // 200px.
        single_reply_item.measure(0,0);
        replyContentTextView.measure(0,0);
        replyNameTextView.measure(0,0);
        bodyTextView.measure(0,0);
        int nameW = replyNameTextView.getMeasuredWidth();
        int contentW = replyContentTextView.getMeasuredWidth();
        int bodyW = bodyTextView.getMeasuredWidth();
        int parentW = Math.max(Math.max(nameW, contentW),bodyW);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)dotView.getLayoutParams();
        layoutParams.width = parentW;
        dotView.setLayoutParams(layoutParams);
    }

    @Override
    protected int getContentResId() {
        return R.layout.single_reply_item;
    }

    @Override
    protected void inflateContentView() {
        single_reply_item = findViewById(R.id.single_reply_item);
        bodyTextView = (ImBrowserWebLinkTextView) findViewById(R.id.message_item_text_body);
        replyNameTextView = findViewById(R.id.reply_name);
        replyContentTextView = findViewById(R.id.reply_content);
        dotView = findViewById(R.id.dot_view);
        replyImage = findViewById(R.id.img_reply_flag);
    }

    @Override
    protected int leftBackground() {
        // The bubble background is applied by layoutDirection to single_reply_item, from the
        // options' left or right background; this override and rightBackground just return 0.
        return 0;
    }

    @Override
    protected int rightBackground() {
        return 0;
    }

    /**
     * Returns the message's own content; the body shown by bindContentView comes from the
     * attachment's reply message instead.
     */
    protected String getDisplayText() {
        return message.getContent();
    }


    @Override
    protected void bindContentView() {
        // LinkMovementMethod makes links in the body text clickable.
        bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
        bodyTextView.setParentView(contentContainer);
        SingleReplyAttachment attachment = ((SingleReplyAttachment) message.getAttachment());
        // 表情解析
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView,
                attachment.getReplyMessage(),
                0);
        // Styling and the quote are applied after the body text, so updateDotViewParams measures
        // the final body width.
        layoutDirection();
    }


}
