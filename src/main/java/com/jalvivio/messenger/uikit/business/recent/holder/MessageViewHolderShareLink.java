/*
 * Shows a shared-link message in a recent-list row as a cover image, a title and a source line,
 * all read from the message's ShareLinkAttachment. bindContentView casts the attachment to that
 * type, so any other attachment type throws.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bumptech.glide.Glide;

public class MessageViewHolderShareLink extends MessageViewHolderBase {
    private TextView mShareSource;
    private TextView mTitle;
    private ImageView mIcon;

    public MessageViewHolderShareLink(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_web;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        mIcon = findViewById(R.id.web_share_icon);
        mTitle = findViewById(R.id.web_share_title);
        // Set once at inflate, so a long title is cut with an ellipsis at its end rather than
        // elsewhere.
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mShareSource = findViewById(R.id.web_share_link_title);
    }

    @Override
    protected void bindContentView() {
        ShareLinkAttachment attachment = (ShareLinkAttachment) message.getAttachment();
        mTitle.setText(attachment.getTitle());

        // Glide loads the cover URL asynchronously into the icon, tied to this holder's context.
        Glide.with(context).load(attachment.getCoverUrl()).into(mIcon);
        mShareSource.setText(attachment.getShareSource());
    }
}
