/*
 * Shows a favorited web link with a thumbnail, title, URL text and sender, and opens the URL in a
 * browser when tapped. bindData loads the thumbnail with Glide, or a bundled link drawable when
 * the thumbnail URL is empty. onItemClick passes both the page URL and the thumbnail URL to
 * BrowserLauncher.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.bumptech.glide.Glide;

/**
 * 网络资源的viewholder
 */
public class WebShareHolder extends BaseHolder {
    private ImageView iconView;
    private TextView titleView;
    private TextView linkTitleView;

    private TextView senderNameView;

    public WebShareHolder(Context context, int position, View convertView, FavoriteProto favorite) {
        super(context, position, convertView, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        iconView = view.findViewById(R.id.web_share_icon);
        titleView = view.findViewById(R.id.web_share_title);
        linkTitleView = view.findViewById(R.id.web_share_link_title);
        senderNameView = view.findViewById(R.id.tv_sender_name);
    }

    @Override
    public void bindData() {
        super.bindData();
        // TextUtils.isEmpty also treats a null URL as empty. Setting the resource replaces
        // whatever image a reused view was showing.
        if (TextUtils.isEmpty(favorite.getUrl().getThumbnailUrl())) {
            iconView.setImageResource(R.drawable.bubble_link_complete);
        } else {
            Glide.with(context).load(favorite.getUrl().getThumbnailUrl()).into(iconView);
        }
        titleView.setText(favorite.getUrl().getTitle());
        linkTitleView.setText(favorite.getUrl().getUrl());
        // An empty or null sender name falls back to a fixed label, so senderName "" shows the
        // label and "Ann" shows "Ann".
        String name = TextUtils.isEmpty(senderName) ? "来自资讯" : senderName;
        senderNameView.setText(name);
    }

    @Override
    protected void onItemClick(FavoriteProto favorite, int position) {
        // Reads from the bound favorite field rather than the parameter, and passes the thumbnail
        // URL even when it is empty.
        BrowserLauncher.openUrlWithIcon(context, this.favorite.getUrl().getUrl(), this.favorite.getUrl().getThumbnailUrl());
    }
}
