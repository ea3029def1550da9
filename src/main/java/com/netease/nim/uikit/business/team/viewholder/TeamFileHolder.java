/*
 * Binds one file message in a group file list. The icon, name and a date from the message time are
 * always written. If the attachment has no local path, the time label is then overwritten with the
 * file size and both status widgets are hidden. Otherwise the attach status decides whether the
 * status label shows the size followed by a downloaded or not-downloaded text, which depends on
 * whether the file exists on disk at that path.
 */
package com.netease.nim.uikit.business.team.viewholder;

import android.text.TextUtils;
import android.text.format.DateFormat;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.adapter.TeamFileAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;
import com.netease.nim.uikit.common.util.file.AttachmentStore;
import com.netease.nim.uikit.common.util.file.FileIcons;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.message.FileAttachmentUtils;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 查看讨论组文件的ViewHolder
 */
public class TeamFileHolder extends RecyclerViewHolder<TeamFileAdapter, BaseViewHolder, IMMessage> {
    public TeamFileHolder(TeamFileAdapter adapter){
        super(adapter);
    }

    /**
     * This must run after updateFileLabel, because it replaces the date in the time label with the
     * formatted size.
     */
    private void updateEmptyFileStatus(BaseViewHolder holder, FileAttachment attachment) {
        holder.setVisible(R.id.message_item_file_name_label, true);
        holder.setVisible(R.id.message_item_file_status_label, false);

        holder.setVisible(R.id.message_item_file_transfer_progress_bar, false);
        // 会话信息条目显示
        holder.setText(R.id.message_item_file_time_lable, "" + FileUtil.formatFileSize(attachment.getSize()));
    }

    private void updateFileLabel(BaseViewHolder holder, FileAttachment fileAttachment, long timeTag) {
        // FileIcons picks the icon from the display name.
        holder.setImageResource(R.id.message_item_file_icon_image, FileIcons.smallIcon(fileAttachment.getDisplayName()));

        holder.setText(R.id.message_item_file_name_label, fileAttachment.getDisplayName());

        // getTime is in milliseconds, and the pattern gives year, month and day with year and
        // month suffix characters.
        holder.setText(R.id.message_item_file_time_lable, DateFormat.format("yyyy年MM月dd", timeTag));
    }

    /**
     * The transferred, def and fail states all show the size and download-state label. While
     * transferring, both the label and the progress bar are hidden. Any other state changes no
     * view.
     */
    private void updateFileStatus(BaseViewHolder holder, IMMessage message) {
        AttachStatusEnum status = message.getAttachStatus();

        switch (status) {
            case transferred:
            case def:
            case fail:
                updateFileStatusLabel(holder, (FileAttachment) message.getAttachment());
                break;
            case transferring:
                holder.setVisible(R.id.message_item_file_status_label, false);

                holder.setVisible(R.id.message_item_file_transfer_progress_bar, false);
                break;
            default:
                break;
        }
    }

    private void updateFileStatusLabel(BaseViewHolder holder, FileAttachment attachment) {
        holder.setVisible(R.id.message_item_file_status_label, true);

        holder.setVisible(R.id.message_item_file_transfer_progress_bar, false); // 显示size + 下载状态
        StringBuilder sb = new StringBuilder();
        sb.append(FileUtil.formatFileSize(attachment.getSize()));
        sb.append("  ");
        // Existence is checked on disk at each bind, so the label follows the file's current
        // presence and not the transfer status.
        boolean isFileExist = AttachmentStore.isFileExist(FileAttachmentUtils.getPath(attachment));
        if (isFileExist) {
            sb.append(holder.getContext().getString(R.string.file_transfer_state_downloaded));
        } else {
            sb.append(holder.getContext().getString(R.string.file_transfer_state_undownload));
        }

        holder.setText(R.id.message_item_file_status_label, sb.toString());
    }

    @Override
    public void convert(BaseViewHolder holder, IMMessage data, int position, boolean isScrolling) {
        // The cast assumes every message given to this holder carries a FileAttachment.
        FileAttachment attachment = (FileAttachment) data.getAttachment();

        updateFileLabel(holder, attachment, data.getTime());

        // A null or empty local path selects the size-only display. Only messages with a path get
        // a status.
        if (TextUtils.isEmpty(FileAttachmentUtils.getPath(attachment))) {
            updateEmptyFileStatus(holder, attachment);
        }else{
            updateFileStatus(holder, data);
        }
    }
}
