/*
 * Shows picture and video messages as a sized thumbnail with a transfer overlay.
 * inflateContentView must run before bindContentView. bindContentView picks the image source in
 * this order: the attachment's thumb path, then a thumbnail the subclass makes from the local
 * file, then a default drawable. When neither path is set it also starts a download. setImageSize
 * sizes the view between getImageMinEdge and getImageMaxEdge. refreshStatus then sets the alert
 * and the progress overlay and calls the subclass's sending or complete hook.
 */
package com.jalvivio.messenger.uikit.business.session.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.imageview.MsgThumbImageView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerViewHolder2;
import com.jalvivio.messenger.uikit.common.util.media.FileTypeUtil;
import com.jalvivio.messenger.uikit.common.util.media.ImageUtils;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

import java.io.File;

/**
 * Chat rows that show a thumbnail (pictures, videos): the thumbnail sized from the file, the
 * transfer overlay, and a download of the attachment when nothing is local yet.
 */
public abstract class MsgViewHolderThumbBase extends MsgViewHolderBase {

    protected MsgThumbImageView thumbnail;
    protected View progressBar;
    protected View progressCover;
    protected TextView progressLabel;

    public MsgViewHolderThumbBase(RecyclerViewHolder2 adapter) {
        super(adapter);
    }

    /** A thumbnail path made from the local source file, or null when none can be made. */
    protected abstract String thumbFromSourceFile(String path);

    /** Called while the attachment is transferring. */
    abstract void sending();

    /** Called when the transfer is over. */
    abstract void complete();

    @Override
    protected void inflateContentView() {
        thumbnail = findViewById(R.id.message_item_thumb_thumbnail);
        progressBar = findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = findViewById(R.id.message_item_thumb_progress_text);
    }

    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) message.getAttachment();
        String path = attachment.getPath();
        String thumbPath = attachment.getThumbPath();
        // A ready thumbnail is preferred because the source file may not be on the device at all.
        if (!TextUtils.isEmpty(thumbPath)) {
            loadThumbnailImage(thumbPath, attachment.getExtension());
        } else if (!TextUtils.isEmpty(path)) {
            // thumbFromSourceFile may return null, and loadThumbnailImage then shows the default
            // drawable.
            loadThumbnailImage(thumbFromSourceFile(path), attachment.getExtension());
        } else {
            loadThumbnailImage(null, attachment.getExtension());
            // Only the transferred and def statuses start a download. Other statuses, such as fail
            // or transferring, start none from here, so rebinding a row does not refetch.
            if (message.getAttachStatus() == AttachStatusEnum.transferred
                    || message.getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment(true);
            }
        }
        // Runs on every bind, so a recycled row drops the overlay and alert state of the message
        // it showed before.
        refreshStatus();
    }

    private void loadThumbnailImage(String path, String extension) {
        // Sizing comes before loading so the image is requested for the final view size. With a
        // null path, setImageSize falls back to the attachment's own width and height.
        setImageSize(path);
        if (path != null) {
            thumbnail.loadImageWithTag(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(), extension);
        } else {
            thumbnail.loadResource(R.drawable.nim_image_default, maskBg());
        }
    }

    private void refreshStatus() {
        // The alert shows when either the attachment transfer or the message itself failed.
        if (message.getAttachStatus() == AttachStatusEnum.fail || message.getStatus() == MsgStatusEnum.fail) {
            alertButton.setVisibility(View.VISIBLE);
        } else {
            alertButton.setVisibility(View.GONE);
        }
        if (message.getStatus() == MsgStatusEnum.sending
                || message.getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
            // The cast truncates, so a progress of 0.374 is shown as "37%".
            int percent = (int) (getMsgProgress() * 100);
            progressLabel.setText(percent + "%");
            sending();
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
            complete();
        }
    }

    private float getMsgProgress() {
        // The cast requires the holder's adapter to be a MessageListAdapter; any other adapter
        // throws ClassCastException.
        return ((com.jalvivio.messenger.uikit.business.session.module.list.MessageListAdapter) getAdapter()).getTransferProgress(message);
    }

    /** Sizes the thumbnail and the bubble from the image's bounds, within the edge limits. */
    protected void setImageSize(String thumbPath) {
        // Bounds come from the file when it can be read. If the path is null or unreadable, they
        // come from the image or video attachment's stored size.
        int[] bounds = null;
        if (thumbPath != null) {
            bounds = ImageUtils.readImageSizeFromFile(new File(thumbPath));
        }
        if (bounds == null) {
            if (message.getAttachment() instanceof ImageAttachment) {
                ImageAttachment attachment = (ImageAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            } else if (message.getAttachment() instanceof VideoAttachment) {
                VideoAttachment attachment = (VideoAttachment) message.getAttachment();
                bounds = new int[]{attachment.getWidth(), attachment.getHeight()};
            }
        }
        // Attachments that are neither images nor videos, with no readable file, leave bounds
        // null, and the view keeps its current layout size.
        if (bounds != null) {
            FileTypeUtil.ScaledImageSize size = FileTypeUtil.scaleImageSize(bounds[0], bounds[1], getImageMaxEdge(), getImageMinEdge());
            setLayoutParams(size.width, size.height, thumbnail);
        }
    }

    private int maskBg() {
        return R.drawable.thumb_load_fail_bg;
    }

    /** The widest a row's content may be: the screen's narrow side less the avatars' room. */
    protected int getContentWidth() {
        // For example, a narrow side of 1080 px less 110 dp at density 3 (330 px) gives 750 px.
        return ScreenUtil.getDisplayScreenMin() - ScreenUtil.dpToPx(110f);
    }

    /** 33/64 of the content width. */
    public int getImageMaxEdge() {
        // With a 750 px content width, this gives 386.71, cast down to 386 px.
        return (int) (getContentWidth() * 0.515625);
    }

    /** A quarter of the content width. */
    public int getImageMinEdge() {
        // Integer division: a 750 px content width gives 187 px.
        return getContentWidth() / 4;
    }
}
