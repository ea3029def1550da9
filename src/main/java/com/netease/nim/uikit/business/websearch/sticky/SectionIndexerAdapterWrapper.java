/*
 * Adds SectionIndexer support to the AdapterWrapper around a StickyListHeadersAdapter by casting
 * the wrapped adapter and forwarding each of the three section queries to it unchanged.
 */
package com.netease.nim.uikit.business.websearch.sticky;

import android.content.Context;
import android.widget.SectionIndexer;

class SectionIndexerAdapterWrapper extends AdapterWrapper implements SectionIndexer {

    final SectionIndexer mSectionIndexerDelegate;

    SectionIndexerAdapterWrapper(Context context, StickyListHeadersAdapter
            delegate) {
        // The cast below throws ClassCastException during construction if the delegate does not
        // also implement SectionIndexer, so callers must check that before choosing this wrapper.
        super(context, delegate);

        // a SectionIndexer constructor param is required for this class
        mSectionIndexerDelegate = (SectionIndexer) delegate;
    }

    @Override
    public int getPositionForSection(int section) {
        return mSectionIndexerDelegate.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return mSectionIndexerDelegate.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return mSectionIndexerDelegate.getSections();
    }
}
