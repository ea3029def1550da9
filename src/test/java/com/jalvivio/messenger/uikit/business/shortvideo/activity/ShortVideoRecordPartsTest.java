package com.jalvivio.messenger.uikit.business.shortvideo.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.StorageUtils;
import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.session.event.VideoGlideToSendEvent;
import com.jalvivio.messenger.uikit.business.session.event.VideoRecordCancelEvent;
import com.jalvivio.messenger.uikit.business.shortvideo.ShortVideoManager;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The record screen's rules: a short video is recorded in parts while the button is held, up to
 * the maximum length; done only at the minimum length; cancel deletes the parts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = ShortVideoRecordPartsTest.TimedMediaRecorder.class)
public class ShortVideoRecordPartsTest {

    /** Like the device's recorder, this one reports when the length it was given is reached. */
    @Implements(MediaRecorder.class)
    public static class TimedMediaRecorder extends ShortVideoSendTest.FileWritingMediaRecorder {
        @RealObject
        private MediaRecorder real;

        @Implementation
        @Override
        protected void start() {
            super.start();
            long startedAt = SystemClock.uptimeMillis();
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                if (getState() == STATE_RECORDING && SystemClock.uptimeMillis() - startedAt >= getMaxDuration()) {
                    getInfoListener().onInfo(real, MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED, 0);
                }
            }, getMaxDuration());
        }
    }

    private ActivityController<ShortVideoActivity> pageController;

    /** The device: a back camera and room for a video. */
    static void backCameraAndRoom() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(new File(StorageUtils.getDefaultPath(StorageParams.TYPE_VIDEO)).getParentFile(),
                100_000, 100_000, 100_000);
    }

    private static void touch(View view, int action) {
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, at[0] + 1, at[1] + 1, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    private static void press(View record, long millis) {
        touch(record, MotionEvent.ACTION_DOWN);
        // frame by frame, as the screen draws while the button is held
        for (long held = 0; held < millis; held += 10) {
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
        }
    }

    private static void hold(View record, long millis) {
        press(record, millis);
        touch(record, MotionEvent.ACTION_UP);
        ShadowLooper.idleMainLooper();
    }

    private static int parts(File dir) {
        File[] files = dir.listFiles((d, name) -> name.startsWith("short_video_part_"));
        return files == null ? 0 : files.length;
    }

    @Test
    public void partsRecordWhileHeldUpToTheLengthAndCancelDeletesThem() {
        // Time moves only as the test moves it: the progress bar's frames don't run the clock on.
        ShadowChoreographer.setPaused(true);
        Application app = RuntimeEnvironment.getApplication();
        AppContextHolder.setAPPContext(app);
        MessengerApp.setContext(app);
        UIKitImpl.setContext(app);
        backCameraAndRoom();

        // The chat's video button opens the record screen through the manager, for a result.
        FragmentActivity chat = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        assertTrue(ShortVideoManager.getInstance().startRecording(chat, false, new int[] {0, 0}, 13, false));
        ShadowActivity.IntentForResult opened = shadowOf(chat).getNextStartedActivityForResult();
        assertNotNull(opened);
        pageController = Robolectric.buildActivity(ShortVideoActivity.class, opened.intent).setup();
        ShortVideoActivity page = pageController.get();
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        View done = page.findViewById(R.id.video_done_btn);
        View takeBack = page.findViewById(R.id.video_return_btn);
        View record = page.findViewById(R.id.fake_video_button);
        assertFalse(done.isEnabled());

        // Let go the moment the part starts: nothing is recorded, done stays off.
        hold(record, 200);
        assertFalse(done.isEnabled());
        assertEquals(0, parts(app.getCacheDir()));

        // A held button records a part; let go, and another hold records the next one.
        hold(record, 1000);
        assertTrue(done.isEnabled());
        assertFalse(takeBack.isEnabled());
        hold(record, 1000);
        assertEquals(2, parts(app.getCacheDir()));
        assertTrue(takeBack.isEnabled());

        // Held on past the 15 s maximum: the part stops there, still held, and the button takes no more.
        press(record, 20_000);
        assertEquals(3, parts(app.getCacheDir()));
        assertFalse(record.isEnabled());
        touch(record, MotionEvent.ACTION_UP);

        // Cancel, confirmed, closes the screen without a video and deletes the parts.
        page.findViewById(R.id.video_cancel_btn).performClick();
        TextView ok = ShadowDialog.getLatestDialog().findViewById(R.id.bullet_positive_btn);
        assertEquals(app.getString(R.string.ok), ok.getText().toString());
        ok.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(page.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(0, parts(app.getCacheDir()));
    }

    @After
    public void tearDown() {
        if (pageController != null) {
            pageController.pause().stop().destroy();
        }
        // The record button's last release is posted sticky for the next recording.
        EventBus.getDefault().removeStickyEvent(VideoRecordCancelEvent.class);
        EventBus.getDefault().removeStickyEvent(VideoGlideToSendEvent.class);
    }
}
