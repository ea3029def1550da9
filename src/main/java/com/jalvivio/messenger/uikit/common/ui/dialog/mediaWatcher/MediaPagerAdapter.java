/*
 * Pager adapter for the media viewer. It builds an image holder for item type 1 and a video holder
 * for type 2, and binds pages from an in-memory item list. Before each bind it gives the holder
 * the container click listener and the click callbacks registered by view type or id. It also
 * tracks the primary page so callers can reach the current holder and its root view.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;

import java.util.ArrayList;
import java.util.List;

import ppp.tlg.freedrag.FreeDragPageHolder;
import ppp.tlg.freedrag.FreeDragPagerAdapter;
import ppp.tlg.freedrag.FreeDragViewPager;

class MediaPagerAdapter extends FreeDragPagerAdapter {

    /**
     * Final and updated only through copyFrom, so every image holder is given this same object.
     */
    private final ViewerOptions options = new ViewerOptions();
    private List<BaseMediaInfo> items = new ArrayList<>();
    private ItemListenerRegistry<BaseMediaInfo> holders = new ItemListenerRegistry<>();

    private ViewGroup container;
    private MediaItemHolder.ContainerClickListener listener;
    private FreeDragViewPager pager;
    private boolean forceRefresh;
    private MediaItemHolder currentHolder;

    MediaPagerAdapter(ViewGroup container) {
        this.container = container;
    }

    public void setOptions(ViewerOptions other) {
        options.copyFrom(other);
    }

    public MediaPagerAdapter setPager(FreeDragViewPager pager) {
        this.pager = pager;
        return this;
    }

    public void setForceRefresh(boolean forceRefresh) {
        this.forceRefresh = forceRefresh;
    }

    public void setItemLongClickCallback(int viewType, ItemClickCallback<BaseMediaInfo> callback) {
        holders.setLongClickCallback(viewType, callback);
    }

    public void setItemClickCallback(int viewId, ItemClickCallback<BaseMediaInfo> callback) {
        holders.setClickCallback(viewId, callback);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        // Assumes every page object is a MediaItemHolder, as createPage produces.
        currentHolder = (MediaItemHolder) object;
    }

    public MediaItemHolder getCurrentHolder() {
        return currentHolder;
    }

    public android.view.View getCurrentRootView() {
        return currentHolder == null ? null : currentHolder.itemView;
    }

    public void setListener(MediaItemHolder.ContainerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public MediaItemHolder createPage(int parent, int viewType) {
        if (viewType == 1) {
            return new ImagePagerHolder(container).setOptions(options);
        } else if (viewType == 2) {
            return new VideoPagerHolder(container);
        }
        // Any other item type yields no page.
        return null;
    }

    @Override
    public void bindHolder(FreeDragPageHolder holder, int position) {
        MediaItemHolder itemHolder = (MediaItemHolder) holder;
        itemHolder.setContainerClickListener(listener);
        itemHolder.bindData(items.get(position));
        itemHolder.bindClickListeners(holders, items.get(position), position);
    }

    @Override
    protected int getItemType(int position) {
        return items.get(position).getType();
    }

    /**
     * With forceRefresh set, every page is rebuilt on the next data change. Otherwise only the
     * page at the pager's current item is kept. setPager must have been called before this runs,
     * since the pager is dereferenced.
     */
    @Override
    public int getItemPosition(@NonNull Object object) {
        FreeDragPageHolder holder = (FreeDragPageHolder) object;
        if (forceRefresh) {
            return POSITION_NONE;
        }
        if (holder.getPosition() == pager.getCurrentItem()) {
            return POSITION_UNCHANGED;
        }
        return POSITION_NONE;
    }

    @Override
    public int getCount() {
        return items.size();
    }


    /**
     * Appends to the end of the list. Neither this nor clearItems notifies the pager.
     */
    public void addItems(List<BaseMediaInfo> mediaInfos) {
        items.addAll(mediaInfos);
    }

    public void clearItems() {
        items.clear();
    }
}
