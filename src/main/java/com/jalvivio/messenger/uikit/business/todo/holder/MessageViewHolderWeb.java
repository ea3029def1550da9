/*
 * Renders a web-page attachment as an icon, a title and a link line, and opens the page URL
 * through the browser launcher on click. inflateContentView stretches the item's root to full
 * width and finds the three views that bindContentView and the status methods use afterwards.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.todo.body.WebBody;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.bumptech.glide.Glide;

public class MessageViewHolderWeb extends MessageViewHolderBase {
    private ImageView mWebIcon;
    private TextView mWebTitle;
    private TextView mWebLink;

    public MessageViewHolderWeb(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_web;
    }

    @Override
    protected void inflateContentView() {
        View webLayout = findViewById(R.id.web_layout_root);
        // Keeps the height from the layout while forcing the width to MATCH_PARENT, so the card
        // spans the row.
        setLayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, webLayout.getLayoutParams().height, webLayout);
        mWebIcon = findViewById(R.id.web_share_icon);
        mWebTitle = findViewById(R.id.web_share_title);
        mWebLink = findViewById(R.id.web_share_link_title);
    }


    @Override
    protected void bindContentView() {
        WebBody webBody = (WebBody) model.getAttachment();
        mWebTitle.setText(webBody.getTitle());
        if (!TextUtils.isEmpty(webBody.getUrl())) {
            mWebLink.setText(webBody.getUrl());
        } else {
            // An empty URL clears the link text.
            mWebLink.setText("");
        }
        String webThumbUrl = webBody.getThumbnailUrl();
        // An empty or null thumbnail URL shows the bundled cn_link drawable instead of a remote
        // image.
        if (TextUtils.isEmpty(webThumbUrl)) {
            Glide.with(context).load(R.drawable.cn_link).into(mWebIcon);
        } else {
            Glide.with(context).load(webThumbUrl).into(mWebIcon);

        }
    }

    @Override
    protected void onItemClick() {
        WebBody webBody = (WebBody) model.getAttachment();
        com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher.openUrlDefault(context, webBody.getUrl());
    }


    /**
     * Enables the title and link on top of the base's normal status, and doneStatus below disables
     * the same two views.
     */
    @Override
    protected void normalStatus() {
        super.normalStatus();
        mWebTitle.setEnabled(true);
        mWebLink.setEnabled(true);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        mWebTitle.setEnabled(false);
        mWebLink.setEnabled(false);
    }
}
