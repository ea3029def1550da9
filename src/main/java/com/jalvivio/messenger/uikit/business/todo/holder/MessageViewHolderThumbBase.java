/*
 * Shared base for image and video items in the to-do list. It finds a fixed-size, center-cropped
 * thumbnail view and loads either an image or a video preview into it, at a size derived from the
 * screen width. Once a load succeeds, it clears the root background. Attachment type 20 takes the
 * image path and every other type takes the video path, so subclasses only supply a layout.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.text.TextUtils;
import android.view.View;

import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.todo.body.ImageBody;
import com.jalvivio.messenger.uikit.business.todo.body.VideoBody;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.core.UIKit;
import com.draberen.pullToRefresh.DensityUtils;

/**
 * 待办中图片、视频消息ViewHolder
 */
public abstract class MessageViewHolderThumbBase extends MessageViewHolderBase {
    private static final String TAG = "TodoViewHolderThumb";

    protected View progressBar;

    // 缩略图控件
    protected MsgThumbImageView thumbnail;

    public MessageViewHolderThumbBase(final RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        // Both setters return the view, so fixed size and center crop are set in one chained call.
        thumbnail.setFixedSize(true).setCenterCrop(true);
        final View rootView = findViewById(R.id.message_thumb_root);

        thumbnail.setImageLoadedListener(new MsgThumbImageView.ImageLoadListener() {
            @Override
            public void onLoadSucceeded() {
                // 加载成功后去掉背景
                rootView.setBackgroundDrawable(null);
            }

            @Override
            public void onLoadFailed() {
                Logger.logInfoTagged(TAG, "onLoadFailed url ");
            }
        });
    }

    @Override
    protected void bindContentView() {
        // Tags the thumbnail with the bound message under list_item_data, so the view can be
        // traced back to its model.
        thumbnail.setTag(R.id.list_item_data, model);
        // 20: 图片类型
        if (model.getAttachmentType() == 20) {
            loadImageThumbUrl();
        } else {
            loadVideoThumbUrl();
        }
    }

    private void loadImageThumbUrl() {
        ImageBody attachment = (ImageBody) model.getAttachment();
        int destWidth = getDestWidth();
        int destHeight = getDestHeight();

        String thumbUrl = attachment.getThumbUrl();
        // Falls back to the full image URL when no thumbnail URL is set. If both are empty, the
        // default drawable is shown instead.
        if (TextUtils.isEmpty(thumbUrl))
            thumbUrl = attachment.getUrl();
        Logger.logInfoTagged(TAG, "loadImageThumbUrl url " + thumbUrl);

        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbnail.loadImage(thumbUrl, destWidth, destHeight, maskBg());
        } else {
            thumbnail.loadResource(R.drawable.nim_image_default, maskBg());
        }

    }

    private void loadVideoThumbUrl() {
        VideoBody attachment = (VideoBody) model.getAttachment();
        // Unlike the image path, there is no fallback URL here: an empty thumbnail URL goes
        // straight to the default drawable.
        String thumbUrl = attachment.getThumbUrl();
        Logger.logInfoTagged(TAG, "loadVideoThumbUrl url " + thumbUrl);

        if (!TextUtils.isEmpty(thumbUrl)) {
            thumbnail.loadImage(thumbUrl, getDestWidth(), getDestHeight(), maskBg());
        } else {
            thumbnail.loadResource(R.drawable.nim_image_default, maskBg());
        }
    }

    private int getDestWidth() {
        // Screen width minus 139 dp. For example, a 1080 px wide screen at density 3 gives 1080 −
        // 417 = 663 px.
        return ScreenUtil.screenWidth - DensityUtils.dp2px(UIKit.getContext(), 139);
    }

    private int getDestHeight() {
        // Fixed at 96 dp, for example 288 px at density 3.
        return DensityUtils.dp2px(UIKit.getContext(), 96);
    }

    private int maskBg() {
        return R.drawable.nim_recent_message_item_round_bg;
    }
}
