/*
 * Drives ShortVideoRecorderImpl on Robolectric's camera with a 15000 ms limit and checks the part
 * bookkeeping of its RecordController. setUp registers a back camera, builds the recorder with the
 * Page renderer and starts the preview, which each test needs because recording is refused without
 * it. recordPart starts a part, moves the shadow system clock forward and stops the part, so part
 * lengths follow the simulated clock rather than real time. Page stores each stopped part's result
 * in stoppedParts, in order, which lets a test read the length reported for a given part.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.opengl.GLSurfaceView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Recording a short video on Robolectric's camera and media recorder: parts add up to at most the
 * options' length, a start with no time left is refused, and the last part can be taken back.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ShortVideoRecorderImplTest {
    /**
     * One entry per stopped part, in stop order; -1 marks a stop reported as failed, so an index
     * still matches its part.
     */
    private final List<Long> stoppedParts = new ArrayList<>();
    private ShortVideoRecorderImpl recorder;

    /** The record page's side of the recorder: it hears each stopped part. */
    private final class Page implements ShortVideoRenderer {
        @Override
        public GLSurfaceView getRenderView() {
            return new GLSurfaceView(RuntimeEnvironment.getApplication());
        }

        @Override
        public void onRecordStopped(boolean success, long result) {
            stoppedParts.add(success ? result : -1);
        }

        @Override public void onStateChanged(boolean isRecording) { }
        @Override public void onDataReceived(byte[] data) { }
        @Override public void onFileSaved(String path) { }
        @Override public void onFrame(Bitmap frame) { }
        @Override public void onProgress(int progress) { }
        @Override public void onRecordRequested() { }
        @Override public void onPause() { }
        @Override public void onRelease() { }
        @Override public void onPrepare() { }
        @Override public void hideFrame() { }
    }

    @Before
    public void setUp() {
        // Registers one back-facing camera as id 0 for the preview to use.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        // 15000 ms is the most that all parts together may add up to.
        VideoOptions options = new VideoOptions.VideoOptionsBuilder().setDuration(15000).build();
        recorder = new ShortVideoRecorderImpl(RuntimeEnvironment.getApplication(), new Page(), new RecordTrackInfo(), options);
        recorder.startPreview();
        // Every test starts from a ready preview.
        assertTrue(recorder.isPreviewReady());
    }

    /**
     * Asserts the start succeeded, so a refused start fails here rather than silently recording
     * nothing.
     */
    private void recordPart(long millis) {
        assertTrue(recorder.startRecording());
        // The part's length comes from this simulated clock advance, so it lasts exactly millis
        // unless the limit cuts it.
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
        recorder.stopRecording();
    }

    @Test
    public void partsAddUpToTheLengthAndTheLastCanBeTakenBack() {
        recordPart(4000);
        recordPart(6000);
        RecordController clips = recorder.getClipManager();
        assertEquals(2, clips.getPartCount());
        // 4000 + 6000 = 10000 ms over two parts.
        assertEquals(10000, clips.getDuration());

        // Only the 5 s left count, however long the button is held.
        recordPart(9000);
        // The third part is cut to 15000 - 10000 = 5000 ms although the clock moved 9000 ms, and
        // its stop reports that length.
        assertEquals(15000, clips.getDuration());
        assertEquals(Long.valueOf(5000), stoppedParts.get(2));
        // With no time left, a new start is refused.
        assertFalse(recorder.startRecording());

        // Dropping the 5000 ms part brings the total back to 10000 ms, so 5000 ms are free again
        // and a start succeeds.
        clips.deleteLastPart();
        assertEquals(2, clips.getPartCount());
        assertEquals(10000, clips.getDuration());
        assertTrue(recorder.startRecording());
    }

    @Test
    public void recordingNeedsThePreview() {
        // Without the preview, a start is refused and no part is added.
        recorder.stopPreview();
        assertFalse(recorder.startRecording());
        assertEquals(0, recorder.getClipManager().getPartCount());
    }
}
