/*
 * Sets up the shared CameraManager in onCreate and opens the camera only when a preview surface
 * exists. That happens either right away in onResume, when hasSurface is set, or later from
 * surfaceCreated. initCamera reports the outcome to the init callback, then creates a
 * CaptureHandler if there is none. onPause drops that handler and closes the driver, so the next
 * resume builds both again.
 */
package com.uuzuche.lib_zxing.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.camera.CameraManager;
import com.uuzuche.lib_zxing.decode.CaptureHandler;
import com.uuzuche.lib_zxing.view.ViewfinderView;

import java.util.Set;

/**
 * The scanner screen: camera preview under a viewfinder. Once the preview surface exists it opens
 * the camera, tells the init callback how that went, and starts the decode handler; each decoded
 * code goes to the analyze callback.
 */
public class CaptureFragment extends Fragment implements SurfaceHolder.Callback {

    /** Told once the camera is opened: null when it is, else what went wrong. */
    public interface CameraInitCallBack {
        void callBack(Exception e);
    }

    protected ViewfinderView viewfinderView;
    private CaptureHandler handler;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed; onResume uses it to choose between
     * opening the camera now and waiting for the surface callback.
     */
    private boolean hasSurface;
    private SurfaceHolder surfaceHolder;
    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init keeps the first CameraManager it makes, so later fragments reuse it. The
        // CameraManager.get() calls in onPause and initCamera rely on this having run.
        CameraManager.init(getContext());
    }

    public int getLayoutResources() {
        return R.layout.qr_capture_fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResources(), container, false);
        viewfinderView = view.findViewById(R.id.viewfinder_view);
        SurfaceView surfaceView = view.findViewById(R.id.preview_view);
        surfaceHolder = surfaceView.getHolder();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            // Without a surface the preview has nowhere to draw, so surfaceCreated opens the
            // camera instead.
            surfaceHolder.addCallback(this);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (handler != null) {
            // The handler is quit before the driver closes. Setting it to null makes initCamera
            // create a fresh one on the next resume.
            handler.quitSynchronously();
            handler = null;
        }
        CameraManager.get().closeDriver();
    }

    /** The formats to look for; null means all of DecodeFormats' groups. */
    protected Set<BarcodeFormat> getSupportBarcodeFormat() {
        // Read once, when initCamera creates the handler, so an override must be ready before the
        // camera opens.
        return null;
    }

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.cameraInitCallBack = callBack;
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    /** A decoded frame: a code with text is a success, anything else a failure. */
    public void handleDecode(Result result, Bitmap barcode) {
        // Runs before the callback check, so the device vibrates even when no analyze callback is
        // set.
        playBeepSoundAndVibrate();
        if (analyzeCallback == null) {
            return;
        }
        // A result whose text is null or "" counts as a failure.
        if (result == null || TextUtils.isEmpty(result.getText())) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(barcode, result);
        }
    }

    protected void playBeepSoundAndVibrate() {
        Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }

    private void initCamera(SurfaceHolder holder) {
        try {
            CameraManager.get().openDriver(holder);
        } catch (Exception e) {
            if (cameraInitCallBack != null) {
                cameraInitCallBack.callBack(e);
            }
            // No handler is created after a failed open, so decoding does not start until a later
            // initCamera succeeds.
            return;
        }
        if (cameraInitCallBack != null) {
            cameraInitCallBack.callBack(null);
        }
        // When initCamera runs again on a resume, this guard keeps a single handler.
        if (handler == null) {
            handler = new CaptureHandler(this, getSupportBarcodeFormat(), null, viewfinderView);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Only the first surfaceCreated after a destroy opens the camera.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The camera stays open here; it is closed in onPause.
        hasSurface = false;
    }
}
