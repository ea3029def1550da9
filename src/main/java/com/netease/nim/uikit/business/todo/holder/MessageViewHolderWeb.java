/*
 * Shows a shared web link in a to-do item as a title and an icon, and opens the link's URL through
 * BrowserDispatcher when the item is clicked. inflateContentView sizes the root and finds the two
 * views; bindContentView then fills them from the WebAttachment. Both steps depend on that order,
 * since the view fields are null before inflation.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.extension.WebAttachment;
import com.netease.nim.uikit.business.websearch.BrowserDispatcher;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

public class MessageViewHolderWeb extends MessageViewHolderBase {


    private TextView mWebTitle;
    private ImageView mWebIcon;
    public MessageViewHolderWeb(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void bindContentView() {
        WebAttachment attachment = (WebAttachment) model.getMessage().getAttachment();
        mWebTitle.setText(attachment.getTitle());
        // A null or empty icon address falls back to the bundled link drawable; otherwise Glide
        // loads the icon from that address into the view.
        if (TextUtils.isEmpty(attachment.getIcon())) {
            mWebIcon.setImageResource(R.drawable.bubble_folder_link);
        } else {
            Glide.with(context)
                    .load(attachment.getIcon())
                    .into(mWebIcon);
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_web;
    }

    @Override
    protected void inflateContentView() {
        View layout_root = findViewById(R.id.web_layout_root);
        // The root is widened to match its parent while keeping the height the layout declares.
        int layoutWidth = ViewGroup.LayoutParams.MATCH_PARENT;
        int layoutHeight = layout_root.getLayoutParams().height;
        setLayoutParams(layoutWidth, layoutHeight, layout_root);
        mWebIcon = (ImageView) findViewById(R.id.web_share_icon);
        mWebTitle = (TextView) findViewById(R.id.web_share_title);
    }

    @Override
    protected void onItemClick() {
        WebAttachment attachment = (WebAttachment) model.getMessage().getAttachment();
        BrowserDispatcher.gotoBrowser(context, attachment.getUrl());
    }
}
