package com.jalvivio.messager.avchatkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.jalvivio.messager.avchatkit.activity.AVChatActivity;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/**
 * A call started from a chat or a profile opens the call screen for that contact; hanging up ends
 * the call. While calls are not allowed no screen opens.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AVChatKitAppTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AVChatKitApp.setContext(app);
        AVChatKitApp.setReady(true);
        AVChatKitApp.setAvChatConditionProvider(() -> true);
        AVChatProfile.getInstance().setAVChatting(false);
    }

    @Test
    public void aCallOpensTheCallScreenAndHangingUpEndsIt() {
        AVChatKitApp.launch(app, "bob", "Bob", AVChatType.VIDEO.getValue(), 1);

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertEquals(AVChatActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(AVChatProfile.getInstance().isAVChatting());

        ActivityController<AVChatActivity> controller = Robolectric.buildActivity(AVChatActivity.class, started).setup();
        AVChatActivity screen = controller.get();
        assertEquals("Bob", ((TextView) screen.findViewById(R.id.avchat_name)).getText().toString());
        assertEquals(screen.getString(R.string.avchat_record_video),
                ((TextView) screen.findViewById(R.id.avchat_type)).getText().toString());

        screen.findViewById(R.id.avchat_hang_up).performClick();
        controller.pause().stop().destroy();

        assertTrue(screen.isFinishing());
        assertFalse(AVChatProfile.getInstance().isAVChatting());
    }

    @Test
    public void noCallWhileCallsAreNotAllowed() {
        AVChatKitApp.setAvChatConditionProvider(() -> false);
        AVChatKitApp.launch(app, "bob", "Bob", AVChatType.AUDIO.getValue(), 1);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());

        AVChatKitApp.setAvChatConditionProvider(() -> true);
        AVChatKitApp.setReady(false);
        AVChatKitApp.launch(app, "bob", "Bob", AVChatType.AUDIO.getValue(), 1);
        assertNull(Shadows.shadowOf(app).getNextStartedActivity());
        assertFalse(AVChatProfile.getInstance().isAVChatting());
    }

    @Test
    public void aCallNobodyAnswersEndsAsNotAnswered() {
        AVChatKitApp.launch(app, "carol", "Carol", AVChatType.AUDIO.getValue(), 1);
        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        ActivityController<AVChatActivity> controller = Robolectric.buildActivity(AVChatActivity.class, started).setup();
        AVChatActivity screen = controller.get();
        TextView state = screen.findViewById(R.id.avchat_state);
        assertEquals(screen.getString(R.string.avchat_state_calling), state.getText().toString());

        ShadowLooper.idleMainLooper(AVChatActivity.RING_TIMEOUT_MS - 1000, TimeUnit.MILLISECONDS);
        assertFalse(screen.isFinishing());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);

        assertEquals(screen.getString(R.string.avchat_no_pick_up), state.getText().toString());
        assertTrue(screen.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(AVChatProfile.getInstance().isAVChatting());
    }
}
