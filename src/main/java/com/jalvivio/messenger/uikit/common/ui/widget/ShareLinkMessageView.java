/*
 * Card view for a shared-link chat message. It inflates a vertical layout once, and bindMessage
 * fills it from the message's share-link attachment. The text fields are set directly, the
 * description's style depends on the link type, and the app icon and cover are loaded with Glide.
 * Each field is overwritten on every bind, so the view can be rebound to another message.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;
import com.bumptech.glide.Glide;
import com.netease.nimlib.sdk.msg.model.IMMessage;

public class ShareLinkMessageView extends LinearLayout {

    private TextView shareSource;
    private TextView titleView;
    private TextView descView;
    private ImageView coverView;
    private ImageView shareAppIcon;
    private View divider;

    public ShareLinkMessageView(Context context) {
        this(context, null);
    }

    public ShareLinkMessageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShareLinkMessageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);

        LayoutInflater.from(context).inflate(R.layout.sharelink_message_view_layout, this, true);

        shareAppIcon = findViewById(R.id.share_app_icon);
        shareSource = findViewById(R.id.share_source);
        coverView = findViewById(R.id.cover);
        descView = findViewById(R.id.desc);
        titleView = findViewById(R.id.title);
        divider = findViewById(R.id.div);
    }


    /**
     * The message's attachment must be a ShareLinkAttachment, or the cast fails. The source line
     * comes from a format string resource whose placeholder receives the share source.
     */
    public void bindMessage(IMMessage message) {
        ShareLinkAttachment attachment = (ShareLinkAttachment) message.getAttachment();
        //设置各种属性
        shareSource.setText(String.format(
                getResources().getString(R.string.share_from_format), attachment.getShareSource()));
        titleView.setText(attachment.getTitle());
        setupDescStyle(attachment);
        // The divider appears only for News links.
        divider.setVisibility(attachment.getLinkType()
                == ShareLinkAttachment.LinkType.News ? VISIBLE : GONE);
        //加载图片
        Glide.with(getContext())
                .load(attachment.getShareAppIconUrl())
                .into(shareAppIcon);
        Glide.with(getContext())
                .load(attachment.getCoverUrl())
                .into(coverView);
    }

    /**
     * Goods links show the description as a price prefixed with ¥ on one line in the price style,
     * so a desc of 25 shows as ¥25. Other links use two lines in the normal style. The appearance
     * is reapplied on each bind, so a rebound view never keeps the other style.
     */
    private void setupDescStyle(ShareLinkAttachment attachment) {
        if (attachment.getLinkType() == ShareLinkAttachment.LinkType.Goods) {
            String price = "¥" + attachment.getDesc();
            descView.setText(price);
            descView.setTextAppearance(getContext(), R.style.LinkShareCardDescStylePrice);
            descView.setMaxLines(1);
        } else {
            descView.setText(attachment.getDesc());
            descView.setTextAppearance(getContext(), R.style.LinkShareCardDescStyleNormal);
            descView.setMaxLines(2);
        }
    }
}
