// Stand-in for the scanner library's camera manager: the camera is a device (android.hardware.Camera).
package com.uuzuche.lib_zxing.camera;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the scanner library's camera manager (the camera is a device): opens the back
 * camera through android.hardware.Camera, hands preview frames and auto-focus results to the
 * decode handlers as messages, and places the framing rect on the screen.
 */
public final class CameraManager {

    /** Size and top margin of the framing rect in screen pixels; a value below 1 leaves it to the screen size. */
    public static int FRAME_WIDTH = -1;
    public static int FRAME_HEIGHT = -1;
    public static int FRAME_MARGINTOP = -1;

    private static final long AUTO_FOCUS_INTERVAL_MS = 1500L;
    private static CameraManager cameraManager;

    private final Context context;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private Camera camera;
    private boolean previewing;
    private Rect framingRect;

    private CameraManager(Context context) {
        this.context = context;
    }

    public static void init(Context context) {
        if (cameraManager == null) {
            cameraManager = new CameraManager(context.getApplicationContext());
        }
    }

    public static CameraManager get() {
        return cameraManager;
    }

    public void openDriver(SurfaceHolder holder) throws IOException {
        if (camera == null) {
            camera = Camera.open();
            if (camera == null) {
                throw new IOException("no camera");
            }
            camera.setPreviewDisplay(holder);
            camera.setDisplayOrientation(90);
        }
        startPreview();
    }

    public void closeDriver() {
        if (camera != null) {
            stopPreview();
            camera.release();
            camera = null;
        }
        framingRect = null;
    }

    public void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public void stopPreview() {
        if (camera != null && previewing) {
            camera.setOneShotPreviewCallback(null);
            camera.stopPreview();
            previewing = false;
        }
    }

    public Camera getCamera() {
        return camera;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /** The next preview frame goes to handler as message what: obj = the YUV data, arg1/arg2 = width/height. */
    public void requestPreviewFrame(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        camera.setOneShotPreviewCallback((data, cam) -> {
            Camera.Size size = cam.getParameters().getPreviewSize();
            handler.obtainMessage(what, size.width, size.height, data).sendToTarget();
        });
    }

    /** Focuses once and asks handler again (message what) after a pause, so focusing goes on while scanning. */
    public void requestAutoFocus(final Handler handler, final int what) {
        if (camera == null || !previewing || handler == null) {
            return;
        }
        camera.autoFocus((success, cam) -> handler.sendEmptyMessageDelayed(what, AUTO_FOCUS_INTERVAL_MS));
    }

    /** Where the code must stand on the screen: FRAME_* if set, else a centred square of 3/5 of the width. */
    public Rect getFramingRect() {
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            int side = metrics.widthPixels * 3 / 5;
            int width = FRAME_WIDTH > 0 ? FRAME_WIDTH : side;
            int height = FRAME_HEIGHT > 0 ? FRAME_HEIGHT : side;
            int left = (metrics.widthPixels - width) / 2;
            int top = FRAME_MARGINTOP >= 0 ? FRAME_MARGINTOP : (metrics.heightPixels - height) / 2;
            framingRect = new Rect(left, top, left + width, top + height);
        }
        return framingRect;
    }

    /** Drops the framing rect so that the next call places it from FRAME_* again. */
    public void resetFramingRect() {
        framingRect = null;
    }

    /**
     * The part of a (portrait, already rotated) frame under the framing rect, as luminance
     * source: the screen rect is scaled to the frame's size.
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        Rect rect = new Rect(getFramingRect());
        rect.left = rect.left * width / metrics.widthPixels;
        rect.right = Math.min(width, rect.right * width / metrics.widthPixels);
        rect.top = rect.top * height / metrics.heightPixels;
        rect.bottom = Math.min(height, rect.bottom * height / metrics.heightPixels);
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top,
                rect.width(), rect.height(), false);
    }
}
