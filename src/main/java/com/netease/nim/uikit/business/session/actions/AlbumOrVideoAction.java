/*
 * Album button that lets the user pick several images or videos through the inherited picker flow.
 * Each chosen file becomes an image or video message for the current session.
 */
package com.netease.nim.uikit.business.session.actions;

import android.media.MediaPlayer;
import android.net.Uri;

import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.MessageBuilder;

import java.io.File;

/**
 * 控件按钮：相册，支持图片和视频
 */
public class AlbumOrVideoAction extends PickImageOrVideoAction {

    public AlbumOrVideoAction() {
        super(R.drawable.dialogue_details_image_icon, R.string.input_panel_photo, true);
    }

    /**
     * Returns null when MediaPlayer.create throws; the caller treats null as unknown metadata.
     */
    private MediaPlayer getVideoMediaPlayer(File file) {
        MediaPlayer mp = null;

        try {
            mp = MediaPlayer.create(getActivity(), Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mp;
    }

    @Override
    protected void sendImage(File file) {
        sendMessage(MessageBuilder.createImageMessage(getAccount(), getSessionType(), file, file.getName()));
    }

    @Override
    protected void sendVideo(File file, String displayName) {
        MediaPlayer mp = getVideoMediaPlayer(file);
        // Without a player, duration, width and height are all sent as 0; a player is released
        // right after they are read.
        long duration = mp == null ? 0 : mp.getDuration();
        int height = mp == null ? 0 : mp.getVideoHeight();
        int width = mp == null ? 0 : mp.getVideoWidth();
        if (mp != null) {
            mp.release();
        }

        sendMessage(MessageBuilder.createVideoMessage(getAccount(), getSessionType(), file, duration, width, height,
                displayName));
    }
}
