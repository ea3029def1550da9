/*
 * Sets up a UI kit context, a local server account and a configured client, then hosts a bare
 * fragment in a test activity to build a TitleBarMenu. It feeds the menu a successful
 * contact-selector result holding an empty list. The test then expects the create-team-failed
 * toast and a team list on the client that is still empty.
 */
package com.draberen.flashim.main.menu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;
import com.jalvivio.messenger.uikit.common.fragment.TFragmentTest;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.netease.nimlib.local.NimServer;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.team.TeamService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** The new-team menu's result: a selection with nobody picked creates no team. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TitleBarMenuTest {

    @Test
    public void refusesToCreateATeamWithNoMembersPicked() {
        // The UI kit and the common utilities each keep their own application context, so both are
        // set before any menu code runs.
        UIKitImpl.setContext(RuntimeEnvironment.getApplication());
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        NimServer.get().register("tm-alice", "tm-alice-token");
        // The client is configured with the registered login, and the UI kit gets the same account
        // as its current user.
        NIMClient.config(RuntimeEnvironment.getApplication(), new LoginInfo("tm-alice", "tm-alice-token"), null);
        UIKitImpl.setAccount("tm-alice");
        TFragmentTest.HostActivity host = Robolectric.buildActivity(TFragmentTest.HostActivity.class).setup().get();
        Fragment fragment = new Fragment();
        // commitNow attaches the fragment at once, so the menu is built around a fragment already
        // in its host.
        host.getSupportFragmentManager().beginTransaction().add(fragment, "home").commitNow();
        TitleBarMenu menu = new TitleBarMenu(fragment);

        // The contact selector finished with an empty pick, under the request code the menu used.
        Intent data = new Intent().putParcelableArrayListExtra("RESULT_DATA", new ArrayList<SelectContactItem>());
        menu.onActivityResult(2, Activity.RESULT_OK, data);
        // Runs work the result handler posted, so the toast exists before it is read.
        ShadowLooper.idleMainLooper();

        assertEquals(host.getString(smartisan.slide.R.string.create_team_failed), ShadowToast.getTextOfLatestToast());
        // An empty team list on the client shows that the empty pick created no team.
        assertTrue(NIMClient.getService(TeamService.class).queryTeamListBlock().isEmpty());
    }
}
