package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.hardware.Camera;

import com.google.zxing.Result;
import com.uuzuche.lib_zxing.camera.CameraManager;

/**
 * The QR scanner library's decoding helpers: what a decode hands back to its caller, and the torch.
 */
public class CodeUtils {

    /** Turns the open camera's torch on or off; without an open camera nothing happens. */
    public static void enableLight(boolean on) {
        Camera camera = CameraManager.get() == null ? null : CameraManager.get().getCamera();
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    /** The outcome of decoding a QR code from a picture or the camera. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, Result result);

        void onAnalyzeFailed();
    }
}
