/*
 * Extends GridView so that full-width footer and header rows can appear around an adapter's items.
 * Footers are recorded before setAdapter, which then wraps the given adapter in
 * HeaderFooterGridAdapter. Each header or footer fills a whole row of numColumns positions: the
 * first cell holds the view inside a FullWidthFixedViewLayout and the other cells get invisible
 * placeholders. onMeasure passes the grid's column count to the wrapper, which notifies the grid
 * when the count changes. Child clipping stays off so the first cell's wide container is not cut
 * to its cell bounds.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.DataSetObservable;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

import java.util.ArrayList;

/**
 * 可以添加footer的gridview。
 */

public class SuperGridView extends GridView {

    /**
     * Both lists are handed to the wrapper adapter by reference, so additions show after
     * notifyDataChanged.
     */
    private ArrayList<HeaderFooterInfo> headerViews = new ArrayList<HeaderFooterInfo>();
    private ArrayList<HeaderFooterInfo> footerViews = new ArrayList<HeaderFooterInfo>();

    public SuperGridView(Context context) {
        super(context);
        init();
    }

    public SuperGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SuperGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // The call goes to super directly because this class's setClipChildren ignores every call.
        super.setClipChildren(false);
    }

    @SuppressLint("NewApi")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final ListAdapter adapter = getAdapter();
        // The column count is known only after GridView has measured, so the wrapper is updated
        // after each measure.
        if (adapter != null && adapter instanceof HeaderFooterGridAdapter) {
            ((HeaderFooterGridAdapter) adapter).setNumColumns(getNumColumns());
        }
    }

    /**
     * position is a child index among the visible views, and adding getFirstVisiblePosition turns
     * it into an adapter position. For example, with 3 columns, one header and a first visible
     * position of 2, child 1 maps to 3, the first adapter item. Without a wrapper every position
     * counts as wrapped.
     */
    protected boolean isWrappedPosition(int position) {
        // 判断是否为header和footer
        final ListAdapter adapter = getAdapter();
        boolean wrappedPosition = true;
        if (adapter != null && adapter instanceof HeaderFooterGridAdapter) {
            position += getFirstVisiblePosition();
            wrappedPosition = ((HeaderFooterGridAdapter) adapter).isWrappedPosition(position);
        }

        return wrappedPosition;
    }

    public void addFooterView(View view, Object data, boolean isSelectable) {
        final ListAdapter adapter = getAdapter();
        // Footers must be added before setAdapter, or after it only if the adapter set then was
        // wrapped; a grid given a plain adapter with no footers throws here.
        if (adapter != null && !(adapter instanceof HeaderFooterGridAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }

        HeaderFooterInfo info = new HeaderFooterInfo();
        // The grid shows the container rather than view, so the footer spans the full grid width.
        ViewGroup v = new FullWidthFixedViewLayout(getContext());
        v.addView(view);
        info.view = view;
        info.container = v;
        info.data = data;
        info.selectable = isSelectable;
        footerViews.add(info);

        // An existing wrapper shares footerViews, so notifying is enough for the new row to
        // appear.
        if (adapter != null) {
            ((HeaderFooterGridAdapter) adapter).notifyDataChanged();
        }
    }

    public int getHeaderViewCount() {
        return headerViews.size();
    }

    public int getFooterViewCount() {
        return footerViews.size();
    }


    @SuppressLint("NewApi")
    @Override
    public void setAdapter(ListAdapter adapter) {
        // The adapter is wrapped only when there is a row to add; otherwise it passes through
        // unchanged.
        if (footerViews.size() > 0 || headerViews.size() > 0) {
            HeaderFooterGridAdapter hfAdapter = new HeaderFooterGridAdapter(headerViews, footerViews, adapter);

            int numColumns = getNumColumns();
            // Before the first layout the column count can be below 2. setNumColumns rejects
            // values under 1 and 1 is already the default, so onMeasure supplies the real count
            // later.
            if (numColumns > 1) {
                hfAdapter.setNumColumns(numColumns);
            }

            adapter = hfAdapter;
        }
        super.setAdapter(adapter);
    }

    @Override
    public void setClipChildren(boolean clipChildren) {
        // Ignored: clipping stays disabled, see init().
    }


    private static class HeaderFooterInfo {
        public View view;
        public ViewGroup container;
        public Object data;
        public boolean selectable;
    }

    /**
     * Maps grid positions onto three ranges: header rows, the wrapped adapter's items, and footer
     * rows, with each row numColumns positions long. With 3 columns, no headers, 9 items and 1
     * footer, positions 0 to 8 are items, 9 is the footer container, and 10 and 11 are
     * placeholders, for a count of 12.
     */
    private static class HeaderFooterGridAdapter implements Filterable, WrapperListAdapter {
        private final ListAdapter wrappedAdapter;
        private final DataSetObservable observable = new DataSetObservable();
        private final boolean wrappedFilterable;

        ArrayList<HeaderFooterInfo> headerInfos;
        ArrayList<HeaderFooterInfo> footerInfos;

        // true when every header and footer is selectable
        boolean allItemsEnabled;

        private int numColumns = 1;
        /**
         * Height of the first wrapped item view that reported a nonzero height; footer
         * placeholders use it until a footer container has been returned.
         */
        private int itemHeight;
        /**
         * Set to the position of the last footer container returned; -1 until then.
         */
        private int pendingPosition = -1;

        public HeaderFooterGridAdapter(ArrayList<HeaderFooterInfo> headerViewInfos,
                                       ArrayList<HeaderFooterInfo> footerViewInfos,
                                       ListAdapter adapter) {
            wrappedAdapter = adapter;
            wrappedFilterable = adapter instanceof Filterable;

            if (headerViewInfos == null) {
                throw new IllegalArgumentException("headerViewInfos cannot be null");
            }
            if (footerViewInfos == null) {
                throw new IllegalArgumentException("footerViewInfos cannot be null");
            }

            headerInfos = headerViewInfos;
            footerInfos = footerViewInfos;

            // Computed once here, so infos added later don't change it.
            allItemsEnabled = areAllSelectable(headerInfos) && areAllSelectable(footerInfos);
        }

        public int getHeaderCount() {
            return headerInfos.size();
        }

        public int getFooterCount() {
            return footerInfos.size();
        }

        @Override
        public boolean isEmpty() {
            return (wrappedAdapter == null || wrappedAdapter.isEmpty())
                && getHeaderCount() == 0 && getFooterCount() == 0;
        }

        public void setNumColumns(int numColumns) {
            // Values under 1 would break the modulo and division in every position mapping.
            if (numColumns < 1) {
                throw new IllegalArgumentException("Number of columns must be 1 or more");
            }
            // Only a real change notifies, because onMeasure calls this on every measure pass.
            if (this.numColumns != numColumns) {
                this.numColumns = numColumns;
                notifyDataChanged();
            }
        }

        private boolean areAllSelectable(ArrayList<HeaderFooterInfo> infos) {
            if (infos != null) {
                for (HeaderFooterInfo info : infos) {
                    if (!info.selectable) {
                        return false;
                    }
                }
            }
            return true;
        }

        @Override
        public int getCount() {
            if (wrappedAdapter != null) {
                return (getHeaderCount() * numColumns) + (getFooterCount() * numColumns)
                        + wrappedAdapter.getCount();
            } else {
                return getHeaderCount() * numColumns + getFooterCount() * numColumns;
            }
        }

        @Override
        public boolean areAllItemsEnabled() {
            if (wrappedAdapter != null) {
                return allItemsEnabled && wrappedAdapter.areAllItemsEnabled();
            } else {
                return true;
            }
        }

        public boolean isWrappedPosition(int position) {
            return position >= (getHeaderCount() * numColumns)
                    && (position < ((getHeaderCount() * numColumns) + wrappedAdapter.getCount()));
        }

        @Override
        public boolean isEnabled(int position) {
            final int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
            final int adapterCount = wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
            final int footerStart = numHeadersAndPlaceholders + adapterCount;

            // Header
            if (position < numHeadersAndPlaceholders) {
                // Only the first cell of a header row can be enabled, and only when that header is
                // selectable; placeholders never are.
                return position % numColumns == 0 && headerInfos.get(position / numColumns).selectable;
            }

            // Footer
            if (position >= footerStart) {
                return position % numColumns == 0
                        && footerInfos.get((position - footerStart) / numColumns).selectable;
            }

            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            if (wrappedAdapter == null || adjPosition >= wrappedAdapter.getCount()) {
                throw new ArrayIndexOutOfBoundsException(position);
            }
            return wrappedAdapter.isEnabled(adjPosition);
        }

        @Override
        public Object getItem(int position) {
            final int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
            final int adapterCount = wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
            final int footerStart = numHeadersAndPlaceholders + adapterCount;

            // Header
            if (position < numHeadersAndPlaceholders) {
                if (position % numColumns == 0) {
                    return headerInfos.get(position / numColumns).data;
                }
                // Placeholder cells carry no data.
                return null;
            }

            // Footer
            if (position >= footerStart) {
                if (position % numColumns == 0) {
                    return footerInfos.get((position - footerStart) / numColumns).data;
                }
                return null;
            }

            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            if (wrappedAdapter == null || adjPosition >= wrappedAdapter.getCount()) {
                throw new ArrayIndexOutOfBoundsException(position);
            }
            return wrappedAdapter.getItem(adjPosition);
        }

        @Override
        public long getItemId(int position) {
            final int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
            if (wrappedAdapter != null && position >= numHeadersAndPlaceholders) {
                final int adjPosition = position - numHeadersAndPlaceholders;
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItemId(adjPosition);
                }
            }
            // Header cells, footer cells and positions past the items all get id -1.
            return -1;
        }

        @Override
        public boolean hasStableIds() {
            if (wrappedAdapter != null) {
                return wrappedAdapter.hasStableIds();
            }
            return false;
        }

        @Override
        public View getView(int position, final View convertView, final ViewGroup parent) {
            final int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
            final int adapterCount = wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
            final int footerStart = numHeadersAndPlaceholders + adapterCount;

            // Header
            if (position < numHeadersAndPlaceholders) {
                View headerViewContainer = headerInfos.get(position / numColumns).container;
                if (position % numColumns == 0) {
                    return headerViewContainer;
                } else {
                    // Header placeholders are invisible but take the container's height, so the
                    // row keeps its size.
                    if (convertView == null) {
                        View placeholder = new View(parent.getContext());
                        placeholder.setVisibility(View.INVISIBLE);
                        placeholder.setMinimumHeight(headerViewContainer.getHeight());

                        return placeholder;
                    } else {
                        convertView.setVisibility(View.INVISIBLE);
                        convertView.setMinimumHeight(headerViewContainer.getHeight());

                        return convertView;
                    }
                }
            }

            // Footer
            if (position >= footerStart) {
                View footerViewContainer = footerInfos.get((position - footerStart) / numColumns).container;
                if (position % numColumns == 0) {
                    // Records that a footer container has been handed out, so later placeholders
                    // copy its height.
                    pendingPosition = position;
                    return footerViewContainer;
                }
                if (convertView == null) {
                    Log.i("info", "创建新的ConvertView " + position);
                    View placeholder = new View(parent.getContext());
                    if (pendingPosition != -1) {
                        placeholder.setMinimumHeight(footerViewContainer.getHeight());
                    } else {
                        // Until a footer container exists, placeholders use the item height
                        // measured in the adapter branch below.
                        placeholder.setMinimumHeight(itemHeight);
                    }
                    placeholder.setBackgroundColor(Color.BLUE);
                    placeholder.setVisibility(View.INVISIBLE);
                    return placeholder;
                } else {
                    convertView.setBackgroundColor(Color.BLUE);
                    convertView.setVisibility(View.INVISIBLE);
                    return convertView;
                }
            }

            // Adapter
            final int adjPosition = position - numHeadersAndPlaceholders;
            if (wrappedAdapter == null || adjPosition >= wrappedAdapter.getCount()) {
                throw new ArrayIndexOutOfBoundsException(position);
            }
            View view = wrappedAdapter.getView(adjPosition, convertView, parent);
            // Read only while still 0, because a view that hasn't been laid out reports height 0
            // and a later call fills the value in.
            if (itemHeight == 0) {
                itemHeight = view.getHeight();
            }
            Log.i("info", "单项高度：" + itemHeight);
            return view;
        }

        @Override
        public int getItemViewType(int position) {
            final int numHeadersAndPlaceholders = getHeaderCount() * numColumns;
            final int adapterCount = wrappedAdapter == null ? 0 : wrappedAdapter.getCount();
            final int footerStart = numHeadersAndPlaceholders + adapterCount;
            // Header placeholders get type viewTypeCount and footer placeholders viewTypeCount + 1
            // of the wrapped adapter. Each kind therefore recycles only with its own kind and
            // never receives a wrapped item's view.
            if (position < numHeadersAndPlaceholders && (position % numColumns) != 0) {
                return wrappedAdapter != null ? wrappedAdapter.getViewTypeCount() : 1;
            }

            // Footer
            if (position >= footerStart && (position % numColumns) != 0) {
                return wrappedAdapter != null ? (wrappedAdapter.getViewTypeCount() + 1) : 2;
            }

            if (wrappedAdapter != null && position >= numHeadersAndPlaceholders) {
                final int adjPosition = position - numHeadersAndPlaceholders;
                if (adjPosition < wrappedAdapter.getCount()) {
                    return wrappedAdapter.getItemViewType(adjPosition);
                }
            }
            // Container cells use the header/footer type, which the grid does not recycle.
            return AdapterView.ITEM_VIEW_TYPE_HEADER_OR_FOOTER;
        }

        @Override
        public int getViewTypeCount() {
            if (wrappedAdapter != null) {
                // Two extra types cover the two kinds of placeholder; with no wrapped adapter they
                // are 1 and 2, which makes 3 types.
                return wrappedAdapter.getViewTypeCount() + 2;
            }
            return 3;
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            // Observers join both sources: this observable for notifyDataChanged, and the wrapped
            // adapter for its own changes.
            observable.registerObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.registerDataSetObserver(observer);
            }
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            observable.unregisterObserver(observer);
            if (wrappedAdapter != null) {
                wrappedAdapter.unregisterDataSetObserver(observer);
            }
        }

        @Override
        public Filter getFilter() {
            // Whether the adapter is filterable was decided at construction from the wrapped
            // adapter.
            if (wrappedFilterable) {
                return ((Filterable) wrappedAdapter).getFilter();
            }
            return null;
        }

        @Override
        public ListAdapter getWrappedAdapter() {
            return wrappedAdapter;
        }

        public void notifyDataChanged() {
            observable.notifyChanged();
        }
    }

    private class FullWidthFixedViewLayout extends FrameLayout {
        public FullWidthFixedViewLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // GridView measures the container as a single column cell, so this widens it to the
            // grid's inner width while keeping the given mode. For example, 1080 px minus 20 px of
            // padding on each side gives 1040 px.
            int targetWidth = SuperGridView.this.getMeasuredWidth()
                    - SuperGridView.this.getPaddingLeft()
                    - SuperGridView.this.getPaddingRight();
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);

            super.onMeasure(MeasureSpec.makeMeasureSpec(targetWidth, widthMode), heightMeasureSpec);
        }
    }

}
