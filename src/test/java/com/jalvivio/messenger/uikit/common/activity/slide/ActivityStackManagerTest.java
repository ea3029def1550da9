package com.jalvivio.messenger.uikit.common.activity.slide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/** The activity stack that slide-back reads (the page under this one) and the foreground state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ActivityStackManagerTest {

    @Test
    public void previousActivityAndForeground() {
        ActivityStackManager stack = ActivityStackManager.getInstance();
        // the app's stack is one for all tests: what earlier tests left open is let go first
        for (Activity left : stack.getActivityStack()) {
            stack.onActivityDestroyed(left);
        }
        Activity leftStarted = Robolectric.buildActivity(Activity.class).get();
        while (stack.isForeground()) {
            stack.onActivityStopped(leftStarted);
        }
        Activity first = Robolectric.buildActivity(Activity.class).get();
        Activity second = Robolectric.buildActivity(Activity.class).get();
        final List<Boolean> changes = new ArrayList<>();
        stack.setForegroundStatusListener(new ActivityStackManager.ForegroundStatusListener() {
            @Override
            public void onForegroundChanged(boolean isForeground) {
                changes.add(isForeground);
            }
        });

        stack.onActivityCreated(first, null);
        stack.onActivityCreated(second, null);
        assertSame(first, stack.getPreviousActivity(second));
        assertNull(stack.getPreviousActivity(first));
        assertSame(second, stack.getCurrentActivity());
        // the page the top one was opened from (a team's chat under its settings)
        assertSame(first, stack.getLastActivity());

        // moving from one page to the next never passes through the background
        stack.onActivityStarted(first);
        stack.onActivityStarted(second);
        stack.onActivityStopped(first);
        stack.onActivityStopped(second);
        assertEquals(2, changes.size());
        assertEquals(Boolean.TRUE, changes.get(0));
        assertEquals(Boolean.FALSE, changes.get(1));

        stack.onActivityDestroyed(second);
        assertSame(first, stack.getCurrentActivity());
        stack.onActivityDestroyed(first);
        stack.setForegroundStatusListener(null);
    }
}
