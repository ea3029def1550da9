/*
 * Reads an audio file's duration metadata with a MediaMetadataRetriever. getDuration gives the
 * same answer.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import android.content.Context;
import android.media.MediaMetadataRetriever;

import java.io.File;

/**
 * The length of an audio file, in milliseconds (0 when it cannot be read).
 */
public class AudioFileUtils {
    public static long getAudioDuration(Context context, File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata is a decimal millisecond string, for example "2350" becomes 2350. A
            // non-number throws NumberFormatException, which the catch turns into 0.
            return duration == null ? 0 : Long.parseLong(duration);
        } catch (RuntimeException e) {
            return 0;
        } finally {
            // Releasing in finally frees the retriever on every path, including the returns inside
            // the try.
            try {
                retriever.release();
            } catch (Exception ignored) {
                // already released
            }
        }
    }

    public static long getDuration(Context context, File file) {
        return getAudioDuration(context, file);
    }
}
