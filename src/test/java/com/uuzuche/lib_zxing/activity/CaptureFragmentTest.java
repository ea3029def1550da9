package com.uuzuche.lib_zxing.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.uuzuche.lib_zxing.R;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Scanning: the camera is opened once the preview surface exists, and a QR code held before it
 * reaches the scanner's analyze callback through the decode threads.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CaptureFragmentTest {

    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    private final List<Result> found = new ArrayList<>();
    private final Exception[] initError = {new Exception("camera init not reported")};
    private ActivityController<FragmentActivity> controller;
    private CaptureFragment fragment;
    private Camera camera;

    /** Shows the scanner and lets it open the camera, as the preview surface appearing does. */
    private void openScanner() {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        // the frame as the library places it (a screen before may have sized it for itself)
        CameraManager.FRAME_WIDTH = -1;
        CameraManager.FRAME_HEIGHT = -1;
        CameraManager.FRAME_MARGINTOP = -1;
        controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        fragment = new CaptureFragment();
        fragment.setAnalyzeCallback(new CodeUtils.AnalyzeCallback() {
            @Override
            public void onAnalyzeSuccess(Bitmap bitmap, Result result) {
                found.add(result);
            }

            @Override
            public void onAnalyzeFailed() {
            }
        });
        fragment.setCameraInitCallBack(e -> initError[0] = e);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        SurfaceView preview = fragment.getView().findViewById(R.id.preview_view);
        fragment.surfaceCreated(preview.getHolder());
        camera = CameraManager.get().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        camera.setParameters(parameters);
    }

    /** Feeds the camera's frame requests with the frame until a code is decoded (10 s at most). */
    private void showToCamera(byte[] frame) throws InterruptedException {
        int before = found.size();
        long deadline = System.currentTimeMillis() + 10000;
        while (found.size() == before && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            shadowOf(camera).invokePreviewCallback(frame);
            Thread.sleep(20);
        }
    }

    @Test
    public void qrCodeBeforeTheCameraReachesTheAnalyzeCallback() throws Exception {
        openScanner();
        assertNull(initError[0]);

        showToCamera(frameWithQrCode("https://example.org/im/qr/u/ann"));
        controller.pause().stop().destroy();

        assertEquals(1, found.size());
        assertEquals("https://example.org/im/qr/u/ann", found.get(0).getText());
        assertEquals(BarcodeFormat.QR_CODE, found.get(0).getBarcodeFormat());
    }

    @Test
    public void onlyTheFirstResultOfARoundReachesTheFragmentUntilScanningRestarts() throws Exception {
        openScanner();
        showToCamera(frameWithQrCode("first"));
        // frames other decode threads already hold finish and report within this round
        for (int i = 0; i < 5; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, found.size());
        android.os.Handler handler = fragment.getHandler();

        // another decode thread finding the code in a nearby frame
        android.os.Message.obtain(handler, R.id.decode_succeeded, new Result("late", null, null, BarcodeFormat.QR_CODE))
                .sendToTarget();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, found.size());

        handler.sendEmptyMessage(R.id.restart_preview);
        showToCamera(frameWithQrCode("second"));
        controller.pause().stop().destroy();

        assertEquals(2, found.size());
        assertEquals("second", found.get(1).getText());
    }

    @Test
    public void zoomRequestsJumpToHalfTheMaximumThenStepUpToIt() {
        openScanner();
        Camera.Parameters parameters = camera.getParameters();
        parameters.set("zoom-supported", "true");
        parameters.set("max-zoom", 99);
        camera.setParameters(parameters);

        List<Integer> zooms = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            fragment.getHandler().sendEmptyMessage(R.id.decode_zoom);
            shadowOf(Looper.getMainLooper()).idle();
            zooms.add(camera.getParameters().getZoom());
        }
        controller.pause().stop().destroy();

        // at most 40 at first, then 15 a step, never past the maximum
        assertEquals(Arrays.asList(40, 55, 70, 85, 99, 99), zooms);
    }

    /** A grey NV21 preview frame with the code drawn black on white in its middle. */
    private static byte[] frameWithQrCode(String text) throws Exception {
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        byte[] frame = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
        java.util.Arrays.fill(frame, (byte) 128);
        int left = (PREVIEW_WIDTH - code.getWidth()) / 2;
        int top = (PREVIEW_HEIGHT - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                frame[(top + y) * PREVIEW_WIDTH + left + x] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
