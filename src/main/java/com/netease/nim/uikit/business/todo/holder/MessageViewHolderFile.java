/*
 * Shows a file message as an icon picked from the file's display name, the name itself, and a
 * status area. The status area shows either a progress bar or a size label, depending on the local
 * path and the attachment status. bindContentView picks the case, and the private helpers fill the
 * label. Tapping the body opens FileDownloadActivity for the message.
 */
package com.netease.nim.uikit.business.todo.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.session.activity.FileDownloadActivity;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileIcons;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.message.FileAttachmentUtils;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;

public class MessageViewHolderFile extends MessageViewHolderBase {

    // view
    private TextView fileNameLabel;

    private TextView fileStatusLabel;

    private ImageView fileIcon;

    private ProgressBar progressBar;

    private RelativeLayout rootLayout;

    // data
    private FileAttachment msgAttachment;

    public MessageViewHolderFile(BaseQuickAdapter adapter) {
        super(adapter);

    }

    @Override
    protected int getContentResId() {
        return R.layout.nim_recent_message_item_file;
    }

    @Override
    protected void inflateContentView() {
        fileIcon = findViewById(R.id.message_item_file_icon_image);
        fileNameLabel = findViewById(R.id.message_item_file_name_label);
        fileStatusLabel = findViewById(R.id.message_item_file_status_label);
        progressBar = findViewById(R.id.message_item_file_transfer_progress_bar);
        rootLayout = (RelativeLayout) findViewById(R.id.root_layout);
    }

    @Override
    protected void bindContentView() {
        msgAttachment = (FileAttachment) model.getMessage().getAttachment();
        String path = FileAttachmentUtils.getPath(msgAttachment);
        initDisplay();
        // A non-empty local path shows just the file size; otherwise the SDK attach status
        // decides.
        if (!TextUtils.isEmpty(path)) {
            loadImageView();
        } else {
            AttachStatusEnum type = model.getMessage().getAttachStatus();
            // Only transferring shows the progress bar and hides the label. def, transferred and
            // fail all show size plus download state.
            switch (type) {
                case def:
                    updateFileStatusLabel();
                    break;
                case transferring:
                    fileStatusLabel.setVisibility(View.GONE);
                    progressBar.setVisibility(View.VISIBLE);
                    break;
                case transferred:
                    updateFileStatusLabel();
                    break;
                case fail:
                    updateFileStatusLabel();
                    break;
            }
        }
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        fileNameLabel.setTextColor(COLOR_STATUS_DONE);
        fileStatusLabel.setTextColor(COLOR_STATUS_DONE);
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        fileNameLabel.setTextColor(COLOR_STATUS_TEXT_NORMAL);
        fileStatusLabel.setTextColor(COLOR_STATUS_TEXT_NORMAL);
    }

    @Override
    protected void onItemClick() {
        // Replaces the base no-op, so any tap on the body opens the download screen.
        FileDownloadActivity.start(context,model.getMessage());
    }

    private void initDisplay() {
        // FileIcons chooses the icon from the display name, so the same name always gets the same
        // icon.
        int iconResId = FileIcons.smallIcon(msgAttachment.getDisplayName());
        fileIcon.setImageResource(iconResId);
        fileNameLabel.setText(msgAttachment.getDisplayName());
    }

    /**
     * Despite its name, it loads no image. It shows the formatted size and hides the progress bar.
     */
    private void loadImageView() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        String fileSize = FileUtil.formatFileSize(msgAttachment.getSize());
        fileStatusLabel.setText("" + fileSize);
        progressBar.setVisibility(View.GONE);
    }

    private void updateFileStatusLabel() {
        fileStatusLabel.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        StringBuilder text = new StringBuilder();
        // The size is formatted with a "%d" pattern and followed by two spaces before the state
        // text.
        text.append(FileUtil.formatFileSize(msgAttachment.getSize(), "%d"));
        text.append("  ");
        // The state text depends on whether a file exists at the attachment's path: downloaded if
        // so, undownloaded otherwise.
        if (!AttachmentStore.isFileExist(FileAttachmentUtils.getPath(msgAttachment))) {
            text.append(context.getString(R.string.file_transfer_state_undownload));
        } else {
            text.append(context.getString(R.string.file_transfer_state_downloaded));
        }
        fileStatusLabel.setText(text.toString());
    }
}
