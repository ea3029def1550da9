package com.netease.nim.uikit.business.websearch.sticky;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;

/**
 * Extends ListAdapter, so one object supplies both the item rows and the header view and header id
 * for each position.
 */
public interface StickyListHeadersAdapter extends ListAdapter {

    /**
     * Get a View that displays the header data for the given position in the dataset.
     *
     * @param position    The position of the item within the adapter's data set of the
     *                    item whose header view we want.
     * @param convertView The old view to reuse, if possible.
     * @param parent      The parent that this view will eventually be attached to
     */
    public View getHeaderView(int position, View convertView, ViewGroup parent);

    /**
     * get a header identifier for the item at the given position.
     *
     * @param position The adapter position you need an id for
     * @return the header id associated with the specified position
     */
    public long getHeaderId(int position);

    /**
     * Each implementation also supplies its own item click listener.
     */
    public StickyListHeadersListView.OnItemClickListener getOnItemClickListener();
}
