/*
 * Logs a new user in with the moments property set, publishes a moment from the Moments tab's
 * title-bar button, and checks the success toast before opening that moment's More menu dialog.
 * The texts helper gathers every non-empty TextView text in a view tree, and row uses it to find
 * the moment's list row. The latest toast's text and every text in the dialog are checked
 * together: the delete label must be among them, and none may contain a '%', which would be a
 * format code shown as it stands.
 */
package com.jalvivio.friendsmoments;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import cn.testin.analysis.TestinApi;

import com.draberen.flashim.NewUser;
import com.jalvivio.feed.FeedTestSupport;
import com.jalvivio.messenger.uikit.business.favorite.view.PullUpToRefreshListView;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.activity.titlebar.NimTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A moment's words as its writer sees them: the toast that the moment is posted, and its More
 * menu (title and the delete action) read as plain words, with no format code of a value that
 * the code shows as a plain label.
 */
@RunWith(RobolectricTestRunner.class)
public class MomentMoreMenuTest {

    @Test
    public void aPostedMomentsToastAndMoreMenuReadAsPlainWords() throws Exception {
        // Set before launch and cleared in finally, so the property never outlives this test.
        System.setProperty(TestinApi.PROP_PREFIX + "moments_enable", "true");
        FeedTestSupport.server();
        Activity main = NewUser.logIn(NewUser.launch(), "+8613900001612", "Tess");
        try {
            NewUser.tapTab(main, R.string.moments);
            NimTitleBar bar = ((UI) main).getTitleBar();
            // The title bar's last child is clicked as the add button, as in
            // PublishPostFragmentTest.
            bar.getChildAt(bar.getChildCount() - 1).performClick();
            NewUser.publish(main, "Rain on the roof");
            assertEquals(main.getString(R.string.publish_feed_success), ShadowToast.getTextOfLatestToast());

            ListView moments = ((PullUpToRefreshListView) main.findViewById(R.id.listview)).getRefreshableView();
            // The row can appear after the toast, so the wait comes first; without it the next
            // line could call findViewById on null.
            NewUser.await(() -> row(moments, "Rain on the roof") != null);
            row(moments, "Rain on the roof").findViewById(R.id.more).performClick();
            Dialog menu = ShadowDialog.getLatestDialog();
            List<String> words = new ArrayList<>();
            // The toast text joins the menu's words, so a format code in either one fails the loop
            // below.
            words.add(ShadowToast.getTextOfLatestToast());
            texts(menu.getWindow().getDecorView(), words);
            assertTrue(words.toString(), words.contains(main.getString(R.string.delete_post)));
            for (String word : words) {
                // The word itself is the failure message, so a failing assert names the text that
                // holds the '%'.
                assertFalse(word, word.contains("%"));
            }
        } finally {
            System.clearProperty(TestinApi.PROP_PREFIX + "moments_enable");
            NewUser.logOut();
        }
    }

    /** The list's row that shows the text (the feed server holds other tests' moments too). */
    private static View row(ListView list, String text) {
        // Only the list's children are searched, which are the rows currently laid out, so a
        // matching moment that is not laid out gives null.
        for (int i = 0; i < list.getChildCount(); i++) {
            List<String> words = new ArrayList<>();
            texts(list.getChildAt(i), words);
            if (words.contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static void texts(View view, List<String> into) {
        // The view is visited before its children, depth first, so words come in tree order; for a
        // view that is not a ViewGroup the loop below does not run.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            into.add(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            texts(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
