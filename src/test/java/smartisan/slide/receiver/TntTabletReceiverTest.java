/*
 * A recording TabletStarter is registered with RouterAPI, so each start call appends its context
 * to the starts list that the assertions read. The first test sends the broadcast through the
 * application and drains the main looper, then expects exactly one start. The second calls
 * onReceive directly with another action and expects the list to stay empty. Each test registers
 * its own starter first. starts is an instance field, and JUnit builds a new test instance for
 * each test method, so counts do not carry over between tests.
 */
package smartisan.slide.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import smartisan.router.RouterAPI;
import smartisan.router.service.TabletStarter;

/**
 * The '+' menu's tablet entry broadcasts START_TABLET to TntTabletReceiver, which hands it to the
 * app's registered tablet starter; other actions start nothing.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TntTabletReceiverTest {
    private static final String START_TABLET = "com.jalvivio.messenger.action.tnt.START_TABLET";

    private final List<Context> starts = new ArrayList<>();

    private void registerStarter() {
        RouterAPI.INSTANCE.registerLocalService(TabletStarter.class, new TabletStarter() {
            @Override
            public void start(Context context, Bundle extras) {
                starts.add(context);
            }
        });
    }

    @Test
    public void menuBroadcastStartsTheTabletStarter() {
        registerStarter();
        Context app = RuntimeEnvironment.getApplication();
        // As the '+' menu sends it
        Intent intent = new Intent(START_TABLET);
        intent.setComponent(new ComponentName("com.jalvivio.messenger", "smartisan.slide.receiver.TntTabletReceiver"));
        app.sendBroadcast(intent);
        // Robolectric queues the broadcast on the main looper; without idling it, the receiver
        // would not yet have run when starts is checked.
        ShadowLooper.idleMainLooper();

        assertEquals(1, starts.size());
        // The test compares application contexts because the context handed to the starter need
        // not be the Application object itself.
        assertSame(app, starts.get(0).getApplicationContext());
    }

    @Test
    public void otherActionsStartNothing() {
        registerStarter();
        new TntTabletReceiver().onReceive(RuntimeEnvironment.getApplication(),
                new Intent("com.jalvivio.messenger.action.tnt.STOP_TABLET"));
        assertEquals(0, starts.size());
    }
}
