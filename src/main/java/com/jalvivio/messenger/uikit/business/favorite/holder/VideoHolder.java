/*
 * Shows a favorited video through MediaThumbHolder, which binds the video's stored thumbnail URL.
 * A tap opens the media viewer for this favorite as a video, anchored on the thumbnail view and
 * with the viewer's thumbnail option off.
 */
package com.jalvivio.messenger.uikit.business.favorite.holder;

import android.content.Context;
import android.view.View;

import com.jalvivio.chat.grpc.FavoriteProto;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.MediaWatcher;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.ViewerOptions;

/**
 * 视频的viewholder
 */
public class VideoHolder extends MediaThumbHolder {


    public VideoHolder(Context context, int position, View view, FavoriteProto favorite) {
        super(context, position, view, favorite);
    }

    @Override
    protected void onItemClick(FavoriteProto favorite, int position) {
        MediaWatcher.showFavoriteVideo(context, thumbView, favorite, new ViewerOptions().setThumbnailEnabled(false));
    }

}
