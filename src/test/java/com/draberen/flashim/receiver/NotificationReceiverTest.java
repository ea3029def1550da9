package com.draberen.flashim.receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;

import com.draberen.flashim.AppAccountStore;
import com.draberen.flashim.AppUser;
import com.jalvivio.messenger.R;
import com.netease.nimlib.local.NimServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.util.ReflectionHelpers;

/**
 * The app's custom IM notifications while no screen of the app is showing: a friend's acceptance
 * of one's request shows in the status bar.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificationReceiverTest {

    @After
    public void tearDown() {
        AppUser.logOut();
    }

    @Test
    public void aFriendsAcceptanceShowsANotificationWhileTheAppIsInTheBackground() {
        String bob = AppUser.signUp("+8613955553711", "Bob");
        AppUser.signUp("+8613955553710", "Alice");
        AppUser.logIn("+8613955553710");
        // The receiver is a process-wide singleton bound to the IM session it was made in: this
        // session gets its own.
        ReflectionHelpers.setStaticField(NotificationReceiver.class, "instance", null);
        NotificationReceiver.getInstance();

        NimServer.get().sendCustomNotificationAs(bob, AppAccountStore.getAccount(),
                "{\"type\":\"nf\",\"vc\":\"3\",\"fa\":\"" + bob + "\",\"fn\":\"Bob\",\"eject\":true,\"mid\":\"m3\"}");
        Application app = RuntimeEnvironment.getApplication();
        ShadowNotificationManager notices = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        AppUser.await(() -> notices.size() > 0);

        assertEquals(1, notices.size());
        assertEquals(app.getString(R.string.agree_friend_content),
                shadowOf(notices.getAllNotifications().get(0)).getContentText().toString());
    }
}
