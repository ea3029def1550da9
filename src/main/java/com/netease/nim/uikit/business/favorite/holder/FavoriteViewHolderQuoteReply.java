/*
 * Shows a favorited quote reply. The reply text goes in the main body, and the quoted message with
 * its author's name goes in the reply block; both texts are run through emoji recognition. Colors
 * and the reply flag drawable are set unconditionally to one style, whoever sent the original.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.emoji.MoonUtil;
import com.netease.nim.uikit.common.ui.widget.DotDotDotView;

public class FavoriteViewHolderQuoteReply extends FavoriteViewHolderBase {

    private TextView bodyTextView;
    private TextView replyNameTextView;
    private TextView replyContentTextView;
    private DotDotDotView dotView;
    private ImageView replyImage;
    private TextView tvSenderName;

    public FavoriteViewHolderQuoteReply(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    @Override
    protected void initView() {
        super.initView();
        bodyTextView = (TextView) convertView.findViewById(R.id.message_item_text_body);
        replyNameTextView = (TextView) convertView.findViewById(R.id.reply_name);
        replyContentTextView = (TextView) convertView.findViewById(R.id.reply_content);
        dotView = (DotDotDotView) convertView.findViewById(R.id.dot_view);
        replyImage = (ImageView) convertView.findViewById(R.id.img_reply_flag);
        tvSenderName = (TextView) convertView.findViewById(R.id.tv_sender_name);
    }

    @Override
    public void updateData() {
        super.updateData();
        tvSenderName.setText(senderName);
        // The body shows the reply message, while the quote block shows the original message;
        // swapping the two getters would swap what the user sees. Both calls use NimUIKit's
        // context rather than the holder's context.
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), bodyTextView, favoriteProto.getQuoteReply().getReplyMessage(),
                0);
        MoonUtil.identifyFaceExpression(NimUIKit.getContext(), replyContentTextView, favoriteProto.getQuoteReply().getMessage(),
                0);
        // Every color is reapplied on each bind rather than set once in initView.
        replyImage.setBackgroundResource(R.drawable.referencetoreplay_other);
        bodyTextView.setTextColor(ContextCompat.getColor(context, R.color.single_replys_received_text_boby_color));
        replyNameTextView.setTextColor(ContextCompat.getColor(context, R.color.single_reply_reply_name_color));
        replyContentTextView.setTextColor(ContextCompat.getColor(context, R.color.single_reply_reply_name_color));
        replyContentTextView.setLinkTextColor(ContextCompat.getColor(context, R.color.single_reply_reply_name_color));
        dotView.setDotDotColor(ContextCompat.getColor(context, R.color.single_reply_reply_name_color));
        // The author name is inserted into a format string resource, so that resource must accept
        // one string argument.
        replyNameTextView.setText(context.getString(R.string.quote_msg_to_someone_string, favoriteProto.getQuoteReply().getUserName()));
    }
}
