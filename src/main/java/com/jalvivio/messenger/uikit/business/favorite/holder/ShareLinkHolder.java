/*
 * Shows a favorited share card with its cover image, title, source label and sender, and opens the
 * card's URL when tapped. findViews sets the icon to center crop. bindData loads the cover with
 * Glide and fills the texts from the favorite's ShareCard. onItemClick passes the card URL to
 * ShareLinkAttachment.openUrl.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.bumptech.glide.Glide;

/**
 * 收藏一般分享链接的viewholder
 */
public class ShareLinkHolder extends BaseHolder {
    private ImageView iconView;
    private TextView titleView;
    private TextView linkTitleView;

    private TextView senderNameView;

    public ShareLinkHolder(Context context, int position, View convertView, FavoriteProto favorite) {
        super(context, position, convertView, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        iconView = view.findViewById(R.id.web_share_icon);
        // Set once at lookup, so each cover loaded later fills the icon bounds, with any overflow
        // cropped.
        iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        titleView = view.findViewById(R.id.web_share_title);
        linkTitleView = view.findViewById(R.id.web_share_link_title);
        senderNameView = view.findViewById(R.id.tv_sender_name);
    }

    @Override
    public void bindData() {
        super.bindData();
        String coverUrl = favorite.getShareCard().getCoverUrl();
        // There is no empty-URL check or fallback image here, unlike WebShareHolder, which shows a
        // bundled drawable when its thumbnail URL is empty.
        Glide.with(context).load(coverUrl).into(iconView);
        titleView.setText(favorite.getShareCard().getTitle());
        linkTitleView.setText(favorite.getShareCard().getShareFrom());
        senderNameView.setText(senderName);
    }

    @Override
    protected void onItemClick(FavoriteProto favorite, int position) {
        // Reads the URL from the bound favorite field, not from the parameter.
        ShareLinkAttachment.openUrl(context, this.favorite.getShareCard().getUrl());
    }
}
