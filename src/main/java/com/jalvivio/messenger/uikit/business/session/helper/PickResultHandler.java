/*
 * Turns a picker result Intent into one callback per picked file. handle reads the "is_original"
 * flag once, gets the PickerImage list through PickerIntentUtils, and calls onVideo or onImage for
 * each entry that has a usable path. A null intent or a null list ends it before any callback
 * runs.
 */
package com.jalvivio.messenger.uikit.business.session.helper;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;

import java.io.File;
import java.util.List;

/**
 * Reads what the picture picker (or the camera preview) returned: each picked file, as an image
 * (sent as the original when that was ticked) or a video.
 */
public class PickResultHandler {

    /**
     * Receives the picked files in list order; handle makes at most one call per entry.
     */
    public interface Callback {
        void onImage(File file, boolean isOriginal);

        void onVideo(File file);

        void onNamedImage(File file, String displayName);
    }

    public static void handle(Context context, Intent data, Callback callback) {
        handle(data, callback);
    }

    public static void handle(Intent data, Callback callback) {
        if (data == null) {
            return;
        }
        // One flag covers every image of the batch; a missing extra means false. Videos are passed
        // without it.
        boolean original = data.getBooleanExtra("is_original", false);
        List<PickerImage> photos = PickerIntentUtils.getPhotoList(data);
        if (photos == null) {
            return;
        }
        for (PickerImage photo : photos) {
            // The absolute path wins; the file path is used only when the absolute path is empty,
            // and an entry with neither is skipped.
            String path = TextUtils.isEmpty(photo.getAbsolutePath()) ? photo.getFilePath() : photo.getAbsolutePath();
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            File file = new File(path);
            if (photo.isVideo()) {
                callback.onVideo(file);
            } else {
                callback.onImage(file, original);
            }
        }
    }
}
