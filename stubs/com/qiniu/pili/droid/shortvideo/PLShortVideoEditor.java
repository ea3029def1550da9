// Stand-in for the Qiniu short-video SDK's editor: the renderer is not rebuilt, so nothing is
// played; saving without a filter copies the source to the destination, and saving with a filter
// fails with ERROR_UNSUPPORTED.
package com.qiniu.pili.droid.shortvideo;

import android.opengl.GLSurfaceView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class PLShortVideoEditor {
    private static final int ERROR_IO = -1;
    private static final int ERROR_UNSUPPORTED = -4;

    private final PLVideoEditSetting setting;
    private String externalFilter;
    private PLVideoSaveListener saveListener;

    /**
     * The view is not kept in this stub, so nothing is drawn on it; the Qiniu editor renders its
     * preview onto this view.
     */
    public PLShortVideoEditor(GLSurfaceView view, PLVideoEditSetting setting) {
        this.setting = setting;
    }

    public void startPlayback() {
    }

    public void pausePlayback() {
    }

    public void resumePlayback() {
    }

    public void setExternalFilter(String filterPath) {
        externalFilter = filterPath;
    }

    public void setVideoSaveListener(PLVideoSaveListener listener) {
        saveListener = listener;
    }

    public void save() {
        if (saveListener == null) {
            return;
        }
        if (externalFilter != null) {
            saveListener.onSaveVideoFailed(ERROR_UNSUPPORTED);
            return;
        }
        try {
            copy(new File(setting.sourceFilepath), new File(setting.destFilepath));
            saveListener.onProgressUpdate(1f);
            saveListener.onSaveVideoSuccess(setting.destFilepath);
        } catch (IOException | RuntimeException e) {
            saveListener.onSaveVideoFailed(ERROR_IO);
        }
    }

    private static void copy(File from, File to) throws IOException {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
