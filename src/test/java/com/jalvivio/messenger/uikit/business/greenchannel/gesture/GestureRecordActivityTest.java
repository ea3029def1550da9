/*
 * Checks gesture capture's record screen. launchGestureRecord is called with a position and a 40
 * by 40 rectangle, and the intent it starts is built into GestureRecordActivity. After 100 ms of
 * looper time, the screen's private recordBubble must be recording and showing its bubble, and the
 * screen must still be open. The test then stops the recording and takes the activity through
 * pause, stop and destroy.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.gesture;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.greenchannel.IMRapidResultActivity;
import com.jalvivio.messenger.uikit.business.greenchannel.record.FlashBubbleSpeechController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;

/**
 * Gesture capture: the corner's drag image, pulled far enough, opens the record screen at its own
 * place (IMRapidResultActivity.launchGestureRecord), which records with its bubble above the corner.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GestureRecordActivityTest {

    @Test
    public void draggedCornerImageOpensTheRecordingBubble() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each of the three context holders is given the application before the launch call uses
        // any of them.
        AppContextHolder.setContext(app);
        MessengerApp.setContext(app);
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        // as GestureDragImageView.sendResult hands on its place and size
        IMRapidResultActivity.launchGestureRecord(true, 260, 400, new Rect(0, 0, 40, 40), false);
        Intent intent = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<GestureRecordActivity> screen = Robolectric.buildActivity(GestureRecordActivity.class, intent).setup();
        // 100 ms of looper time lets the screen's posted start-up work run before the bubble is
        // checked.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        Field field = GestureRecordActivity.class.getDeclaredField("recordBubble");
        field.setAccessible(true);
        // recordBubble is private and read by reflection, so renaming it makes this throw
        // NoSuchFieldException.
        FlashBubbleSpeechController bubble = (FlashBubbleSpeechController) field.get(screen.get());
        assertTrue(bubble.isRecording());
        assertTrue(bubble.isBubbleShowing());
        assertFalse(screen.get().isFinishing());
        // Recording is stopped before the screen's lifecycle is ended.
        bubble.stopRecording();
        screen.pause().stop().destroy();
    }
}
