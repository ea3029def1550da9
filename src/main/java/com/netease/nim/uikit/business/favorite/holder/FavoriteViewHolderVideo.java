/*
 * Shows a favorited video through the shared thumbnail layout and plays it in a media viewer on
 * tap. A video message is built from the favorite when the holder has none.
 */
package com.netease.nim.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.favorite.FileMessageBuilder;
import com.netease.nim.uikit.common.ui.dialog.MediaWatchDialog;
import com.netease.nim.uikit.common.util.media.BitmapDecoder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

public class FavoriteViewHolderVideo extends FavoriteViewHolderThumbBase {

    public FavoriteViewHolderVideo(Context context, int position, View itemView, FavoriteProto favoriteProto) {
        super(context, position, itemView, favoriteProto);
    }

    /**
     * Passes the viewer a one-item list holding this message, plus the thumbnail view.
     */
    private void showVideoDialog() {
        MediaWatchDialog dialog = new MediaWatchDialog(context);
        List<IMMessage> data = new ArrayList<>();
        data.add(message);
        dialog.initData(data, message);
        dialog.show(thumbnail);
    }


    @Override
    protected void onItemClick(FavoriteProto data, int position) {
        if (message != null) {
            showVideoDialog();
        } else {

            // Stored in the inherited field, so later taps reuse the built message.
            message = FileMessageBuilder.buildVideoMessage(NimUIKit.getAccount(), SessionTypeEnum.P2P, data);
            showVideoDialog();
        }
    }

    @Override
    protected String thumbFromSourceFile(String path) {
        // Returns an empty string when thumbnail extraction reports success and null when it
        // fails.
        return BitmapDecoder.extractThumbnail(path, null) ? "" : null;
    }
}
