/*
 * Four Robolectric tests of the moments post editor. Three run through the logged-in app with the
 * moments property set: one publishes text from the Moments tab and waits for a MomentBean with
 * that text in the list; one picks a place, removes it through the place list's first row and
 * checks the published moment has no city or location; one picks a GIF into the picture grid and
 * checks its preview ends with neither the loading view nor the error sign visible. The fourth
 * starts PublishPostActivity alone on a plain Application and checks the publish button is enabled
 * only for non-blank text.
 */
package com.jalvivio.friendsmoments;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.NewUser;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.feed.moments.bean.MomentBean;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerImage;
import com.jalvivio.messenger.uikit.common.media.picker.model.PickerIntentUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Moments: with its flag on, the Moments tab's add button opens the post editor and the moment
 * published is listed, without the place taken off it again in the place list; an empty moment
 * can't be published: the publish button stays disabled with no text or only spaces, and typing
 * text enables it.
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
            // The list fills after publishing; if the wait ends with the moment still absent, the
            // assertTrue below fails the test.
            NewUser.await(() -> listed(moments, "A walk by the river"));
            assertTrue(listed(moments, "A walk by the river"));
        } finally {
            System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
            NewUser.logOut();
        }
    }

    @Test
    public void aPlaceRemovedInThePlaceListIsNotSentWithTheMoment() throws Exception {
        System.setProperty(TestinApi.PROP_PREFIX + "moments_enable", "true");
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900001613", "Nia");
        try {
            NewUser.tapTab(main, R.string.moments);
            NimTitleBar bar = ((UI) main).getTitleBar();
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            // Robolectric only records started activities, so the editor intent is taken from
            // main's shadow; it is kept because the editor's result is later handed back to main
            // with it.
            Intent editorIntent = shadowOf(main).getNextStartedActivity();
            UI editor = (UI) NewUser.startFollowing(editorIntent);
            // The editor's location action comes last among its action buttons.
            ViewGroup actions = editor.findViewById(R.id.action_btns);
            actions.getChildAt(actions.getChildCount() - 1).performClick();
            // The first place list is never run; its result is handed to the editor directly with
            // the extras a picked place carries.
            Intent places = shadowOf(editor).getNextStartedActivity();
            // what the place list hands back for a place picked in it
            shadowOf(editor).receiveResult(places, Activity.RESULT_OK, new Intent()
                    .putExtra("extra_location_feature", "Old Bridge").putExtra("extra_location_city", "Beijing")
                    .putExtra("extra_location_latitude", 39.91).putExtra("extra_location_longitude", 116.40));
            // The place is taken off again with the place list's first row, no location.
            actions.getChildAt(actions.getChildCount() - 1).performClick();
            // The second click opens a new place list, and this one is started so its own row
            // click builds the result.
            places = shadowOf(editor).getNextStartedActivity();
            Activity placeList = NewUser.startFollowing(places);
            ListView rows = placeList.findViewById(R.id.listview);
            // Position 0 is the list's first row, the "no location" row that
            // LocationListActivityTest checks ends the screen with no place.
            rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, rows.getAdapter().getItemId(0));
            // The place list's own result code and intent go back to the editor, so the editor
            // keeps whatever that row returned.
            shadowOf(editor).receiveResult(places, shadowOf(placeList).getResultCode(),
                    shadowOf(placeList).getResultIntent());
            ((EditText) editor.findViewById(R.id.publish_content)).setText("No place today");
            // The title bar's right view is the publish button, the same view
            // publishNeedsNonBlankText checks.
            editor.getTitleBar().getRightView().performClick();
            // Publishing finishes the editor; its result code is then passed to main under the
            // original intent, with no data.
            NewUser.await(editor::isFinishing);
            shadowOf(main).receiveResult(editorIntent, shadowOf(editor).getResultCode(), null);

            ListView moments = ((PullUpToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
            NewUser.await(() -> listed(moments, "No place today"));
            MomentBean published = null;
            // The loop does not break, so if several items share the text, the last one is taken.
            for (int i = 0; i < moments.getCount(); i++) {
                Object item = moments.getItemAtPosition(i);
                if (item instanceof MomentBean && "No place today".equals(((MomentBean) item).getText())) {
                    published = (MomentBean) item;
                }
            }
            // Both fields must be null, not just empty, once the place was removed.
            assertNull(published.getCity());
            assertNull(published.getLocation());
        } finally {
            System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
            NewUser.logOut();
        }
    }

    @Test
    public void aGifPickedForAMomentShowsInItsPreview() throws Exception {
        System.setProperty(TestinApi.PROP_PREFIX + "moments_enable", "true");
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900001614", "Ada");
        try {
            NewUser.tapTab(main, R.string.moments);
            NimTitleBar bar = ((UI) main).getTitleBar();
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            UI editor = (UI) NewUser.startFollowing(shadowOf(main).getNextStartedActivity());
            GridView grid = editor.findViewById(R.id.publish_pics);
            // The grid's last cell is clicked as the add-picture cell, which opens the album
            // picker.
            grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
            Intent album = shadowOf(editor).getNextStartedActivity();
            File gif = new File(editor.getCacheDir(), "dance.gif");
            // The bytes go under the editor's cache directory, so the paths handed back by the
            // picker point at a real file.
            Files.write(gif.toPath(), Base64.getDecoder().decode("R0lGODlhAQABAIAAAP///wAAACH5BAEAAAAALAAAAAABAAEAAAICRAEAOw=="));
            PickerImage photo = new PickerImage();
            photo.setAbsolutePath(gif.getPath());
            photo.setFilePath(gif.getPath());
            // what the picker screen hands back for the GIF picked in its album
            shadowOf(editor).receiveResult(album, Activity.RESULT_OK,
                    PickerIntentUtils.buildPhotoIntent(Collections.singletonList(photo), true).putExtra("from_local", true));
            // Idling the main looper lets the editor handle the picker result before the grid is
            // read.
            ShadowLooper.idleMainLooper();

            // After the pick, the picture sits in cell 0, ahead of the add cell.
            grid.getChildAt(0).findViewById(R.id.iv_image).performClick();
            Activity preview = NewUser.startFollowing(shadowOf(editor).getNextStartedActivity());
            View loading = preview.findViewById(com.jalvivio.messenger.uikit.R.id.loading_view);
            // The wait ends once loading is anything but VISIBLE; the asserts then require
            // INVISIBLE exactly, not GONE, for both the loading view and the error sign.
            NewUser.await(() -> loading.getVisibility() != View.VISIBLE);
            assertEquals(View.INVISIBLE, loading.getVisibility());
            assertEquals(View.INVISIBLE, preview.findViewById(com.jalvivio.messenger.uikit.R.id.error_sign_view).getVisibility());
        } finally {
            System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
            NewUser.logOut();
        }
    }

    /**
     * Scans every adapter item, laid out or not, unlike MomentMoreMenuTest's row search; items
     * that are not MomentBeans are skipped.
     */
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
        // On a plain Application the app's own setup does not run, so both context holders are set
        // by hand before the activity starts.
        com.jalvivio.libcommonutil.AppContextHolder.setAPPContext(app);
        com.jalvivio.messenger.MessengerApp.setContext(app);
        // This activity exists only to call start and capture the intent it fires.
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        PublishPostActivity.start(caller);
        Intent started = shadowOf(caller).getNextStartedActivity();
        // The captured intent is passed so the activity is built with whatever extras start put in
        // it.
        PublishPostActivity activity = Robolectric.buildActivity(PublishPostActivity.class, started)
                .setup().get();
        // Work posted during setup runs here, before the button's state is read.
        shadowOf(Looper.getMainLooper()).idle();

        View publish = activity.getTitleBar().getRightView();
        EditText content = activity.findViewById(R.id.publish_content);
        assertFalse(publish.isEnabled());
        // Three spaces keep publish disabled, so a non-empty but blank text is not enough.
        content.setText("   ");
        assertFalse(publish.isEnabled());
        content.setText("hello");
        assertTrue(publish.isEnabled());
    }
}
