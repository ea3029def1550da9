package com.jalvivio.messenger.uikit.common.qr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Looper;
import android.view.SurfaceView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jalvivio.messenger.uikit.R;
import com.uuzuche.lib_zxing.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;

/**
 * Scanning a QR code from the '+' menu's scanner: the code held in the viewfinder comes back to
 * the caller as the screen's result.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class QRCaptureActivityTest {

    private static final int PREVIEW_WIDTH = 640;
    private static final int PREVIEW_HEIGHT = 480;

    @Test
    public void aScannedCodeIsTheScreensResult() throws Exception {
        ActivityController<QRCaptureActivity> controller = scan("ben");
        QRCaptureActivity activity = controller.get();

        assertTrue("no code read", activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals(1, result.getIntExtra("result_type", 0));
        assertEquals("ben", result.getStringExtra("result_string"));
        controller.pause().stop().destroy();
    }

    /** Opens the scanner as the '+' menu does and reads a code of the text (see {@link #read}). */
    public static ActivityController<QRCaptureActivity> scan(String text) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppContext.init(app);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        com.jalvivio.messenger.uikit.impl.UIKitImpl.setContext(app);
        FlashUserInfo me = new FlashUserInfo();
        me.setAccount("scan-ann");
        LocalAccountManager.getInstance().saveLoginUser(me);
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        return read(Robolectric.buildActivity(QRCaptureActivity.class), text);
    }

    /**
     * Opens the scanner the controller holds (as the '+' menu started it) and holds a code of the
     * text in its viewfinder until the screen finishes (10 s at most).
     */
    public static ActivityController<QRCaptureActivity> read(ActivityController<QRCaptureActivity> controller,
            String text) throws Exception {
        ShadowCamera.addCameraInfo(0, new Camera.CameraInfo());
        QRCaptureActivity activity = controller.setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        BulletCaptureFragment scanner = (BulletCaptureFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.qr_container);
        SurfaceView preview = scanner.getView().findViewById(com.uuzuche.lib_zxing.R.id.preview_view);
        scanner.surfaceCreated(preview.getHolder());
        Camera camera = CameraManager.get().getCamera();
        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT);
        camera.setParameters(parameters);
        shadowOf(Looper.getMainLooper()).idle();

        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            // drawn each time where the viewfinder is now (the screen places it once laid out)
            shadowOf(camera).invokePreviewCallback(frameWithCodeInViewfinder(text));
            Thread.sleep(20);
        }
        return controller;
    }

    /**
     * A grey preview frame with the code where the viewfinder is: the decoder turns each frame a
     * quarter and reads the framing rect scaled to it.
     */
    private static byte[] frameWithCodeInViewfinder(String text) throws Exception {
        android.util.DisplayMetrics screen = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics();
        Rect onScreen = CameraManager.get().getFramingRect();
        int turnedWidth = PREVIEW_HEIGHT;
        int turnedHeight = PREVIEW_WIDTH;
        int left = onScreen.left * turnedWidth / screen.widthPixels;
        int right = onScreen.right * turnedWidth / screen.widthPixels;
        int top = onScreen.top * turnedHeight / screen.heightPixels;
        int bottom = onScreen.bottom * turnedHeight / screen.heightPixels;
        int side = Math.min(right - left, bottom - top) - 4;
        BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
        byte[] frame = new byte[PREVIEW_WIDTH * PREVIEW_HEIGHT * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        int x0 = (left + right - code.getWidth()) / 2;
        int y0 = (top + bottom - code.getHeight()) / 2;
        for (int y = 0; y < code.getHeight(); y++) {
            for (int x = 0; x < code.getWidth(); x++) {
                // the turned picture's (x', y') is the frame's (y', height - 1 - x')
                int turnedX = x0 + x;
                int turnedY = y0 + y;
                frame[(PREVIEW_HEIGHT - 1 - turnedX) * PREVIEW_WIDTH + turnedY] = code.get(x, y) ? 0 : (byte) 255;
            }
        }
        return frame;
    }
}
