/*
 * Link-card row. It shows the LinkCard's title and its icon, loading the icon with Glide from the
 * card's icon value.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.LinkCard;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.bumptech.glide.Glide;

public class MessageViewHolderWeb extends MessageViewHolderBase {

    private ImageView mWebIcon;
    private TextView mWebTitle;

    public MessageViewHolderWeb(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_web;
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        mWebIcon = findViewById(R.id.web_share_icon);
        mWebTitle = findViewById(R.id.web_share_title);
    }

    @Override
    protected void bindContentView() {
        // The cast needs a LinkCard attachment; any other type throws ClassCastException.
        LinkCard linkCard = (LinkCard) message.getAttachment();
        mWebTitle.setText(linkCard.getTitle());
        // An empty or null icon shows the bundled link drawable instead. Reloading on each bind
        // also replaces an icon left over from a recycled row.
        if (TextUtils.isEmpty(linkCard.getIcon())) {
            Glide.with(context).load(R.drawable.cn_link).into(mWebIcon);
        } else {
            Glide.with(context).load(linkCard.getIcon()).into(mWebIcon);
        }
    }
}
