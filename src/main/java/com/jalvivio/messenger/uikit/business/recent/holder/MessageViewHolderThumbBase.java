/*
 * Shows the thumbnail of an image or video message in a recent-contact row, with a progress
 * overlay while the attachment is transferring. inflateContentView looks up the views once and
 * hooks a load-failure listener. Then bindContentView runs in three steps: it may start a
 * download, it loads a thumbnail from a remote URL, a local path or a default drawable, and it
 * calls refreshStatus to set the alert and the overlay. Subclasses supply the layout and the
 * thumbFromSourceFile conversion. The progress views are written both by the failure listener and
 * by refreshStatus.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.util.ThumbnailUrlBuilder;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.draberen.pullToRefresh.DensityUtils;

/**
 * 缩略图模板ViewHolder
 */
public abstract class MessageViewHolderThumbBase extends MessageViewHolderBase {

    /**
     * Assigned in inflateContentView. Every load call in this class goes through it and passes
     * maskBg() as the mask.
     */
    protected MsgThumbImageView thumbnail;
    protected View progressBar; // 进度条
    protected View progressCover; // 进度条上的阴影
    protected TextView progressLabel; // 进度文字

    public MessageViewHolderThumbBase(RecyclerAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void inflateContentView(BaseViewHolder holder) {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        thumbnail.setFixedSize(true);
        progressBar = findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = findViewById(R.id.message_item_thumb_progress_text);
        // Kept final so the anonymous listener below can clear its background.
        final View thumbRoot = findViewById(R.id.message_thumb_root);
        thumbnail.setImageLoadedListener(new MsgThumbImageView.ImageLoadListener() {

            @Override
            public void onLoadFailed() {
                // A failed load clears the root background and hides all three progress views, so
                // the row shows no overlay on a broken image.
                thumbRoot.setBackgroundDrawable(null);
                progressCover.setVisibility(View.GONE);
                progressBar.setVisibility(View.GONE);
                progressLabel.setVisibility(View.GONE);
            }

            @Override
            public void onLoadSucceeded() {

            }
        });
    }

    /**
     * Maps a local source file to a thumbnail file path. The video subclass returns null when
     * extraction fails.
     */
    protected abstract String thumbFromSourceFile(String path);

    @Override
    protected void bindContentView() {
        // The cast needs a FileAttachment; any other attachment type throws ClassCastException
        // here.
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // not download attachment yet
        String path = attachment.getPath();
        String thumbPath = attachment.getThumbPath();
        // A download starts only when there is neither a local file nor a local thumbnail and the
        // status is transferred or def. A message that is already transferring or has failed
        // starts no second download.
        if (TextUtils.isEmpty(path) && TextUtils.isEmpty(thumbPath) &&
                (message.getAttachStatus() == AttachStatusEnum.transferred || message.getAttachStatus() == AttachStatusEnum.def)) {
            // Only success re-runs refreshStatus. On failure or exception the overlay keeps
            // whatever the last refresh set.
            downloadAttachment(new RequestCallback() {
                @Override
                public void onSuccess(Object o) {
                    refreshStatus();
                }

                @Override
                public void onFailed(int i) {
                }

                @Override
                public void onException(Throwable throwable) {
                }
            });
        }

        // Other FileAttachment subtypes load no thumbnail; only the status is refreshed.
        if (attachment instanceof ImageAttachment) {
            loadImageThumbUrl((ImageAttachment) attachment);
        } else if (attachment instanceof VideoAttachment) {
            loadVideoThumbUrl((VideoAttachment) attachment);
        }

        // Runs at once, before any download completes, so a pending download shows the status it
        // had at bind time.
        refreshStatus();
    }

    // 加载预览图
    private void loadImageThumbUrl(ImageAttachment attachment) {
        // Builds a resized URL from the original width and height and the target box. If the
        // builder throws or returns an empty string, the local thumbnail path is used instead.
        String thumbUrl = null;
        int width = attachment.getWidth();
        int height = attachment.getHeight();

        int destWidth = getDestWidth();
        int destHeight = getDestHeight();

        try {
            thumbUrl = ThumbnailUrlBuilder.buildThumbnailUrl(attachment.getUrl(), width, height, destWidth, destHeight);
        } catch (Exception e) {
            thumbUrl = attachment.getThumbPath();
        }
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = attachment.getThumbPath();
        }

        // The "http" prefix also matches https, and such values load remotely at the target size.
        // Anything else is treated as a local path, and null falls through to the default
        // drawable.
        if (thumbUrl != null && thumbUrl.startsWith("http")) {
            thumbnail.loadImage(thumbUrl, destWidth, destHeight, maskBg());
        } else {
            loadThumbnailImage(thumbUrl, false, attachment.getExtension());
        }
    }

    /**
     * Uses the attachment's own thumbnail URL with no resizing. On an exception or an empty value
     * it falls back to the local thumbnail path, as the image case does.
     */
    private void loadVideoThumbUrl(VideoAttachment attachment) {
        String thumbUrl = null;
        try {
            thumbUrl = attachment.getThumbUrl();
        } catch (Exception e) {
            thumbUrl = attachment.getThumbPath();
        }
        if (TextUtils.isEmpty(thumbUrl)) {
            thumbUrl = attachment.getThumbPath();
        }
        if (thumbUrl != null && thumbUrl.startsWith("http")) {
            thumbnail.loadImage(thumbUrl, getDestWidth(), getDestHeight(), maskBg());
        } else {
            loadThumbnailImage(thumbUrl, false, attachment.getExtension());
        }
    }

    private void loadThumbnailImage(String path, boolean control, String extension) {
        if (path != null) {
            // Bounds the local image to a square of getImageMaxEdge() on each side. The extension
            // is passed along with the tag.
            thumbnail.loadImageWithTag(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(), extension);
        } else {
            // A null path loads the bundled default image instead.
            thumbnail.loadResource(R.drawable.nim_image_default, maskBg());
        }
    }

    // 刷新上传下载状态
    private void refreshStatus() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        // The alert is changed only when neither local file exists. Otherwise this method leaves
        // its visibility untouched.
        if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
            if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
                mMessageAlert.setVisibility(View.VISIBLE); // 附件或消息失败状态
            } else {
                mMessageAlert.setVisibility(View.GONE);
            }
        }

        // The cover and bar show only while transferring. The label is hidden in both branches.
        if (message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.GONE);
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void updateTimeParam() {
        // The label is restyled and then hidden, so no thumbnail row shows a time.
        tvTime.setTextColor(tvTime.getResources().getColor(R.color.message_time_white_color));
        tvTime.setBackgroundDrawable(null);
        tvTime.setVisibility(View.GONE); // 不显示时间
    }

    private int getDestWidth() {
        int screenWidth = ScreenUtil.screenWidth;
        // Screen width minus 169dp in pixels. For example, with a 1080 px screen and 169dp
        // converting to 507 px, the width is 573.
        return screenWidth - DensityUtils.dip2px(AppContextHolder.getContext(), 169);
    }

    private int getDestHeight() {
        // A fixed height of 96dp in pixels, no matter what the image's aspect ratio is.
        return DensityUtils.dip2px(AppContextHolder.getContext(), 96);
    }

    private int maskBg() {
        // Used as the mask background by every thumbnail load in this class.
        return R.drawable.thumb_load_fail_bg;
    }


    public static int getImageMaxEdge() {

        // The cast truncates the result. For example, 1080 × 0.515625 = 556.875, which gives 556.
        return (int) (ScreenUtil.screenWidth * 0.515625);

    }
}
