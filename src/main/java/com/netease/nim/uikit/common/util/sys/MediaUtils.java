/*
 * Reads the playback length of a local media file by opening it in a MediaPlayer, taking its
 * duration in milliseconds and releasing the player; a file the player cannot open yields 0.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

import java.io.File;

public class MediaUtils {

    public static long getMediaDuration(Context context, File file) {
        MediaPlayer mediaPlayer = MediaUtils.getVideoMediaPlayer(context, file);

        if (mediaPlayer == null) {
            return 0;
        }
        long duration = mediaPlayer.getDuration();
        // the player is only needed to read the duration
        mediaPlayer.release();
        return duration;
    }

    public static MediaPlayer getVideoMediaPlayer(Context context, File file) {
        MediaPlayer mediaPlayer = null;

        try {
            // MediaPlayer.create returns null when it cannot prepare the file, and a thrown
            // exception is caught here, so callers must expect null.
            mediaPlayer = MediaPlayer.create(context, Uri.fromFile(file));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return mediaPlayer;
    }
}
