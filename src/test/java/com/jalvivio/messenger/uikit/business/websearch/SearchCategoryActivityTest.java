/*
 * Opens SearchCategoryActivity and finds its options list. Each row's ListContentItemCheck is read
 * through the adapter, so titles and check marks can be compared before and after an item click.
 * The test then builds a second activity and expects the pick still checked there, so the choice
 * must be kept outside the first activity.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.draberen.libstyle.settingitem.ListContentItemCheck;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.api.AppContextHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The web search settings: a search way picked on the category screen is kept and shown checked
 * when the screen opens again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchCategoryActivityTest {

    @Before
    public void setUp() {
        AppContextHolder.setContext(RuntimeEnvironment.getApplication());
    }

    private static ListView openOptions() {
        SearchCategoryActivity screen = Robolectric.buildActivity(SearchCategoryActivity.class).setup().get();
        return screen.findViewById(R.id.options_list);
    }

    private static ListContentItemCheck row(ListView list, int position) {
        // Asks the adapter for a fresh view, with no recycled view, so the row shows the adapter's
        // current state whether or not it is laid out on screen.
        return find(list.getAdapter().getView(position, null, list));
    }

    /**
     * Depth-first search that returns the view itself if it matches, otherwise the first match
     * among its descendants; null if there is none.
     */
    private static ListContentItemCheck find(View view) {
        if (view instanceof ListContentItemCheck) {
            return (ListContentItemCheck) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListContentItemCheck found = find(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int position(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListContentItemCheck row = row(list, i);
            // contentEquals compares the CharSequence title with the String character by
            // character, so a styled title still matches.
            if (row != null && title.contentEquals(row.getTitle())) {
                return i;
            }
        }
        // Failing here names the missing title instead of going on to click a wrong position.
        throw new AssertionError(title + " is not listed");
    }

    /**
     * Titles of all checked rows in list order; empty if none is checked.
     */
    private static List<String> checked(ListView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ListContentItemCheck row = row(list, i);
            if (row != null && row.isChecked()) {
                titles.add(row.getTitle().toString());
            }
        }
        return titles;
    }

    @Test
    public void aPickedSearchWayIsKeptAndShownAgain() {
        ListView list = openOptions();
        // The shadow's performItemClick runs the list's item click listener for that position, as
        // a tap would.
        shadowOf(list).performItemClick(position(list, "Image search"));
        assertTrue(checked(list).contains("Image search"));

        // A new activity with a new list: "Image search" checked there means the pick was kept,
        // and "Web search" must not be checked alongside it.
        List<String> reopened = checked(openOptions());
        assertTrue(reopened.contains("Image search"));
        assertEquals(false, reopened.contains("Web search"));
    }
}
