/*
 * Checks that the short-video filter adapter reports a tapped filter through its click listener
 * only when the tapped item differs from the current pick. It also checks that the picked row's
 * mask view is marked as selected. The adapter sits in a real horizontal RecyclerView under a
 * plain Application. The list is measured and laid out by hand, so its rows exist as child views
 * that can be clicked.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.filter.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvivio.messenger.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Picking a short-video filter: a new pick is reported and marked, the current one is not reported again. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FilterAdapterTest {

    @Test
    public void pickReportsNewFilterOnce() {
        Application app = RuntimeEnvironment.getApplication();
        List<String> picked = new ArrayList<>();
        FilterAdapter adapter = new FilterAdapter(app);
        // Position 0 holds the empty string and position 1 a path; the listener receives each
        // item's string exactly as given here.
        adapter.setDataList(Arrays.asList("", "/sdcard/filters/warm"));
        adapter.setOnItemClickListener(filter -> picked.add(filter));

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app, LinearLayoutManager.HORIZONTAL, false));
        list.setAdapter(adapter);
        // A RecyclerView has no child views until a measure and layout pass runs; 1000 px of width
        // is enough for both rows, as the next assertion checks.
        relayout(list);
        assertEquals(2, list.getChildCount());

        list.getChildAt(1).performClick();
        // A second tap on the already picked row must not reach the listener again, so picked
        // keeps a single entry.
        list.getChildAt(1).performClick();
        // Laying out again rebinds the rows, so their mask views show the selection made by the
        // taps.
        relayout(list);
        assertEquals(Arrays.asList("/sdcard/filters/warm"), picked);
        assertTrue(list.getChildAt(1).findViewById(R.id.mask_view).isSelected());
        assertFalse(list.getChildAt(0).findViewById(R.id.mask_view).isSelected());

        // Going back to position 0 is a change of pick, so it is reported as the second entry.
        list.getChildAt(0).performClick();
        assertEquals(Arrays.asList("/sdcard/filters/warm", ""), picked);
    }

    /**
     * EXACTLY specs fix the list at 1000 by 200 px, whatever its content asks for.
     */
    private static void relayout(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 200);
    }
}
