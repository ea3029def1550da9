/*
 * Shows a favorited quote reply: the reply text in a link-aware body view, the quoted message, the
 * quoted user's name and the sender. findViews links the body view to the row view, and bindData
 * fills all four views from the favorite's QuoteReply, with emoji spans applied to both texts.
 * This class does not override onItemClick.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.UIKitCore;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;

public class QuoteHolder extends BaseHolder {
    private ImBrowserWebLinkTextView bodyView;
    private TextView replyNameView;
    private TextView replyContentView;
    private TextView senderNameView;

    public QuoteHolder(Context context, int position, View view, FavoriteProto favorite) {
        super(context, position, view, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        bodyView = view.findViewById(R.id.message_item_text_body);
        replyNameView = view.findViewById(R.id.reply_name);
        replyContentView = view.findViewById(R.id.reply_content);
        senderNameView = view.findViewById(R.id.tv_sender_name);
        // Set during lookup, so the body view has its row before any bindData runs.
        bodyView.setParentView(view);
    }

    @Override
    public void bindData() {
        super.bindData();
        senderNameView.setText(senderName);
        // The body view takes getReplyMessage and the reply-content view takes getMessage.
        // Swapping these two calls would swap which text appears in the body.
        EmojiSpanHelper.setEmojiText(
            UIKitCore.getContext(),
            bodyView,
            favorite.getQuoteReply().getReplyMessage(),
            0
        );
        EmojiSpanHelper.setEmojiText(
            UIKitCore.getContext(),
            replyContentView,
            favorite.getQuoteReply().getMessage(),
            0
        );
        // The quoted user's name is formatted into a string resource rather than shown alone.
        replyNameView.setText(context.getString(R.string.quote_msg_to_someone_string, favorite.getQuoteReply().getUserName()));
    }

    /**
     * Lets code outside the holder reach the link-aware body view.
     */
    public ImBrowserWebLinkTextView getBodyTextView() {
        return bodyView;
    }
}
