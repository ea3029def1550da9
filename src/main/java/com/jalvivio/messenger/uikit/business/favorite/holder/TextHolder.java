/*
 * Shows a favorited text with emoji spans in a link-aware view, plus the sender name. bindData
 * takes the text from getDisplayText, which a subclass can override to change what is shown.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiSpanHelper;
import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ImBrowserWebLinkTextView;

/**
 * 文本的viewholder
 */
public class TextHolder extends BaseHolder {

    private ImBrowserWebLinkTextView contentView;

    private TextView senderNameView;

    public TextHolder(Context context, int position, View view, FavoriteProto favorite) {
        super(context, position, view, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        contentView = view.findViewById(R.id.tv_text_content);
        senderNameView = view.findViewById(R.id.tv_sender_name);
        // Removes the content view's own click listener, so a tap on the text does not run a
        // separate handler set on that view.
        contentView.setOnClickListener(null);
        contentView.setParentView(view);

    }

    @Override
    public void bindData() {
        super.bindData();
        senderNameView.setText(senderName);
        EmojiSpanHelper.setEmojiText(context, contentView, getDisplayText(), 0);
    }

    /**
     * Returns the favorite's Text body. It is protected so a subclass can replace what bindData
     * renders.
     */
    protected String getDisplayText() {
        return favorite.getText().getText();
    }

    /**
     * Lets code outside the holder reach the link-aware content view.
     */
    public ImBrowserWebLinkTextView getTvTextContent() {
        return contentView;
    }

}
