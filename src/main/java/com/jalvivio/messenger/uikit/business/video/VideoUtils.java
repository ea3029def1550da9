/*
 * Reads a video file's width, height and duration through a MediaPlayer that is created and then
 * released at once. If the player cannot be created, because create throws or returns null, every
 * value comes back as 0.
 */
package com.jalvivio.messenger.uikit.business.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class VideoUtils {
    public static VideoInfo getVideoInfo(Context context, File videoFile) {
        MediaPlayer mediaPlayer = createPlayer(context, videoFile);

        long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
        int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
        int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        return new VideoInfo(width, height, duration);
    }

    private static MediaPlayer createPlayer(Context context, File videoFile) {
        try {
            // Exceptions are printed and turned into null, so callers only need a null check.
            return  MediaPlayer.create(context, Uri.fromFile(videoFile));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
