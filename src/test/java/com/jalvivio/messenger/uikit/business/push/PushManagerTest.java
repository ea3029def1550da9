package com.jalvivio.messenger.uikit.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.jalvivio.chat.model.AccountType;
import com.jalvivio.chat.model.Message2;
import com.jalvivio.chat.model.MessageType;
import com.jalvivio.chat.model.PullResponse;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;

import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * An official account's pushed messages are pulled through PushManager, the app's client of the
 * Mp service, from the backend stand-in: a page from the start, then only what came after.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushManagerTest {
    private static final long OFFICIAL = 1L;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }

    @After
    public void tearDown() {
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
    }


    private static void publish(String title) {
        LocalServer.get().publishPush(OFFICIAL, AccountType.OFFICIAL_PUBLIC_ACCOUNT,
                new LocalServer.PushBody(MessageType.TEXT, title, null, title + " body", null, null));
    }

    /** Records what GrpcClient hands back on the main thread. */
    private static final class Result extends UserCallback<PullResponse> {
        PullResponse value;
        Integer error;

        @Override
        public void onSuccess(PullResponse result) {
            value = result;
        }

        @Override
        public void onError(int errorCode, String errorMessage) {
            error = errorCode;
        }
    }

    private static Result pull(boolean force) {
        Result result = new Result();
        PushManager.getInstance().fetchPushPage(OFFICIAL, 15, force, result);
        for (int i = 0; i < 500 && result.value == null && result.error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return result;
    }

    private static List<String> titles(PullResponse response) {
        List<String> titles = new ArrayList<>();
        for (Message2 message : response.getMessagesList()) {
            titles.add(message.getMessageBodys(0).getTitle());
        }
        return titles;
    }

    @Test
    public void pullsPushedMessagesFromTheStartThenOnlyNewOnes() {
        TestAccounts.logIn("13911113001");
        publish("weekly news");
        publish("new stickers");

        Result first = pull(true);
        assertNull(first.error);
        List<String> all = titles(first.value);
        assertEquals(true, all.contains("weekly news") && all.contains("new stickers"));

        publish("holiday notice");
        Result next = pull(false);
        assertNull(next.error);
        List<String> fresh = titles(next.value);
        assertEquals(1, fresh.size());
        assertEquals("holiday notice", fresh.get(0));
    }

    @Test
    public void aFailedPullKeepsTheVersionItHad() {
        TestAccounts.logIn("13911113002");
        publish("before the failure");
        assertNull(pull(true).error);

        publish("missed while offline");
        GrpcClientManager.getInstance().saveAccessToken("");
        Result failed = pull(false);
        assertNotNull(failed.error);

        TestAccounts.logIn("13911113002");
        Result again = pull(false);
        assertNull(again.error);
        assertEquals(1, again.value.getMessagesCount());
        assertEquals("missed while offline", titles(again.value).get(0));
    }
}
