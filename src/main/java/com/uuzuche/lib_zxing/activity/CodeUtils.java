package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;

import com.google.zxing.Result;

/**
 * The QR scanner library's decoding helpers: what a decode hands back to its caller.
 */
public class CodeUtils {

    /** The outcome of decoding a QR code from a picture or the camera. */
    public interface AnalyzeCallback {
        void onAnalyzeSuccess(Bitmap bitmap, Result result);

        void onAnalyzeFailed();
    }
}
