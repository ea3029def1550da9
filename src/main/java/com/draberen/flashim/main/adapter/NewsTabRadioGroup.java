/*
 * Radio group whose buttons are supplied by a NewsTabAdapter. setAdapter registers an observer on
 * the adapter and then fires it at once. On each change notification the group removes all
 * children, adds the adapter's buttons with transparent backgrounds, and checks the first one.
 * setCurrentItem selects a tab by its child index.
 */
package com.draberen.flashim.main.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.RadioButton;
import android.widget.RadioGroup;

public class NewsTabRadioGroup extends RadioGroup {


    public NewsTabRadioGroup(Context context) {
        super(context);
    }

    public NewsTabRadioGroup(Context context,AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int id) {
        // An index outside the children is ignored, so an empty group is left with nothing
        // checked.
        if (id >= 0 && id < getChildCount()) {
            ((RadioButton) getChildAt(id)).setChecked(true);
        }
    }


    private NewsTabAdapter adapter;


    /**
     * The adapter must be non-null because observeAdapter and notifyChanged dereference it; the
     * immediate notifyChanged builds the tabs without waiting for a data change.
     */
    public void setAdapter(NewsTabAdapter adapter) {
        this.adapter = adapter;
        observeAdapter(this.adapter);
        this.adapter.notifyChanged();
    }

    private void observeAdapter(NewsTabAdapter adapter) {
        adapter.setViewPagerObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                populateTabs();
                setCurrentItem(0);
            }
            @Override
            public void onInvalidated() {
                super.onInvalidated();
            }
        });
    }

    public NewsTabAdapter getAdapter() {
        return adapter == null ? null : adapter;
    }

    @SuppressLint("ResourceAsColor")
    public void populateTabs() {
        removeAllViews();
        // Reads the adapter field, so setAdapter must have run before this is called.
        for (int i = 0; i < adapter.getCount(); i++) {
            RadioButton item = adapter.getTabButton(i);
            item.setBackgroundColor(android.graphics.Color.TRANSPARENT);
            addView(item);
        }

    }


}
