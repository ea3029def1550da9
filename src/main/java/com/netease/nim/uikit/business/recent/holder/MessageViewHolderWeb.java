/*
 * Shows a shared web link as a title and an icon. It falls back to a bundled drawable when the
 * attachment has no icon.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

public class MessageViewHolderWeb extends MessageViewHolderBase {

    private ImageView mWebIcon;
    private TextView mWebTitle;

    public MessageViewHolderWeb(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_web;
    }

    @Override
    protected void inflateContentView() {
        mWebIcon = (ImageView) findViewById(R.id.web_share_icon);
        mWebTitle = (TextView) findViewById(R.id.web_share_title);
    }

    @Override
    protected void bindContentView() {
        WebAttachment attachment = (WebAttachment) message.getAttachment();
        mWebTitle.setText(attachment.getTitle());
        // An empty or null icon uses the local link drawable; otherwise Glide loads the icon value
        // into the image view.
        if (TextUtils.isEmpty(attachment.getIcon())) {
            mWebIcon.setImageResource(R.drawable.bubble_folder_link);
        } else {
            Glide.with(context)
                    .load(attachment.getIcon())
                    .into(mWebIcon);
        }
    }
}
