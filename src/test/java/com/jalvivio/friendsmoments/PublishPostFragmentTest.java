package com.jalvivio.friendsmoments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.NewUser;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;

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
 * Moments: with its flag on, the Moments tab's add button opens the post editor and the moment
 * published is listed; an empty moment can't be published: the publish button stays
 * disabled with no text or only spaces, and typing text enables it.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishPostFragmentTest {

    @Test
    public void aMomentPublishedFromTheMomentsTabIsListed() throws Exception {
        System.setProperty(TestinApi.PROP_PREFIX + "moments_enable", "true");
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900001602", "Omar");
        try {
            NewUser.tapTab(main, R.string.moments);
            // MomentFragment puts its add button last on the title bar.
            NimTitleBar bar = ((UI) main).getTitleBar();
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            NewUser.publish(main, "A walk by the river");

            ListView moments = ((PullUpToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
            NewUser.await(() -> listed(moments, "A walk by the river"));
            assertTrue(listed(moments, "A walk by the river"));
        } finally {
            System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
            NewUser.logOut();
        }
    }

    private static boolean listed(ListView moments, String text) {
        for (int i = 0; i < moments.getCount(); i++) {
            Object item = moments.getItemAtPosition(i);
            if (item instanceof MomentBean && text.equals(((MomentBean) item).getText())) {
                return true;
            }
        }
        return false;
    }

    @Test
    @Config(application = Application.class)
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
