/*
 * Wraps another RecyclerView adapter and puts one extra row at position 0 that shows the shared
 * header container view. Positions from 1 upward are shifted down by one and handed to the wrapped
 * adapter for type, creation and binding. The constructor registers a data observer on the wrapped
 * adapter, so its change notifications are re-sent here with the same one-row offset, and moves
 * become a full refresh.
 */
package com.jalvivio.messenger.uikit.common.ui.headerrecyclerview;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.HeaderCountAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;

public class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements HeaderCountAdapter {
    private final RecyclerView.Adapter wrappedAdapter;
    private final HeaderLayout headerContainer;

    public HeaderAdapter(RecyclerView.Adapter adapter, HeaderLayout headerLayout) {
        wrappedAdapter = adapter;
        headerContainer = headerLayout;
        // Field initializers run before the constructor body even though adapterObserver is
        // declared further down, so the observer is already non-null here.
        wrappedAdapter.registerAdapterDataObserver(adapterObserver);
    }

    public RecyclerView.Adapter getAdapter(){
        return wrappedAdapter;
    }

    @Override
    public int getItemCount() {
        // One row is always reserved for the header, whatever the container holds; for example, 5
        // wrapped items give 6 rows here.
        return wrappedAdapter.getItemCount() + 1;
    }

    @Override
    public int getHeaderLayoutCount() {
        // Reports 1 only while the container holds at least one child view.
        return headerContainer.getChildCount() != 0 ? 1 : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Wrapped view types must differ from 4101, or onCreateViewHolder would give those rows a
        // header holder.
        if (position == 0) {
            // 头部容器的类型
            return 4101;
        } else if (position > 0 && position < wrappedAdapter.getItemCount() + 1) {
            // Position 3 here maps to wrapped position 2.
            return wrappedAdapter.getItemViewType(position - 1);
        } else {
            throw new IllegalArgumentException("Wrong type! Position = " + position);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == 4101) {
            // The single headerContainer instance is used directly as the item view.
            return new HeaderViewHolder(headerContainer);
        } else {
            return wrappedAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Row 0 needs no binding; the container's children are managed by HeaderRecyclerView.
        if (position > 0) {
            wrappedAdapter.onBindViewHolder(holder, position - 1);
        }
    }

    static class HeaderViewHolder extends BaseViewHolder {
        HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    // 将被包装Adapter的数据变化转发出去，位置偏移一个头部
    private RecyclerView.AdapterDataObserver adapterObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            // A wrapped change at 0 with count 2 becomes rows 1 and 2 here.
            notifyItemRangeChanged(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + 1, itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + 1, itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            notifyDataSetChanged();
        }
    };

}
