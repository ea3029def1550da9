/*
 * Renders a shared-link attachment with a cover image, a title and a source line, reusing the web
 * item layout. A click opens the link's URL. The views found in inflateContentView are the ones
 * bindContentView fills, so inflation must come first.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.jalvivio.messenger.uikit.business.todo.body.ShareLinkBody;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.bumptech.glide.Glide;

public class MessageViewHolderShareLink extends MessageViewHolderBase {
    private TextView mShareSource;
    private TextView mTitle;
    private ImageView mCoverImage;

    public MessageViewHolderShareLink(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_web;
    }

    @Override
    protected void inflateContentView() {
        mCoverImage = findViewById(R.id.web_share_icon);
        mTitle = findViewById(R.id.web_share_title);
        // Caps the title at two lines and ends longer text with an ellipsis.
        mTitle.setMaxLines(2);
        mTitle.setEllipsize(TextUtils.TruncateAt.END);
        mShareSource = findViewById(R.id.web_share_link_title);
    }

    @Override
    protected void bindContentView() {
        ShareLinkBody shareLinkBody = (ShareLinkBody) model.getAttachment();

        // Glide loads the cover asynchronously into the image view, tied to the holder's context.
        Glide.with(context).load(shareLinkBody.getCoverUrl()).into(mCoverImage);
        mTitle.setText(shareLinkBody.getTitle());
        mShareSource.setText(shareLinkBody.getShareSource());
    }

    @Override
    protected void onItemClick() {
        ShareLinkBody shareLinkBody = (ShareLinkBody) model.getAttachment();
        ShareLinkAttachment.openUrl(context, shareLinkBody.getUrl());
    }
}
