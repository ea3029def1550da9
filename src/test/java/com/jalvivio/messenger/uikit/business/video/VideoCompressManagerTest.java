/*
 * Checks VideoCompressManager's queue of messages waiting to be compressed. In the first test,
 * compress queues the id "m1" and reports the outcome to a Recorder, which logs each callback as a
 * string. The test waits on the recorder's latch, then checks that cancel removes the id once. The
 * second test asks the static shouldCompress about the shared instance, and shows how compress,
 * finish and cancel on that instance change its answer.
 */
package com.jalvivio.messenger.uikit.business.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Looper;

import com.jalvivio.messenger.MessengerApp;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/** Compressing a short video before it is sent: the queue, cancelling, and the transcoder's failure. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VideoCompressManagerTest {

    /**
     * Keeps the callbacks in the order they arrive. The latch opens on the first of failed,
     * success or canceled, so a wait ends on whichever final callback comes; progress never opens
     * it.
     */
    private static class Recorder implements VideoTranscodeCallback {
        final List<String> events = new ArrayList<>();
        final CountDownLatch done = new CountDownLatch(1);

        @Override
        public void onProgress(int percent) {
            // The percent is left out so the event list reads the same however far the transcoder
            // got.
            events.add("progress");
        }

        @Override
        public void onFailed(int errCode) {
            // Putting the code in the string lets one equality check cover both the kind of
            // callback and its error code.
            events.add("failed " + errCode);
            done.countDown();
        }

        @Override
        public void onSuccess(long fileLength) {
            events.add("success");
            done.countDown();
        }

        @Override
        public void onCanceled() {
            events.add("canceled");
            done.countDown();
        }
    }

    @Test
    public void queuedVideoIsCompressedOnceAndCancelDropsIt() throws Exception {
        MessengerApp.setContext(RuntimeEnvironment.getApplication());
        VideoCompressManager manager = new VideoCompressManager();
        Recorder recorder = new Recorder();

        manager.compress(RuntimeEnvironment.getApplication(), "m1", recorder, "/sdcard/in.mp4",
                "/sdcard/out.mp4", 1920, 1080);
        assertTrue(manager.isPending("m1"));
        // Runs any work that compress posted to the main looper before the test blocks; the latch
        // then allows five seconds for a final callback.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertTrue(recorder.done.await(5, TimeUnit.SECONDS));
        // The transcoding engine is a stand-in that cannot encode: the failure reaches the sender.
        assertEquals(1, recorder.events.size());
        // One event means no progress came before the failure.
        assertEquals("failed -4", recorder.events.get(0));

        // The manager still knows "m1" after the failure, so the first cancel returns true; the
        // second returns false because the first removed it.
        assertTrue(manager.cancel("m1"));
        assertFalse(manager.isPending("m1"));
        assertFalse(manager.cancel("m1"));
    }

    @Test
    public void onlySendingVideoMarkedForCropAndNotQueuedNeedsCompressing() {
        MessengerApp.setContext(RuntimeEnvironment.getApplication());
        // shouldCompress is static, yet its answer follows what compress, finish and cancel did to
        // getInstance(). So this test uses the shared instance, not a new one, and that state
        // outlives the test.
        VideoCompressManager manager = VideoCompressManager.getInstance();
        // "m2" has not been through compress yet, so even a sending video gets false.
        assertFalse(VideoCompressManager.shouldCompress("m2", MsgStatusEnum.sending, MsgTypeEnum.video));

        manager.compress(RuntimeEnvironment.getApplication(), "m2", null, "/sdcard/in.mp4",
                "/sdcard/out.mp4", 640, 480);
        // Queued: the running compression is not started twice.
        assertFalse(VideoCompressManager.shouldCompress("m2", MsgStatusEnum.sending, MsgTypeEnum.video));
        // After finish, "m2" is no longer queued but is still known to the manager: the one state
        // the tests expect to answer true.
        manager.finish("m2");
        assertTrue(VideoCompressManager.shouldCompress("m2", MsgStatusEnum.sending, MsgTypeEnum.video));
        // With the same id, another status or message type gives false.
        assertFalse(VideoCompressManager.shouldCompress("m2", MsgStatusEnum.success, MsgTypeEnum.video));
        assertFalse(VideoCompressManager.shouldCompress("m2", MsgStatusEnum.sending, MsgTypeEnum.image));

        // Cancel removes the id altogether, so the answer goes back to false.
        manager.cancel("m2");
        assertFalse(VideoCompressManager.shouldCompress("m2", MsgStatusEnum.sending, MsgTypeEnum.video));
    }
}
