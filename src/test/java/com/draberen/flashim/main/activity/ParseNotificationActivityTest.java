package com.draberen.flashim.main.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.widget.TextView;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.draberen.flashim.NewUser;
import com.draberen.flashim.discovery.PostTabFragment;
import com.draberen.flashim.receiver.NotificationReceiver;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.netease.nimlib.local.NimServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A topic-link notice (an "oma" push whose link is the app's own
 * scheme://tansuo/huati?id=...&name=...) opens, when tapped, the topic's posts over the main tabs,
 * under the page's own title bar in place of the tabs' one: with the main screen open, closed, or
 * with the chats tab's search left open.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseNotificationActivityTest {

    @After
    public void tearDown() {
        AppUser.logOut();
    }

    @Test
    public void aTopicLinkNoticeOpensTheTopic() throws Exception {
        MainActivity main = logInAndStartMain("+8613955553701");
        main.onNewIntent(tapTopicNotice());
        ShadowLooper.idleMainLooper();

        topicShown(main);
        // The topic page has its own title bar: the tabs' one is not left over it, and is back with the tabs.
        assertFalse(main.getTitleBar().isShown());
        main.onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.getTitleBar().isShown());
    }

    @Test
    public void aTopicLinkNoticeOpensTheTopicWhenTheMainScreenWasClosed() throws Exception {
        logIn("+8613955553702");
        // No main screen is open: one comes up for the notice, and its chats tab's start leaves the topic showing.
        MainActivity main = AppUser.open(MainActivity.class, tapTopicNotice());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        topicShown(main);
        assertFalse(main.getTitleBar().isShown());
    }

    @Test
    public void aTopicLinkNoticeOpensTheTopicUnderItsBarWhenTheSearchWasLeftOpen() throws Exception {
        MainActivity main = logInAndStartMain("+8613955553703");
        SearchBar search = main.findViewById(R.id.search_bar);
        AppUser.tap(search);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(search.isActive());

        main.onNewIntent(tapTopicNotice());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        topicShown(main);
        assertFalse(search.isActive());
    }

    /** The number, signed up, logs in; gives the launcher's main screen. */
    private static MainActivity logInAndStartMain(String phone) throws Exception {
        logIn(phone);
        return AppUser.startMain();
    }

    /** The number, signed up, logs in, and the notices' receiver is its session's own. */
    private static void logIn(String phone) throws Exception {
        FeedTestSupport.server();
        AppUser.signUp(phone, "Alice");
        AppUser.logIn(phone);
        // The receiver is a process-wide singleton bound to the IM session it was made in, an
        // earlier test's: this session gets its own.
        ReflectionHelpers.setStaticField(NotificationReceiver.class, "instance", null);
        NotificationReceiver.getInstance();
    }

    /**
     * The app's server pushes a notice of new posts on topic "Books"; it is tapped, and the
     * activity its link resolves to hands on to the main screen: gives the intent it starts that with.
     */
    private static Intent tapTopicNotice() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String link = app.getString(R.string.notification_activity_scheme) + "://tansuo/huati?id=t2&name=Books";
        // the app's server pushes it in the name of its notices account
        NimServer.get().sendCustomNotificationAs("notices", AppAccountStore.getAccount(),
                "{\"type\":\"oma\",\"t\":\"Topics\",\"c\":\"New posts on Books\",\"ns\":\"" + link + "\",\"mid\":\"m37\"}");
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        AppUser.await(() -> notices.size() > 0);
        List<Notification> shown = notices.getAllNotifications();
        Notification notice = shown.get(shown.size() - 1);
        assertEquals("New posts on Books", shadowOf(notice).getContentText().toString());

        // The tap: the system resolves the notice's link to the activity that declares it.
        shadowOf(app).clearNextStartedActivities();
        notice.contentIntent.send();
        Intent view = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes " + view.getData(), target);
        assertEquals(ParseNotificationActivity.class.getName(), target.activityInfo.name);
        AppUser.open(ParseNotificationActivity.class, view.setClassName(app, target.activityInfo.name));
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        return toMain;
    }

    /** The topic "Books" shows on the main screen, its page's bar (Back, title, New post) at the top. */
    private static void topicShown(MainActivity main) {
        PostTabFragment topic = NewUser.fragment(main, PostTabFragment.class);
        assertNotNull(topic);
        TextView title = topic.getView().findViewById(R.id.post_tab_title);
        assertEquals("Books", title.getText().toString());
        assertTrue(title.isShown());
        int[] at = new int[2];
        topic.getView().getLocationInWindow(at);
        assertEquals("the topic's page is beside the screen", 0, at[0]);
        assertEquals("the topic's page is not at the screen's top", 0, at[1]);
    }
}
