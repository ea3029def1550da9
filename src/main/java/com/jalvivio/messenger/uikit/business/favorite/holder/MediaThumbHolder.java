/*
 * Base class for favorited image and video rows, binding one thumbnail into two image views (the
 * visible thumbnail and an anchor view) plus the sender name. bindData picks a thumbnail URL by
 * the favorite's data case. bindImage then loads that URL into both views within size bounds
 * derived from the screen, or loads the default image drawable when the URL is null, and centers
 * both views in their RelativeLayout parent. Subclasses add only the tap behaviour.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.UIKitCore;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.util.ThumbnailUrlBuilder;
import com.draberen.pullToRefresh.DensityUtils;

/**
 * 视频/图片的viewholder
 */

public abstract class MediaThumbHolder extends BaseHolder {

    /**
     * Subclasses hand this view to the media viewer as the view the viewer opens from.
     */
    protected MsgThumbImageView thumbView;
    protected MsgThumbImageView thumbAnchorView;

    protected TextView senderNameView;

    public MediaThumbHolder(Context context, int position, View view, FavoriteProto favorite) {
        super(context, position, view, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        thumbView = view.findViewById(R.id.message_item_thumb_thumbnail);
        // Both views are put in fixed-size mode as soon as they are found, so every later load in
        // bindImage runs with that mode set.
        thumbView.setFixedSize(true);
        thumbAnchorView = view.findViewById(R.id.message_item_thumb_thumbnail_anchor);
        thumbAnchorView.setFixedSize(true);
        senderNameView = view.findViewById(R.id.tv_sender_name);
    }

    @Override
    public void bindData() {
        super.bindData();
        String imgExt = "png";
        // getUrlByType never returns null by itself. Types other than image or video give "", and
        // an image reaches the default drawable branch only if ThumbnailUrlBuilder returns null.
        String thumb = getUrlByType();
        bindImage(thumb, false, imgExt);
        bindSenderName();
    }

    private void bindSenderName() {
        senderNameView.setText(senderName);
    }

    /**
     * Both views get identical calls. Only a null thumb switches to the bundled default drawable;
     * an empty string is not null, so it still goes through loadImage.
     */
    private void bindImage(String thumb, boolean isVideo, String mimeType) {
        if (thumb != null) {
            thumbView.loadImage(thumb, getImageMaxWidth(), getImageMaxHeight(), getPlaceholderBackground());
            thumbAnchorView.loadImage(thumb, getImageMaxWidth(), getImageMaxHeight(), getPlaceholderBackground());
        } else {
            thumbView.loadResource(R.drawable.nim_image_default, getPlaceholderBackground());
            thumbAnchorView.loadResource(R.drawable.nim_image_default, getPlaceholderBackground());
        }
        setRule(thumbView);
        setRule(thumbAnchorView);
    }

    private void setRule(MsgThumbImageView imageView) {
        // The cast requires each view's direct parent to be a RelativeLayout; with another parent
        // type it throws ClassCastException.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
    }

    /**
     * ********************* 配置 ***********************
     */

    private int getPlaceholderBackground() {
        return R.drawable.nim_recent_message_item_round_bg;
    }

    private int getImageMaxWidth() {
        // Screen width minus 24 dp. For example, if 24 dp converts to 72 px, a 1080 px wide screen
        // gives 1008 px.
        return ScreenUtil.screenWidth - DensityUtils.toPx(UIKitCore.getContext(), 24);
    }

    private int getImageMaxHeight() {
        // A fixed 96 dp bound, for example 288 px where 24 dp converts to 72 px.
        return DensityUtils.toPx(UIKitCore.getContext(), 96);
    }

    /**
     * ****************************** 缩略图 ***************************************
     */

    private String getUrlByType() {
        String thumb = "";
        // An image URL goes through ThumbnailUrlBuilder with the image's stored width and height
        // and the max bounds, while a video uses its stored thumbnail URL as it is.
        if (favorite.getDatumCase() == FavoriteProto.DatumCase.IMAGE) {
            thumb = ThumbnailUrlBuilder.buildThumbnailUrl(favorite.getImage().getUrl(), favorite.getImage().getWidth(), favorite.getImage().getHeight(), getImageMaxWidth(),
                    getImageMaxHeight());
        } else if (favorite.getDatumCase() == FavoriteProto.DatumCase.VIDEO) {
            thumb = favorite.getVideo().getThumbnailUrl();
        }
        return thumb;
    }
}
