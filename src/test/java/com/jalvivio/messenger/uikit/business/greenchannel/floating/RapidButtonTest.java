/*
 * Exercises RapidButton's touch handling directly through onButtonTouch, with no real view, and
 * reads what it started from the activities Robolectric recorded as started. setUp shows the
 * button and installs a listener that counts release callbacks in released. A held press must open
 * the record screen in long-press mode and report its release on up. A tap must open it in single
 * mode with no release, and a cancelled press must open nothing.
 */
package com.jalvivio.messenger.uikit.business.greenchannel.floating;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.jalvivio.messenger.uikit.app.AppContextHolder;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

/** The floating quick-capture button: what a tap and a held press start, and what letting go tells. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RapidButtonTest {
    private Application app;
    /**
     * Grows by one each time the button reports a release.
     */
    private int released;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppContextHolder.setContext(app);
        RapidButton.getInstance().show();
        RapidButton.getInstance().setListener(() -> released++);
    }

    @After
    public void tearDown() {
        RapidButton.getInstance().onResultClosed(null);
    }

    private boolean touch(int action) {
        long now = SystemClock.uptimeMillis();
        // The down time equals the event time, so the time between events comes only from how long
        // the tests idle the main looper.
        MotionEvent e = MotionEvent.obtain(now, now, action, 0, 0, 0);
        return RapidButton.getInstance().onButtonTouch(e);
    }

    private Intent nextStarted() {
        return Shadows.shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void heldPressStartsLongPressRecordingAndReleaseStopsIt() {
        touch(MotionEvent.ACTION_DOWN);
        assertTrue(RapidButton.getInstance().isPressed());
        // Idling 10 ms past the platform long-press timeout lets the delayed long-press check run
        // while the button is still pressed.
        Shadows.shadowOf(Looper.getMainLooper())
                .idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 10));

        Intent intent = nextStarted();
        assertEquals("com.jalvivio.messenger.uikit.business.greenchannel.IMRapidRecordSoftActivity",
                intent.getComponent().getClassName());
        // Each default is the opposite of the expected value, so a missing extra fails the check
        // too.
        assertFalse(intent.getBooleanExtra("model_single", true));
        assertTrue(intent.getBooleanExtra("record", false));
        assertEquals(0, released);

        touch(MotionEvent.ACTION_UP);
        assertFalse(RapidButton.getInstance().isPressed());
        assertEquals(1, released);
        // Letting go must not start a second screen.
        assertNull(nextStarted());
    }

    @Test
    public void tapStartsSingleModeWithoutRelease() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_UP);
        // Two seconds covers any delayed start after the tap, and the following null check shows
        // that exactly one screen was started.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        Intent intent = nextStarted();
        assertTrue(intent.getBooleanExtra("model_single", false));
        assertNull(nextStarted());
        assertEquals(0, released);
    }

    @Test
    public void cancelledPressStartsNothing() {
        touch(MotionEvent.ACTION_DOWN);
        touch(MotionEvent.ACTION_CANCEL);
        // Idling past the long-press timeout shows that a cancel also drops the pending long
        // press.
        Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertNull(nextStarted());
        assertFalse(RapidButton.getInstance().isPressed());
    }
}
