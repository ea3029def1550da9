/*
 * Feeds a ListView from any item list, with the AdapterOptions deciding the holder class, the
 * tappability and the number of row types for each position. getItemViewType turns holder classes
 * into small type indexes. getView builds a holder and its inflated view only when no reusable
 * tagged view arrives, then binds the item at the position on every call.
 */
package com.jalvivio.messenger.uikit.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter whose rows are {@link BaseListItem}s: the options name the holder class of each
 * position; a holder is made once a row view and bound again on reuse.
 */
public class BaseListAdapter extends BaseAdapter {
    protected final Context context;
    protected final List<?> items;
    protected final AdapterOptions options;
    /**
     * Holder classes in the order they were first seen; a class's index in this list is its view
     * type.
     */
    private final List<Class<? extends BaseListItem>> viewTypes = new ArrayList<>();

    public BaseListAdapter(Context context, List<?> items, AdapterOptions options) {
        this.context = context;
        this.items = items;
        this.options = options;
    }

    @Override
    public int getCount() {
        // A null list counts as empty.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions out of range give null, so bindData can be handed null.
        return position >= 0 && position < getCount() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // ListView needs at least one view type, so an options count of 0 or less becomes 1.
        return Math.max(1, options.getViewTypeCount());
    }

    @Override
    public int getItemViewType(int position) {
        Class<? extends BaseListItem> type = options.viewHolderAtPosition(position);
        // Example: if class A is asked for first and then class B, A gets type 0 and B gets type
        // 1. Later lookups find the same indexes.
        int index = viewTypes.indexOf(type);
        if (index < 0) {
            viewTypes.add(type);
            index = viewTypes.size() - 1;
        }
        return index;
    }

    @Override
    public boolean isEnabled(int position) {
        return options.enabled(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view that carries no holder tag is treated like no view at all, and a new
        // holder is built.
        if (convertView == null || !(convertView.getTag() instanceof BaseListItem)) {
            try {
                // newInstance needs a public no-argument constructor. Reflection failures are
                // rethrown as IllegalStateException.
                BaseListItem holder = options.viewHolderAtPosition(position).newInstance();
                convertView = holder.create(this, context, parent);
                convertView.setTag(holder);
            } catch (InstantiationException | IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        BaseListItem holder = (BaseListItem) convertView.getTag();
        // The position is set before bindData, so getPosition is current while the item is being
        // bound.
        holder.position = position;
        holder.bindData(getItem(position));
        return convertView;
    }
}
