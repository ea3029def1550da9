/*
 * Shows a file attachment in a to-do row: the file name, its formatted size, and an icon picked
 * from the name. Tapping the content opens the file download screen for the message. The done
 * state disables the name, size and type labels, and the normal state enables them.
 */
package com.jalvivio.messenger.uikit.business.todo.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.activity.FileDownloadActivity;
import com.jalvivio.messenger.uikit.business.todo.body.FileBody;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.util.file.FileIconMap;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import smartisan.cloud.im.util.FileUtil;

public class MessageViewHolderFile extends MessageViewHolderBase {
    private final static String TAG = "TodoMessageViewFile";
    private ImageView fileIcon;
    private TextView fileNameLabel;
    private TextView fileSize;
    private TextView fileType;
    /**
     * Holds the body from the most recent bind.
     */
    private FileBody msgAttachment;

    public MessageViewHolderFile(RecyclerAdapter adapter) {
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
        fileSize = findViewById(R.id.message_item_file_status_label);
        fileType = findViewById(R.id.txt_card_type);
    }

    @Override
    protected void bindContentView() {
        msgAttachment = (FileBody) model.getAttachment();

        // The size label is made visible again on each bind, since the view may be reused.
        fileSize.setVisibility(View.VISIBLE);
        fileSize.setText(FileUtil.formatFileSize(msgAttachment.getSize()));

        // FileIconMap picks the icon resource from the file name.
        int fileIconRes = FileIconMap.getFileIcon(msgAttachment.getName());
        fileIcon.setImageResource(fileIconRes);
        fileNameLabel.setText(msgAttachment.getName());
    }

    @Override
    protected void onItemClick() {
        // Replaces the empty base hook; nothing opens when the model yields no message.
        IMMessage message = model.getIMMessageCreateIfNeed();
        if (message != null) {
            FileDownloadActivity.start(context, message);
        }
    }

    @Override
    protected void normalStatus() {
        super.normalStatus();
        fileNameLabel.setEnabled(true);
        fileSize.setEnabled(true);
        fileType.setEnabled(true);
    }

    @Override
    protected void doneStatus() {
        super.doneStatus();
        fileNameLabel.setEnabled(false);
        fileSize.setEnabled(false);
        fileType.setEnabled(false);
    }
}
