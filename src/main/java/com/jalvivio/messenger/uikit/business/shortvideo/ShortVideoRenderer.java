/*
 * Callbacks that a recording view receives on the main thread: its render surface, recording start
 * and stop, progress, frames, raw data, the saved file, and prepare, pause and release.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.support.annotation.MainThread;

@MainThread
public interface ShortVideoRenderer {

    GLSurfaceView getRenderView();

    void onRecordStopped(boolean success, long result);

    void onStateChanged(boolean isRecording);

    void onDataReceived(byte[] data);

    void onFileSaved(String path);

    void onFrame(Bitmap frame);

    void onProgress(int progress);

    void onRecordRequested();

    void onPause();

    void onRelease();

    void onPrepare();

    void hideFrame();
}
