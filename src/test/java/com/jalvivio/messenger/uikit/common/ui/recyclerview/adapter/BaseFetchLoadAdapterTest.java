/*
 * Exercises BaseFetchLoadAdapter through a subclass with one row type backed by RowBinder. The
 * first test shows that setting a fetch-more listener adds a FETCHING_VIEW header at position 0,
 * which shifts data positions by one. Binding that header asks the listener once, and it asks
 * again only after notifyDataSetChanged or onFetchMoreFailed. The second test shows that each item
 * gets its own binder, reused across binds and released when the item is removed.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The rules the chat's message list rests on: a loading row heads the list while older messages
 * can be fetched, it asks once until the data changes or the fetch fails, and each message keeps
 * its own binder, made with the adapter, until it is removed.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFetchLoadAdapterTest {
    static final int TEXT = 1;
    /**
     * Shared by all tests and filled from RowBinder's constructor, so a test that counts binders
     * clears it first.
     */
    static final List<RowBinder> made = new ArrayList<>();

    static class Rows extends BaseFetchLoadAdapter<String, BaseViewHolder> {
        Rows(RecyclerView view, List<String> data) {
            super(view, data);
            // Maps type TEXT to a dialog-item layout and to RowBinder, which the adapter
            // instantiates, passing itself to the constructor.
            addItemType(TEXT, R.layout.nim_custom_dialog_list_item, RowBinder.class);
        }

        @Override
        protected int getItemViewType(String item) {
            return TEXT;
        }

        /**
         * The string itself is the key; the second test relies on "a" and "b" getting separate
         * binders.
         */
        @Override
        protected String getItemKey(String item) {
            return item;
        }
    }

    public static class RowBinder extends RecyclerViewHolder<Rows, BaseViewHolder, String> {
        int binds;
        boolean released;

        public RowBinder(Rows adapter) {
            super(adapter);
            made.add(this);
        }

        @Override
        public void convert(BaseViewHolder holder, String item, int position, boolean isScrolling) {
            // Counting binds lets the test tell a reused binder from a new one, and the position
            // in the text shows which slot was bound.
            binds++;
            ((TextView) holder.itemView.findViewById(R.id.custom_dialog_text_view)).setText(position + ":" + item);
        }

        @Override
        public void release() {
            released = true;
        }
    }

    @Test
    public void fetchRowAsksOnceUntilDataChangesOrFails() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>(Arrays.asList("a", "b"));
        Rows adapter = new Rows(new RecyclerView(RuntimeEnvironment.getApplication()), messages);
        assertEquals(0, adapter.getHeaderLayoutCount());
        // With no listener there is no header, so the bottom data position for two items is index
        // 1.
        assertEquals(1, adapter.getBottomDataPosition());

        final int[] asked = {0};
        adapter.setOnFetchMoreListener(new BaseFetchLoadAdapter.OnFetchMoreListener() {
            @Override
            public void onFetchMore() {
                asked[0]++;
            }
        });
        // After the listener is set there is 1 header, 2 + 1 = 3 items, data starts at 1, and the
        // bottom data position is 2.
        assertEquals(1, adapter.getHeaderLayoutCount());
        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseFetchLoadAdapter.FETCHING_VIEW, adapter.getItemViewType(0));
        assertEquals(TEXT, adapter.getItemViewType(1));
        assertEquals(2, adapter.getBottomDataPosition());

        BaseViewHolder fetchRow = adapter.createViewHolder(parent, BaseFetchLoadAdapter.FETCHING_VIEW);
        // A second bind of the same header does not ask again, so the count stays at 1.
        adapter.bindViewHolder(fetchRow, 0);
        adapter.bindViewHolder(fetchRow, 0);
        assertEquals(1, asked[0]);

        // older messages arrive: the next time the row shows it may ask again
        messages.add(0, "z");
        adapter.notifyDataSetChanged();
        adapter.bindViewHolder(fetchRow, 0);
        assertEquals(2, asked[0]);

        adapter.onFetchMoreFailed();
        adapter.bindViewHolder(fetchRow, 0);
        assertEquals(3, asked[0]);
    }

    @Test
    public void eachItemKeepsItsBinderUntilRemoved() {
        made.clear();
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        List<String> messages = new ArrayList<>(Arrays.asList("a", "b"));
        Rows adapter = new Rows(new RecyclerView(RuntimeEnvironment.getApplication()), messages);

        BaseViewHolder row = adapter.createViewHolder(parent, TEXT);
        adapter.bindViewHolder(row, 0);
        // Binding "b" and then "a" again on one view holder creates one binder per item, two in
        // all, and "a"'s binder is bound twice.
        adapter.bindViewHolder(row, 1);
        adapter.bindViewHolder(row, 0);
        assertEquals(2, made.size());
        RowBinder first = made.get(0);
        assertSame(adapter, first.getAdapter());
        assertEquals(2, first.binds);
        assertEquals("0:a", ((TextView) row.itemView.findViewById(R.id.custom_dialog_text_view)).getText().toString());

        // Removing "a" releases its binder and drops it from the data, so position 0 now binds to
        // "b".
        adapter.removeItem("a");
        assertTrue(first.released);
        assertEquals(Arrays.asList("b"), adapter.getData());
        adapter.bindViewHolder(row, 0);
        assertEquals("0:b", ((TextView) row.itemView.findViewById(R.id.custom_dialog_text_view)).getText().toString());
    }
}
