/*
 * Turns an adapter that also implements StickyAdapter into a sectioned list. setAdapter wraps it
 * in SectionedAdapter, which puts a header above each row that starts a new section id, and sends
 * row clicks to the listener the adapter supplies. Any other adapter is set unchanged and gets
 * neither headers nor click routing.
 */
package com.jalvivio.messenger.uikit.business.websearch.sticky;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list whose rows are grouped in sections: the first row of each section carries the section's
 * header above it. Row clicks go to the adapter's own click listener, with the list position
 * (header views of the list included).
 */
public class StickyListHeadersListView extends ListView {

    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }

    /**
     * Kept for callers only; nothing in this class reads it.
     */
    private boolean headersSticky;

    public StickyListHeadersListView(Context context) {
        super(context);
    }

    public StickyListHeadersListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAreHeadersSticky(boolean sticky) {
        headersSticky = sticky;
    }

    public boolean getAreHeadersSticky() {
        return headersSticky;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (!(adapter instanceof StickyAdapter)) {
            super.setAdapter(adapter);
            return;
        }
        final StickyAdapter sticky = (StickyAdapter) adapter;
        super.setAdapter(new SectionedAdapter(adapter, sticky));
        // Replaces any item click listener set earlier, and a listener set after setAdapter
        // replaces this one. The adapter's listener is fetched on each click, so it may change
        // later; when it is null the click is dropped.
        setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ItemClickListener listener = sticky.getOnItemClickListener();
                if (listener != null) {
                    listener.onItemClick(view, position);
                }
            }
        });
    }

    /** Wraps each row, putting the section's header above the first row of a section. */
    private static final class SectionedAdapter extends android.widget.BaseAdapter {
        private final ListAdapter rows;
        private final StickyAdapter sections;

        SectionedAdapter(ListAdapter rows, StickyAdapter sections) {
            this.rows = rows;
            this.sections = sections;
            // The list observes only this wrapper, so forwarding both events is what makes the
            // list redraw when the caller's adapter notifies.
            rows.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        @Override
        public int getCount() {
            return rows.getCount();
        }

        @Override
        public Object getItem(int position) {
            return rows.getItem(position);
        }

        @Override
        public long getItemId(int position) {
            return rows.getItemId(position);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new wrapper is built on every call and convertView is ignored, so the header and
            // row views are also made fresh, each given null as convertView.
            LinearLayout wrapper = new LinearLayout(parent.getContext());
            wrapper.setOrientation(LinearLayout.VERTICAL);
            // A header goes above position 0 and above any row whose section id differs from the
            // row before; with ids 1, 1, 2, headers appear at positions 0 and 2.
            if (position == 0 || sections.getSectionId(position) != sections.getSectionId(position - 1)) {
                wrapper.addView(sections.getHeaderView(position, null, wrapper));
            }
            wrapper.addView(rows.getView(position, null, wrapper));
            return wrapper;
        }
    }
}
