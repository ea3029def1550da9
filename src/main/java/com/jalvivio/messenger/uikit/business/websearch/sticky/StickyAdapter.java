package com.jalvivio.messenger.uikit.business.websearch.sticky;

import android.view.View;
import android.view.ViewGroup;

/**
 * An adapter of a StickyListHeadersListView: besides its rows it gives each row's section id, the
 * header view of a section, and the listener of row clicks.
 */
public interface StickyAdapter {

    View getHeaderView(int position, View convertView, ViewGroup parent);

    long getSectionId(int position);

    StickyListHeadersListView.ItemClickListener getOnItemClickListener();
}
