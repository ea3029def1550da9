/*
 * Shows a favorited file's icon, name, size and sender, and opens a download screen when tapped.
 * bindData fills the views through bindFileInfo only when the file has a URL. onItemClick gives
 * the download screen the base holder's message if there is one, or else a file message built from
 * the favorite as a one-to-one session under the current account.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.core.UIKitCore;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteMessageFactory;
import com.jalvivio.messenger.uikit.business.session.activity.FileDownloadActivity;
import com.jalvivio.messenger.uikit.common.util.file.FileIconMap;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import smartisan.cloud.im.util.FileUtil;

/**
 * 文件收藏的viewholder
 */
public class FileHolder extends BaseHolder {
    private ImageView iconView;
    private TextView nameView;
    private TextView statusView;

    private TextView senderNameView;

    public FileHolder(Context context, int position, View convertView, FavoriteProto favorite) {
        super(context, position, convertView, favorite);
    }

    @Override
    protected void findViews() {
        super.findViews();
        iconView = view.findViewById(R.id.message_item_file_icon_image);
        nameView = view.findViewById(R.id.message_item_file_name_label);
        statusView = view.findViewById(R.id.message_item_file_status_label);
        senderNameView = view.findViewById(R.id.tv_sender_name);
    }

    @Override
    public void bindData() {
        super.bindData();
        // An empty URL skips bindFileInfo. Icon, name, size and sender are then cleared, so a
        // reused view does not keep the previous item's values.
        if (!TextUtils.isEmpty(favorite.getFile().getUrl())) {
            bindFileInfo();
        } else {
            iconView.setImageDrawable(null);
            nameView.setText("");
            statusView.setText("");
            senderNameView.setText("");
        }
    }

    /**
     * The size text comes from FileUtil formatting the stored size, and the icon resource is
     * picked by FileIconMap from the file name. The same name is then shown as the label.
     */
    private void bindFileInfo() {
        String formatFileSize = FileUtil.formatFileSize(favorite.getFile().getSize());
        statusView.setText(formatFileSize);
        senderNameView.setText(senderName);
        int fileIconResId = FileIconMap.getFileIcon(favorite.getFile().getName());
        iconView.setImageResource(fileIconResId);
        nameView.setText(favorite.getFile().getName());
    }

    @Override
    protected void onItemClick(FavoriteProto favorite, int position) {
        // Unlike the card holder, this override does not call the base onItemClick. When imMessage
        // is null, the factory builds a file message from the favorite, marked as a P2P session
        // for the logged-in account.
        if (imMessage != null) {
            FileDownloadActivity.start(context, imMessage);
        } else {
            com.netease.nimlib.session.IMMessageImpl message = FavoriteMessageFactory.createFileMessage(UIKitCore.getAccount(), SessionTypeEnum.P2P, favorite);
            FileDownloadActivity.start(context, message);
        }
    }
}
