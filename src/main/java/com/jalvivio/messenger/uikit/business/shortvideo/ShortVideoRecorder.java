package com.jalvivio.messenger.uikit.business.shortvideo;

import android.graphics.Bitmap;

/**
 * The camera recorder of the record page: the preview, the parts recorded (its clip manager), and
 * joining the parts into the video that is sent or edited.
 */
public interface ShortVideoRecorder {

    RecordController getClipManager();

    void startPreview();

    void stopPreview();

    void restorePreview();

    boolean isPreviewReady();

    void switchCamera();

    void prepareRecording();

    /** False when a part could not be started (e.g. no time is left). */
    boolean startRecording();

    void stopRecording();

    void mergeClips();

    Bitmap getCurrentCameraBlurBitmap();

    Bitmap getCurrentScreenBitmap();

    void destroy();
}
