/*
 * Shows a chat message whose attachment is a web link as a card with an icon and a title, and
 * opens the link in a browser when the card is tapped. inflateContentView keeps the icon and title
 * views, and bindContentView fills them for the current message. Both binding and clicking cast
 * the attachment to WebAttachment, so this holder must only get such messages.
 */
package com.draberen.flashim.session.viewholder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jalvivio.messenger.uikit.business.session.extension.WebAttachment;
import com.jalvivio.messenger.uikit.business.session.viewholder.MsgViewHolderBase;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import smartisan.slide.R;

public class MessageViewHolderWeb extends MsgViewHolderBase {
    private ImageView mWebIcon;
    private TextView mWebTitle;

    public MessageViewHolderWeb(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        mWebIcon = findViewById(R.id.web_share_icon);
        mWebTitle = findViewById(R.id.web_share_title);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_web_no_round;
    }

    @Override
    protected void bindContentView() {
        WebAttachment attachment = (WebAttachment) message.getAttachment();
        mWebTitle.setText(attachment.getTitle());
        // A null or empty icon address falls back to a bundled link drawable. Because a load
        // always runs, a reused row is repointed to the current message's image.
        if (TextUtils.isEmpty(attachment.getIcon())) {
            Glide.with(context).load(R.drawable.bubble_folder_link).into(mWebIcon);
        } else {
            Glide.with(context).load(attachment.getIcon()).into(mWebIcon);
        }
    }

    @Override
    protected boolean onItemClick() {
        WebAttachment attachment = (WebAttachment) message.getAttachment();
        // The link is passed to BrowserLauncher, and returning true marks the click as handled.
        BrowserLauncher.openUrlDefault(context, attachment.getUrl());
        return true;
    }

    /**
     * Incoming bubbles use the general left background from the UIKit options, while outgoing ones
     * use the card-specific right background.
     */
    @Override
    protected int leftBackground() {
        return UIKitImpl.getOptions().messageLeftBackground;
    }

    @Override
    protected int rightBackground() {
        return UIKitImpl.getOptions().cardMessageRightBackground;
    }
}
