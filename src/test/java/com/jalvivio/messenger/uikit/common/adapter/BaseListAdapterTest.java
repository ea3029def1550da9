/*
 * Checks BaseListAdapter with one row type. For a new row, getView builds the holder class the
 * options name for that position, stores it as the row's tag and binds the item. When the same row
 * comes back for another position, getView returns that view with the same holder, rebound to the
 * new item. The count comes from the item list, and enabled state comes from the options.
 */
package com.jalvivio.messenger.uikit.common.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.CustomDialogItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/** The list rows of the kit's dialogs and request lists: a holder a row view, bound again on reuse. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseListAdapterTest {

    @Test
    public void aRowViewKeepsItsHolderAndShowsEachItemItIsGiven() {
        Context context = RuntimeEnvironment.getApplication();
        List<Pair<String, Integer>> items = Arrays.asList(
                new Pair<>("Delete", android.R.color.black), new Pair<>("Cancel", android.R.color.white));
        // The options give one view type, CustomDialogItem for every position, and enable only
        // position 0, which the last two assertions check.
        BaseListAdapter adapter = new BaseListAdapter(context, items, new AdapterOptions() {
            @Override
            public int getViewTypeCount() {
                return 1;
            }

            @Override
            public Class<? extends BaseListItem> viewHolderAtPosition(int position) {
                return CustomDialogItem.class;
            }

            @Override
            public boolean enabled(int position) {
                return position == 0;
            }
        });
        FrameLayout parent = new FrameLayout(context);

        // A null convertView makes the adapter inflate a fresh row and create its holder; position
        // 0 shows "Delete".
        View row = adapter.getView(0, null, parent);
        Object holder = row.getTag();
        assertTrue(holder instanceof CustomDialogItem);
        assertEquals("Delete", ((TextView) row.findViewById(R.id.custom_dialog_text_view)).getText().toString());

        // Passing the row back as convertView makes the adapter reuse it, so the tag still holds
        // the first holder and only the text changes to "Cancel".
        View reused = adapter.getView(1, row, parent);
        assertSame(row, reused);
        assertSame(holder, reused.getTag());
        assertEquals("Cancel", ((TextView) reused.findViewById(R.id.custom_dialog_text_view)).getText().toString());

        assertEquals(2, adapter.getCount());
        assertTrue(adapter.isEnabled(0));
        assertFalse(adapter.isEnabled(1));
    }
}
