/*
 * Implements the short video editor on top of PLShortVideoEditor, which renders into a
 * GLSurfaceView made in the constructor. initialize must run first, because it creates the SDK
 * editor that the playback, save, filter and preview calls use. save passes the SDK's save
 * callbacks on to a SaveListener. getCurrentScreenBitmap reads the GL frame buffer on the GL
 * thread and hands the result back to the waiting caller.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLException;
import android.opengl.GLSurfaceView;
import android.text.TextUtils;
import android.view.SurfaceView;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.qiniu.pili.droid.shortvideo.PLShortVideoEditor;
import com.qiniu.pili.droid.shortvideo.PLVideoEditSetting;
import com.qiniu.pili.droid.shortvideo.PLVideoSaveListener;

import java.io.File;
import java.nio.IntBuffer;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.opengles.GL10;

/**
 * 七牛编辑工具
 */

public class QiNiuEditor extends BaseShortVideoEditor {

    private PLShortVideoEditor sdkEditor;
    private GLSurfaceView glView;

    public QiNiuEditor(Context context) {
        super(context);
        glView = new GLSurfaceView(context);
    }

    @Override
    public void startPlayback() {
        sdkEditor.startPlayback();
    }

    @Override
    public void pausePlayback() {
        sdkEditor.pausePlayback();
    }

    @Override
    public void stopPlayback() {
    }

    @Override
    public boolean save(final SaveListener listener) {
        // Each save call sets a new listener in place of any earlier one; a cancel is only logged,
        // so the SaveListener hears nothing in that case.
        sdkEditor.setVideoSaveListener(new PLVideoSaveListener() {
            @Override
            public void onSaveVideoSuccess(String path) {
                listener.onSaveSuccess(path);
            }

            @Override
            public void onSaveVideoFailed(int code) {
                LogUtil.warn("QiNiuSVEditHelper", "save video failed code:" + code);
                listener.onSaveFailed(code);
            }

            @Override
            public void onSaveVideoCanceled() {
                LogUtil.info("QiNiuSVEditHelper", "save video cancelled");
            }

            @Override
            public void onProgressUpdate(float percent) {
                // The SDK reports 0 to 1; 0.457 becomes 45 because the cast truncates.
                listener.onProgress((int) (percent * 100));
            }
        });
        sdkEditor.save();
        return true;
    }

    @Override
    public void setFilter(String filterPath) {
        // filterPath names a directory whose color.png is used; an empty path or a missing file
        // leaves null, which is passed on so that no filter is set.
        File filter = TextUtils.isEmpty(filterPath)
                ? null
                : new File(filterPath + "/color.png");
        if (filter != null && !filter.exists()) {
            filter = null;
        }
        sdkEditor.setExternalFilter(filter == null ? null : filter.getAbsolutePath());
    }

    @Override
    public void initialize(String inputPath, ShortVideoCounters shortVideoCounters) {
        PLVideoEditSetting settings = new PLVideoEditSetting();
        settings.setSourceFilepath(inputPath);
        settings.setDestFilepath(getOutputPath());
        settings.setKeepOriginFile(false);
        sdkEditor = new PLShortVideoEditor(glView, settings);
    }

    @Override
    public SurfaceView getSurfaceView() {
        return glView;
    }

    @Override
    public Bitmap getCurrentScreenBitmap() {
        return new ScreenCapture().capture();
    }

    /**
     * Reads a glWidth by glHeight block starting at (rx, ry) from the current GL frame buffer into
     * a Bitmap, or returns null when the read throws GLException; it must run on the thread that
     * holds the GL context.
     */
    private Bitmap readPixelsToBitmap(int rx, int ry, int glWidth, int glHeight, GL10 gl) {
        int[] buf = new int[glWidth * glHeight];
        int[] argb = new int[glWidth * glHeight];
        IntBuffer intBuf = IntBuffer.wrap(buf);
        intBuf.position(0);
        try {
            gl.glReadPixels(rx, ry, glWidth, glHeight, GL10.GL_RGBA, GL10.GL_UNSIGNED_BYTE, intBuf);
            // 一次读出整幅图像的所有rgba分量，然后排列成Android bitmap要求的argb的格式。
            int offset1, offset2;
            for (int i = 0; i < glHeight; i++) {
                offset1 = i * glWidth;
                // GL rows start at the bottom, so row i lands at row glHeight - i - 1; with a
                // height of 100, row 0 becomes row 99.
                offset2 = (glHeight - i - 1) * glWidth;
                for (int j = 0; j < glWidth; j++) {
                    int texturePixel = buf[offset1 + j];
                    int blue = (texturePixel >> 16) & 0xff;
                    int red = (texturePixel << 16) & 0x00ff0000;
                    // Swaps the lowest and third bytes and keeps alpha and green: 0xFF332211 gives
                    // blue 0x33, red 0x110000 and pixel 0xFF112233.
                    int pixel = (texturePixel & 0xff00ff00) | red | blue;
                    argb[offset2 + j] = pixel;
                }
            }
        } catch (GLException e) {
            LogUtil.error("QiNiuSVEditHelper", "create bitmap from gl surface", e);
            return null;
        }
        return Bitmap.createBitmap(argb, glWidth, glHeight, Bitmap.Config.ARGB_8888);
    }

    @Override
    public void pausePreview() {
        sdkEditor.pausePlayback();
    }

    @Override
    public void resumePreview() {
        sdkEditor.resumePlayback();
    }

    private class ScreenCapture {
        private Bitmap bitmap;

        Bitmap capture() {
            // The read must happen on the GL thread, so it is queued there and the result comes
            // back through the QiNiuEditor monitor.
            glView.queueEvent(new Runnable() {
                @Override
                public void run() {
                    EGL10 egl = (EGL10) EGLContext.getEGL();
                    EGLContext eglContext = egl.eglGetCurrentContext();
                    GL10 gl = (GL10) eglContext.getGL();
                    int width = glView.getWidth();
                    int height = glView.getHeight();
                    Bitmap b = readPixelsToBitmap(0, 0, width, height, gl);
                    synchronized (QiNiuEditor.this) {
                        bitmap = b;
                        QiNiuEditor.this.notifyAll();
                    }
                }
            });
            synchronized (QiNiuEditor.this) {
                try {
                    // Waits at most 300 ms; if the frame has not been read by then, bitmap is
                    // still null and null is returned. If the GL thread finishes before this wait
                    // begins, the notify is missed, but the field is already set and the bitmap
                    // comes back after the full wait.
                    QiNiuEditor.this.wait(300);
                } catch (InterruptedException e) {
                    LogUtil.warn("QiNiuSVEditHelper", "get current screen bitmap timeout");
                }
            }
            return bitmap;
        }
    }
}
