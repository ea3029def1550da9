package com.jalvivio.friendsmoments;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Issue 14: an empty moment can't be published. The publish button stays disabled with no text or
 * only spaces, and typing text enables it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PublishPostFragmentTest {

    @Test
    public void publishNeedsNonBlankText() {
        Context app = RuntimeEnvironment.getApplication();
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        com.jalvivio.messenger.MessengerApp.setContext(app);
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PublishPostActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        PublishPostActivity activity = Robolectric.buildActivity(PublishPostActivity.class, started)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        View publish = activity.getTitleBar().getRightView();
        EditText content = activity.findViewById(R.id.publish_content);
        assertFalse(publish.isEnabled());
        content.setText("   ");
        assertFalse(publish.isEnabled());
        content.setText("hello");
        assertTrue(publish.isEnabled());
    }
}
