/*
 * Shows a received file message in the recent list as a type icon, the file's display name and a
 * status line under it. The base holder calls inflateContentView to look up the four views, then
 * bindContentView, which reads the message's FileAttachment into msgAttachment. The other private
 * methods read that attachment, so bindContentView must store it before calling them. A non-empty
 * local path shows only the size; otherwise the attachment's transfer status picks between a
 * size-and-state line and a visible progress bar.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileIcons;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.message.FileAttachmentUtils;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

public class MessageViewHolderFile extends MessageViewHolderBase {
    public MessageViewHolderFile(BaseQuickAdapter adapter) {
        super(adapter);
    }

    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileStatusLabel;
    private ProgressBar progressBar;

    /**
     * Set at the start of each bindContentView and read by initDisplay, loadImageView and
     * updateFileStatusLabel.
     */
    private FileAttachment msgAttachment;

    private void initDisplay() {
        // The icon is chosen from the display name, so the name's extension decides which small
        // icon appears.
        int iconResId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(iconResId);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    /**
     * Used when a local path is known: it shows the formatted size alone and hides the progress
     * bar.
     */
    private void loadImageView() {
        fileStatusLabel.setVisibility(View.VISIBLE);

        String sizeStr = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText(sizeStr + "");

        progressBar.setVisibility(View.GONE);
    }

    /**
     * Builds the size, two spaces, then a downloaded or not-downloaded string, based on whether a
     * file exists at the attachment's path.
     */
    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);

        progressBar.setVisibility(View.GONE);

        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.formatFileSize(msgAttachment.getSize()));
        sb.append("  ");
        if (AttachmentStore.isFileExist(FileAttachmentUtils.getPath(msgAttachment))) {
            sb.append(context.getString(R.string.file_transfer_state_downloaded));
        } else {
            sb.append(context.getString(R.string.file_transfer_state_undownload));
        }
        fileStatusLabel.setText(sb.toString());
    }

    @Override
    protected void inflateContentView() {
        fileIcon = (ImageView) findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = (TextView) findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = (TextView) findViewById(R.id.message_item_file_status_label);
        progressBar = (ProgressBar) findViewById(R.id.message_item_file_transfer_progress_bar);
    }

    @Override
    protected void bindContentView() {
        msgAttachment = (FileAttachment) message.getAttachment();
        String path = FileAttachmentUtils.getPath(msgAttachment);

        initDisplay();

        // An empty path sends the choice to the attachment status instead.
        if (!TextUtils.isEmpty(path)) {
            loadImageView();
        } else {
            AttachStatusEnum status = message.getAttachStatus();
            // Only transferring shows the progress bar and hides the label; def, transferred and
            // fail all show the size-and-state line, and any other status runs no branch.
            switch (status) {
                case def:
                    updateFileStatusLabel();
                    break;
                case transferred:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case fail:
                    updateFileStatusLabel();
                    break;
            }
        }
    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_file;
    }
}
