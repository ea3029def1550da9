/*
 * Base for favorites shown as a thumbnail, used by the picture and video holders. On each bind it
 * picks an image address from the image or video datum and loads it into two thumbnail views with
 * the same size cap and mask. It then fills in the sender name. Subclasses must implement
 * thumbFromSourceFile and add their own tap handling.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

/**
 * 基于缩略图的ViewHolder
 */

public abstract class FavoriteViewHolderThumbBase extends FavoriteViewHolderBase {

    protected MsgThumbImageView thumbnail;
    protected MsgThumbImageView thumbnailAnchor;
    protected TextView mTvSenderName;

    /**
     * Caps both sides at 0.515625 of the screen width, truncated: a screen 1080 px wide gives
     * 556.875, so 556.
     */
    public static int getImageMaxEdge() {
        return (int) (0.515625 * ScreenUtil.screenWidth);
    }

    public FavoriteViewHolderThumbBase(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    protected abstract String thumbFromSourceFile(String path);

    /**
     * Prefers the thumbnail URL and falls back to the full URL when the thumbnail is empty. Any
     * other datum type yields an empty string.
     */
    private String getType() {
        String type = "";
        if (favoriteProto.getDatumCase() == FavoriteProto.DatumCase.IMAGE) {
            String thumb = favoriteProto.getImage().getThumbnailUrl();
            type = favoriteProto.getImage().getUrl();
            if (!TextUtils.isEmpty(thumb)) type = thumb;
        } else if (favoriteProto.getDatumCase() == FavoriteProto.DatumCase.VIDEO) {
            String thumb = favoriteProto.getVideo().getThumbnailUrl();
            type = favoriteProto.getVideo().getUrl();
            if (!TextUtils.isEmpty(thumb)) type = thumb;
        }
        return type;
    }

    private void initTextData() {
        mTvSenderName.setText(senderName);
    }

    private void loadThumbnailImage(String type, boolean fromSourceFile, String thumbUrl) {
        // Both views receive the same address, size cap and mask; a null address shows the default
        // image instead.
        if (type != null) {
            thumbnail.loadAsUrl(type, getImageMaxEdge(), getImageMaxEdge(), maskBg());
            thumbnailAnchor.loadAsUrl(type, getImageMaxEdge(), getImageMaxEdge(), maskBg());
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
            thumbnailAnchor.loadAsResource(R.drawable.nim_image_default, maskBg());
        }
    }

    /**
     * The same round background drawable serves as the mask for both thumbnails.
     */
    private int maskBg() {
        return R.drawable.nim_recent_message_item_round_bg;
    }


    @Override
    protected void initView() {
        super.initView();
        thumbnail = (MsgThumbImageView) convertView.findViewById(R.id.message_item_thumb_thumbnail);
        thumbnailAnchor = (MsgThumbImageView) convertView.findViewById(R.id.message_item_thumb_thumbnail_anchor);
        mTvSenderName = (TextView) convertView.findViewById(R.id.tv_sender_name);
    }

    @Override
    public void updateData() {
        super.updateData();
        loadThumbnailImage(getType(), false, "png");
        initTextData();
    }
}
