/*
 * Pulls an official account's pushed messages through PushManager from the local server, and
 * follows an IM notice from the status bar into the push history. setUp starts the server and
 * points GrpcClientManager at it through a system property. tearDown signs out and clears that
 * property. publish adds a message on the server. pull starts a fetch and spins the main looper
 * until the callback has filled Result. The notice tests also swap the NotificationReceiver
 * singleton for one made in their own IM session, and restore the earlier one afterwards.
 */
package com.jalvivio.messenger.uikit.business.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.jalvivio.chat.model.AccountType;
import com.jalvivio.chat.model.Message2;
import com.jalvivio.chat.model.MessageType;
import com.jalvivio.chat.model.PullResponse;
import com.draberen.flashim.receiver.NotificationReceiver;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.push.ui.PushListActivity;
import com.jalvivio.messenger.uikit.business.todo.ChatMenuSteps;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import com.jalvivio.messenger.uikit.business.redpacket.TestAccounts;

import localserver.LocalServer;
import smartisan.cloud.im.AppContext;
import smartisan.cloud.im.UserCallback;
import smartisan.cloud.im.account.GrpcClientManager;

/**
 * An official account's pushed messages are pulled through PushManager, the app's client of the
 * Mp service, from the backend stand-in: a page from the start, then only what came after; a
 * notice's status bar notification opens the push history, which lists it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PushManagerTest {
    /**
     * Id of the official account that every publish and fetch here uses.
     */
    private static final long OFFICIAL = 1L;

    @Before
    public void setUp() {
        AppContext.init(RuntimeEnvironment.getApplication());
        // The value LocalServer.start() returns is stored under PROP_IN_PROCESS, which
        // GrpcClientManager reads.
        System.setProperty(GrpcClientManager.PROP_IN_PROCESS, LocalServer.start());
    }

    @After
    public void tearDown() {
        // Clearing the property keeps later tests from being pointed at this test's server.
        ChatMenuSteps.signOut();
        System.clearProperty(GrpcClientManager.PROP_IN_PROCESS);
    }


    /**
     * The body text is the title plus " body", so publish("weekly news") is listed in the history
     * as "weekly news body".
     */
    private static void publish(String title) {
        LocalServer.get().publishPush(OFFICIAL, AccountType.OFFICIAL_PUBLIC_ACCOUNT,
                new LocalServer.PushBody(MessageType.TEXT, title, null, title + " body", null, null));
    }

    /** Records what GrpcClient hands back on the main thread. */
    private static final class Result extends UserCallback<PullResponse> {
        /**
         * Both fields stay null until a callback runs; pull stops waiting once either field is
         * set.
         */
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

    /**
     * Asks for a page of up to 15 messages; force true pulls from the start, and false pulls only
     * what came after the last version. The loop idles the main looper and sleeps 10 ms, at most
     * 500 times, then returns. After a timeout both fields can still be null.
     */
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

    /**
     * Takes the title of each message's first body, so each message needs at least one body.
     */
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
        // Only containment is checked, so any other messages on the server for this account don't
        // fail the test.
        assertEquals(true, all.contains("weekly news") && all.contains("new stickers"));

        publish("holiday notice");
        // A non-forced pull after the first returns only the one message published since then.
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
        // With an empty access token the next pull fails and calls onError.
        GrpcClientManager.getInstance().saveAccessToken("");
        Result failed = pull(false);
        assertNotNull(failed.error);

        // Logging in again gives a valid token. The following pull returns exactly the message
        // published before the failure, so the failed pull did not move the saved version past it.
        TestAccounts.logIn("13911113002");
        Result again = pull(false);
        assertNull(again.error);
        assertEquals(1, again.value.getMessagesCount());
        assertEquals("missed while offline", titles(again.value).get(0));
    }

    /** The texts of the push history's text rows. */
    private static String listedText(RecyclerView list) {
        // Rows without tv_push_content are skipped. Each found text is followed by '|'. Only the
        // RecyclerView's laid-out children are read.
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.tv_push_content);
            if (text != null) {
                texts.append(text.getText()).append('|');
            }
        }
        return texts.toString();
    }

    @Test
    public void aPushedNoticesNotificationOpensThePushHistoryListingIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The server's IM sender of official notices, and the signed-in user with the app's
        // notification receiver (NimApplication makes it once the IM is set up).
        NimServer.get().register("opa-sender", "opa-sender-token");
        NIMClient.config(app, new LoginInfo("opa-sender", "opa-sender-token"), null);
        MsgService sender = NIMClient.getService(MsgService.class);
        String me = ChatMenuSteps.signInWithFriend("13911118003", "opa-friend");
        // The receiver is a process-wide singleton bound to the IM session it was made in: this
        // session gets its own, and the earlier one is put back afterwards.
        Field receiver = NotificationReceiver.class.getDeclaredField("instance");
        // The field is private, so it is made accessible before being read and set.
        receiver.setAccessible(true);
        Object earlier = receiver.get(null);
        // With the field cleared, getInstance builds a receiver bound to the session just signed
        // in.
        receiver.set(null, null);
        NotificationReceiver.getInstance();
        try {
            showsTheNoticeFromItsNotification(app, sender, me);
        } finally {
            // Put back even when the test fails, so other tests keep the receiver they made.
            receiver.set(null, earlier);
        }
    }

    @Test
    public void twoNoticesInARowLeaveEachPushedMessageListedOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NimServer.get().register("opa-sender2", "opa-sender2-token");
        NIMClient.config(app, new LoginInfo("opa-sender2", "opa-sender2-token"), null);
        MsgService sender = NIMClient.getService(MsgService.class);
        String me = ChatMenuSteps.signInWithFriend("13911118004", "opa-friend2");
        Field receiver = NotificationReceiver.class.getDeclaredField("instance");
        receiver.setAccessible(true);
        Object earlier = receiver.get(null);
        receiver.set(null, null);
        NotificationReceiver.getInstance();
        try {
            // More than a page of notices, so that the history reloads them in two pulls.
            for (int i = 1; i <= 15; i++) {
                // Fifteen messages fill one page of 15, so with the notice published next the
                // history holds 16.
                publish("notice " + i);
            }
            pushNotice(sender, me, "notice 16");
            // The most recently posted notification is taken, and its content intent starts the
            // history screen.
            List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
            PushListActivity history = Robolectric.buildActivity(PushListActivity.class,
                    shadowOf(shown.get(shown.size() - 1).contentIntent).getSavedIntent()).setup().get();
            RecyclerView list = history.findViewById(R.id.recycler_view);
            // The adapter's private items list is read by reflection, and the same list object is
            // polled as the screen reloads.
            Field items = list.getAdapter().getClass().getDeclaredField("items");
            items.setAccessible(true);
            List<Message2> listed = (List<Message2>) items.get(list.getAdapter());
            awaitNewest(listed, "notice 16");

            // Two more notices come in while the history is open.
            pushNotice(sender, me, "notice 17");
            // Two notices in a row each trigger a reload of the open history.
            pushNotice(sender, me, "notice 18");
            awaitNewest(listed, "notice 18");
            Set<Long> ids = new HashSet<>();
            for (Message2 message : listed) {
                // HashSet.add returns false on an id already seen, so any message listed twice
                // fails here.
                assertEquals(true, ids.add(message.getId()));
            }
        } finally {
            receiver.set(null, earlier);
        }
    }

    /** The server pushes the notice, and its IM notification reaches the user. */
    private static void pushNotice(MsgService sender, String me, String title) {
        // Published first, so the pull set off by the notice finds the message already on the
        // server.
        publish(title);
        CustomNotification notice = new CustomNotification();
        notice.setSessionId(me);
        notice.setSessionType(SessionTypeEnum.P2P);
        // The title goes into both "c" and "mid", so each notice's content is different.
        notice.setContent("{\"type\":\"opa\",\"t\":\"Official notices\",\"c\":\"" + title + "\",\"mid\":\"" + title + "\"}");
        sender.sendCustomNotification(notice);
        // Idling the main looper lets the receiver handle the notice and post its status bar
        // notification.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits until the history lists the notice on top and its pulls have ended. */
    private static void awaitNewest(List<Message2> listed, String title) throws InterruptedException {
        // Waits until the list is not empty and its first row has this title. It then idles the
        // looper for 50 rounds of 10 ms, so any pull still running can finish before the list is
        // checked.
        ChatMenuSteps.await(() -> !listed.isEmpty() && title.equals(listed.get(0).getMessageBodys(0).getTitle()));
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private static void showsTheNoticeFromItsNotification(Application app, MsgService sender, String me) {
        publish("weekly news");
        CustomNotification notice = new CustomNotification();
        notice.setSessionId(me);
        notice.setSessionType(SessionTypeEnum.P2P);
        notice.setContent("{\"type\":\"opa\",\"t\":\"Official notices\",\"c\":\"weekly news\",\"mid\":\"m1\"}");
        sender.sendCustomNotification(notice);
        shadowOf(Looper.getMainLooper()).idle();

        // The status bar's notification, tapped, opens the push history, which lists the notice.
        List<Notification> shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // The last notification in the list is the one this notice just posted.
        Notification posted = shown.get(shown.size() - 1);
        PushListActivity history = Robolectric.buildActivity(PushListActivity.class,
                shadowOf(posted.contentIntent).getSavedIntent()).setup().get();
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // "weekly news body" is the body text publish gave the message.
        ChatMenuSteps.await(() -> listedText(list).contains("weekly news body"));
    }
}
