/*
 * Shows a favorited web link as a thumbnail, a title and a sender line, and opens the link in a
 * browser on tap. Binding reads only the proto's url datum and the inherited sender name.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.bumptech.glide.Glide;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.websearch.BrowserDispatcher;

public class FavoriteViewHolderLink extends FavoriteViewHolderBase {

    private TextView tvSenderName;
    private TextView tvTitle;
    private ImageView ivImage;

    public FavoriteViewHolderLink(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    @Override
    protected void initView() {
        super.initView();
        ivImage = (ImageView) convertView.findViewById(R.id.web_share_icon);
        tvTitle = (TextView) convertView.findViewById(R.id.web_share_title);
        tvSenderName = (TextView) convertView.findViewById(R.id.tv_sender_name);
    }

    @Override
    protected void onItemClick(FavoriteProto data, int position) {
        // Reads the holder's own favoriteProto rather than the data argument, and passes both the
        // page URL and its thumbnail URL.
        BrowserDispatcher.gotoBrowser(context, favoriteProto.getUrl().getUrl(), favoriteProto.getUrl().getThumbnailUrl());
    }

    @Override
    public void updateData() {
        super.updateData();
        // An empty thumbnail URL falls back to a bundled link drawable; otherwise Glide loads the
        // remote image into the same view.
        if (TextUtils.isEmpty(favoriteProto.getUrl().getThumbnailUrl())) {
            ivImage.setImageResource(R.drawable.bubble_folder_link);
        } else {
            Glide.with(context)
                    .load(favoriteProto.getUrl().getThumbnailUrl())
                    .into(ivImage);
        }
        tvTitle.setText(favoriteProto.getUrl().getTitle());
        String mySenderName;
        // A missing sender name is replaced by a fixed label, so the sender line is never blank.
        if (TextUtils.isEmpty(senderName)) {
            mySenderName = "来自资讯";
        } else {
            mySenderName = senderName;
        }
        tvSenderName.setText(mySenderName);
    }
}
