/*
 * Counts its positions as headers, then data, then footers; here both ends are 0 until a subclass
 * overrides them. Creating a view inflates the layout registered for its type into a plain
 * BaseViewHolder. Binding maps the position to a data index, then finds or builds the binder for
 * the item's type and key, and calls its convert with the current scrolling state. Binders are
 * made by reflection, cached per type and key, and released by setNewData and removeItemAt.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

import java.lang.reflect.Constructor;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A list adapter of several item types. Each type has a layout and a {@link RecyclerViewHolder}
 * class ({@link #addItemType}); each item (by {@link #getItemKey}) gets its own binder of its
 * type's class, made with a constructor that takes the adapter, and kept while the item stays.
 * The data list is the caller's own: changes to it show after a notify call.
 */
public abstract class RecyclerAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K>
        implements HeaderCountAdapter, RecyclerDataSource {

    /**
     * Besides being kept for subclasses, it is used here only to follow the scroll state.
     */
    protected final RecyclerView recyclerView;
    protected List<T> data;
    /**
     * Keyed by view type; addItemType fills this and holderClasses together.
     */
    private final SparseArray<Integer> layouts = new SparseArray<>();
    private final SparseArray<Class<? extends RecyclerViewHolder>> holderClasses = new SparseArray<>();
    /** The binders by view type, then by item key. */
    protected final Map<Integer, Map<String, RecyclerViewHolder>> viewHolderCache = new HashMap<>();
    /**
     * True while the list is dragged or settling; it is passed to every convert call.
     */
    private boolean scrolling;

    public RecyclerAdapter(RecyclerView recyclerView, List<T> data) {
        this.recyclerView = recyclerView;
        // A null list becomes a new empty one; any other list is kept as given.
        this.data = data == null ? new ArrayList<T>() : data;
        if (recyclerView != null) {
            // Each adapter adds its own listener, so several adapters built on one RecyclerView
            // add several.
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView view, int newState) {
                    scrolling = newState != RecyclerView.SCROLL_STATE_IDLE;
                }
            });
        }
    }

    /** The type of an item, one of those added with {@link #addItemType}. */
    protected abstract int getItemViewType(T item);

    /** What tells an item apart from the others, for keeping its binder. */
    protected abstract String getItemKey(T item);

    public void addItemType(int viewType, int layoutResId, Class<? extends RecyclerViewHolder> holderClass) {
        // A second call with the same type replaces both the layout and the binder class.
        layouts.put(viewType, layoutResId);
        holderClasses.put(viewType, holderClass);
    }

    public List<T> getData() {
        return data;
    }

    public int getDataSize() {
        return data.size();
    }

    /** The item at a data index (not an adapter position), or null outside the data. */
    public T getItem(int index) {
        return index >= 0 && index < data.size() ? data.get(index) : null;
    }

    @Override
    public int getHeaderLayoutCount() {
        return 0;
    }

    public int getFooterLayoutCount() {
        return 0;
    }

    @Override
    public int getItemCount() {
        // Example: one header, 5 items and one footer give 7.
        return getHeaderLayoutCount() + data.size() + getFooterLayoutCount();
    }

    /** The adapter position of the last data item. */
    public int getBottomDataPosition() {
        // Empty data gives the header count minus 1, which is -1 with no header.
        return getHeaderLayoutCount() + data.size() - 1;
    }

    public boolean isLastItem(int index) {
        // Takes a data index; with empty data, -1 counts as last.
        return index == data.size() - 1;
    }

    public void setNewData(List<T> newData) {
        // Every cached binder is released and dropped, so each item gets a new binder at its next
        // bind, even when its key is unchanged.
        data = newData == null ? new ArrayList<T>() : newData;
        for (Map<String, RecyclerViewHolder> binders : viewHolderCache.values()) {
            for (RecyclerViewHolder binder : binders.values()) {
                binder.release();
            }
        }
        viewHolderCache.clear();
        notifyDataSetChanged();
    }

    public void replaceData(Collection<? extends T> items) {
        // When given the data list itself, clearing it first would empty both, so that case only
        // notifies; null items leave the data empty. Cached binders are kept.
        if (items != data) {
            data.clear();
            if (items != null) {
                data.addAll(items);
            }
        }
        notifyDataSetChanged();
    }

    public void removeItemAt(int index) {
        // An out-of-range index, including -1 from removeItem of an absent item, changes nothing.
        if (index < 0 || index >= data.size()) {
            return;
        }
        T item = data.remove(index);
        releaseBinder(item);
        // Notices use adapter positions, so the header count is added.
        notifyItemRemoved(getHeaderLayoutCount() + index);
        // Rebinds every row after the removed one so each gets its new index. Example: one header
        // and 6 items; removing index 2 removes position 3, then changes 3 rows from position 3.
        notifyItemRangeChanged(getHeaderLayoutCount() + index, data.size() - index);
    }

    public void removeItem(T item) {
        // indexOf compares with equals; an absent item gives -1 and is ignored.
        removeItemAt(data.indexOf(item));
    }

    @Override
    public int getItemViewType(int position) {
        // Only data positions work here; a subclass that counts headers or footers must answer
        // those positions itself, as BaseFetchLoadAdapter does.
        return getItemViewType(data.get(position - getHeaderLayoutCount()));
    }

    @NonNull
    @Override
    public K onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every type that getItemViewType returns must have been registered, or this throws.
        Integer layout = layouts.get(viewType);
        if (layout == null) {
            throw new IllegalArgumentException("no item type " + viewType);
        }
        return createBaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @SuppressWarnings("unchecked")
    protected K createBaseViewHolder(View view) {
        // An unchecked cast: a subclass whose K is a narrower BaseViewHolder must override this.
        return (K) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull K holder, int position) {
        int index = position - getHeaderLayoutCount();
        T item = data.get(index);
        // Binders follow items, not row views: a recycled view is bound by the binder of the item
        // it now shows.
        RecyclerViewHolder binder = getBinder(holder.getItemViewType(), item);
        if (binder != null) {
            // A type registered with a null binder class leaves its rows unbound.
            bindItem(binder, holder, item, index, scrolling);
        }
    }

    @SuppressWarnings("unchecked")
    protected void bindItem(RecyclerViewHolder binder, K holder, T item, int index, boolean isScrolling) {
        binder.convert(holder, item, index, isScrolling);
    }

    private RecyclerViewHolder getBinder(int viewType, T item) {
        // The map for each view type is made on first use.
        Map<String, RecyclerViewHolder> binders = viewHolderCache.get(viewType);
        if (binders == null) {
            binders = new HashMap<>();
            viewHolderCache.put(viewType, binders);
        }
        // Items with equal keys share one binder within a type.
        String key = getItemKey(item);
        RecyclerViewHolder binder = binders.get(key);
        if (binder == null) {
            // Only a binder that was built is cached; a failed build throws before caching.
            binder = createBinder(holderClasses.get(viewType));
            if (binder != null) {
                binders.put(key, binder);
            }
        }
        return binder;
    }

    private RecyclerViewHolder createBinder(Class<? extends RecyclerViewHolder> cls) {
        if (cls == null) {
            return null;
        }
        // Takes the first declared constructor whose single parameter type this adapter is an
        // instance of.
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            Class<?>[] params = c.getParameterTypes();
            if (params.length == 1 && params[0].isInstance(this)) {
                try {
                    // Lets non-public constructors be used.
                    c.setAccessible(true);
                    return (RecyclerViewHolder) c.newInstance(this);
                } catch (Exception e) {
                    // Any failure to build, including one thrown by the constructor, becomes an
                    // IllegalStateException naming the class.
                    throw new IllegalStateException("cannot make " + cls.getName(), e);
                }
            }
        }
        // Every binder class must have a one-argument constructor that takes this adapter.
        throw new IllegalStateException(cls.getName() + " has no constructor taking " + getClass().getName());
    }

    private void releaseBinder(T item) {
        // The removed item's type is not looked up, so its key is removed from every type's map,
        // releasing any binder held under that key.
        for (Map<String, RecyclerViewHolder> binders : viewHolderCache.values()) {
            RecyclerViewHolder binder = binders.remove(getItemKey(item));
            if (binder != null) {
                binder.release();
            }
        }
    }
}
