/*
 * Shows a favorited image through the shared thumbnail layout and opens it in a media viewer on
 * tap. The viewer needs a message, so one is built from the favorite when the holder has none.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.FileMessageBuilder;
import com.netease.nim.uikit.common.ui.dialog.MediaWatchDialog;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片消息ViewHolder
 */

public class FavoriteViewHolderPicture extends FavoriteViewHolderThumbBase {

    public FavoriteViewHolderPicture(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    /**
     * The viewer gets a one-item list holding only this message, and it is given the thumbnail
     * view when shown.
     */
    private void showImageDialog() {
        MediaWatchDialog dialog = new MediaWatchDialog(context);
        List<IMMessage> data = new ArrayList<>();
        data.add(message);
        dialog.initData(data, message);
        dialog.show(thumbnail);
    }

    @Override
    protected void onItemClick(FavoriteProto data, int position) {
        if (message != null) {
            showImageDialog();
        } else {
            // The built message is stored in the inherited field, so later taps reuse it instead
            // of rebuilding it.
            message = FileMessageBuilder.buildImageMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, data);
            showImageDialog();
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        return path;
    }
}
