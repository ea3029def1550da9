/*
 * Shows a favorited file entry. The base class binds the common item, then this holder fills in
 * the file icon, name, formatted size and sender from the proto's file datum. Tapping opens the
 * download screen, using either the message the base holder already carries or one built from the
 * favorite on the spot. The view fields are looked up in initView and read in updateData, so
 * initView must have run before any data is bound.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.FileMessageBuilder;
import com.netease.nim.uikit.business.session.activity.FileDownloadActivity;
import com.netease.nim.uikit.common.util.file.FileIcons;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class FavoriteViewHolderFile extends FavoriteViewHolderBase {

    private ImageView mIvFileIcon;
    private TextView mTvFileName;
    private TextView mTvFileSize;
    private TextView mTvFileSender;

    public FavoriteViewHolderFile(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    /**
     * The icon and the name both come from the file name, and the size text is formatted from the
     * proto's size value.
     */
    private void initFileInfoData() {
        String fileSize = FileUtil.formatFileSize(favoriteProto.getFile().getSize());
        mTvFileSize.setText(fileSize);
        mTvFileSender.setText(senderName);
        int icon = FileIcons.smallIcon(favoriteProto.getFile().getName());
        mIvFileIcon.setImageResource(icon);
        mTvFileName.setText(favoriteProto.getFile().getName());
    }

    @Override
    protected void initView() {
        super.initView();
        mIvFileIcon = (ImageView) convertView.findViewById(R.id.iv_file_icon);
        mTvFileName = (TextView) convertView.findViewById(R.id.tv_file_name);
        mTvFileSize = (TextView) convertView.findViewById(R.id.tv_size);
        mTvFileSender = (TextView) convertView.findViewById(R.id.tv_sender);
    }

    @Override
    protected void onItemClick(FavoriteProto data, int position) {
        // When the item has no message, a P2P file message is built from the favorite for the
        // current account. It is kept only in a local variable, so each such tap builds a new one.
        if (message != null) {
            FileDownloadActivity.start(context, message);
        } else {
            IMMessageImpl message = FileMessageBuilder.buildFileMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, data);
            FileDownloadActivity.start(context, message);
        }
    }

    @Override
    public void updateData() {
        super.updateData();
        // Without a URL the four file views are left untouched and keep whatever they showed
        // before.
        if ((!TextUtils.isEmpty(favoriteProto.getFile().getUrl()))) {
            initFileInfoData();
        }
    }
}
