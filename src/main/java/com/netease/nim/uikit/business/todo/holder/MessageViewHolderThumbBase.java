/*
 * Shows a media attachment's thumbnail in a to-do list item, with an alert marker and a
 * transfer-progress overlay. inflateContentView looks up the thumbnail and progress views, and
 * bindContentView later fills them. bindContentView picks an image source in a fixed order: the
 * stored thumbnail path, then a thumbnail the subclass derives from the source file, then a
 * default drawable, which may also start a download. It always finishes with refreshStatus.
 * Subclasses only have to supply thumbFromSourceFile and a layout.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.imageview.MsgThumbImageView;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;

public abstract class MessageViewHolderThumbBase extends MessageViewHolderBase {

    protected MsgThumbImageView thumbnail;
    protected View progressCover;
    protected View progressBar;
    protected TextView progressLabel;

    public MessageViewHolderThumbBase(BaseQuickAdapter adapter) {
        super(adapter);
    }

    /**
     * Returns a local path to a thumbnail built from the source file at path, or null; a null
     * result makes the holder show the default drawable instead.
     */
    protected abstract String thumbFromSourceFile(String path);

    /**
     * Maximum thumbnail width and height: 0.515625 of ScreenUtil.screenWidth, truncated by the int
     * cast; a 1080-pixel-wide screen gives 556.
     */
    public static int getImageMaxEdge() {
        return (int) (ScreenUtil.screenWidth * 0.515625);
    }

    /**
     * A non-null path is loaded with both edges capped at getImageMaxEdge and with the rounded
     * mask; a null path shows the bundled default image with the same mask.
     */
    private void loadThumbnailImage(String path, boolean fromSourceFile, String extension) {
        if (path != null) {
            thumbnail.loadAsPath(path, getImageMaxEdge(), getImageMaxEdge(), maskBg(), extension);
        } else {
            thumbnail.loadAsResource(R.drawable.nim_image_default, maskBg());
        }
    }

    private int maskBg() {
        return R.drawable.nim_recent_message_item_round_bg;
    }

    /**
     * The alert view is only changed when neither a local path nor a thumbnail path exists;
     * otherwise it keeps its current visibility. Inside that case, a failure in either the
     * attachment status or the message status shows it.
     */
    private void refreshStatus() {
        FileAttachment attachment = (FileAttachment) model.getMessage().getAttachment();

        if (TextUtils.isEmpty(attachment.getPath()) && TextUtils.isEmpty(attachment.getThumbPath())) {
            if (model.getMessage().getAttachStatus() == AttachStatusEnum.fail
                    || model.getMessage().getStatus() == MsgStatusEnum.fail) {
                mMessageAlert.setVisibility(View.VISIBLE);
            } else {
                mMessageAlert.setVisibility(View.GONE);
            }
        }

        // The three progress views are shown together only while the attachment is transferring,
        // and hidden in every other state.
        if (model.getMessage().getAttachStatus() == AttachStatusEnum.transferring) {
            progressCover.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.VISIBLE);
            progressLabel.setVisibility(View.VISIBLE);
        } else {
            progressCover.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            progressLabel.setVisibility(View.GONE);
        }
    }

    @Override
    protected void bindContentView() {
        FileAttachment attachment = (FileAttachment) model.getMessage().getAttachment();

        String path = attachment.getPath();
        String thumb = attachment.getThumbPath();

        // Checks the stored thumbnail before the source file, so an existing thumbnail is never
        // regenerated.
        if (!TextUtils.isEmpty(thumb)) {
            loadThumbnailImage(thumb, false, attachment.getExtension());
        } else if (!TextUtils.isEmpty(path)) {
            loadThumbnailImage(thumbFromSourceFile(path), true, attachment.getExtension());
        } else {
            loadThumbnailImage(null, false, attachment.getExtension());
            // With nothing local, a download is requested only when the attachment status is
            // transferred or def; transferring or failed attachments get no new request here.
            if (model.getMessage().getAttachStatus() == AttachStatusEnum.transferred || model.getMessage()
                                                                                             .getAttachStatus() == AttachStatusEnum.def) {
                downloadAttachment();
            }
        }

        // Runs after the image choice in all three branches.
        refreshStatus();
    }

    @Override
    protected void inflateContentView() {
        thumbnail = (MsgThumbImageView) findViewById(R.id.message_item_thumb_thumbnail);
        progressBar = findViewById(R.id.message_item_thumb_progress_bar);
        progressCover = findViewById(R.id.message_item_thumb_progress_cover);
        progressLabel = (TextView) findViewById(R.id.message_item_thumb_progress_text);
    }
}
