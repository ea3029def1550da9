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
import com.netease.nimlib.local.NimServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * A topic-link notice (an "oma" push whose link is the app's own
 * scheme://tansuo/huati?id=...&name=...) opens, when tapped, the topic's posts over the main tabs,
 * under the page's own title bar in place of the tabs' one.
 */
@RunWith(RobolectricTestRunner.class)
public class ParseNotificationActivityTest {
    private ActivityController<MainActivity> main;

    @After
    public void tearDown() {
        if (main != null) {
            main.pause().stop().destroy();
        }
        AppUser.logOut();
    }

    @Test
    public void aTopicLinkNoticeOpensTheTopic() throws Exception {
        FeedTestSupport.server();
        AppUser.signUp("+8613955553701", "Alice");
        AppUser.logIn("+8613955553701");
        // The receiver is a process-wide singleton bound to the IM session it was made in, an
        // earlier test's: this session gets its own.
        ReflectionHelpers.setStaticField(NotificationReceiver.class, "instance", null);
        NotificationReceiver.getInstance();
        Application app = RuntimeEnvironment.getApplication();
        main = Robolectric.buildActivity(MainActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup();
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        shadowOf(app).clearNextStartedActivities();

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
        notice.contentIntent.send();
        Intent view = shadowOf(app).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertNotNull("no activity takes " + view.getData(), target);
        assertEquals(ParseNotificationActivity.class.getName(), target.activityInfo.name);
        AppUser.open(ParseNotificationActivity.class, view.setClassName(app, target.activityInfo.name));
        Intent toMain = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
        main.newIntent(toMain);
        ShadowLooper.idleMainLooper();

        PostTabFragment topic = NewUser.fragment(main.get(), PostTabFragment.class);
        assertNotNull(topic);
        assertEquals("Books", ((TextView) topic.getView().findViewById(R.id.post_tab_title)).getText().toString());
        assertTrue(topic.isVisible());
        // The topic page has its own title bar: the tabs' one is not left over it, and is back with the tabs.
        assertFalse(main.get().getTitleBar().isShown());
        main.get().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertTrue(main.get().getTitleBar().isShown());
    }
}
