/*
 * A base view holder for one media item inside a free-drag pager. It keeps the bound item, its own
 * ViewerOptions, slots for three download tasks and a CompositeDisposable for Rx subscriptions.
 * release cancels the primary and secondary download tasks, hides the progress bar and clears the
 * disposables. reset does the same except that it leaves the disposables alone. bindClickListeners
 * takes the click and long-click callbacks from an ItemListenerRegistry and attaches them to
 * matching views in this item's layout.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.DownloadTask;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader.MediaLoader;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;

import ppp.tlg.freedrag.FreeDragHolder;
import ppp.tlg.freedrag.FreeDragLayout;
import io.reactivex.disposables.CompositeDisposable;

abstract class MediaItemHolder<T extends BaseMediaInfo> extends FreeDragHolder<T> {

    public interface ContainerClickListener {
        void onContainerViewClick(BaseMediaInfo mediaInfo);
    }

    /**
     * Cleared in release but not in reset, so subscriptions added here survive a reset.
     * CompositeDisposable.clear disposes its contents and leaves the container usable afterwards.
     */
    protected final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * setOptions fills this instance through copyFrom instead of swapping the reference, so the
     * field stays final and non-null.
     */
    protected final ViewerOptions options = new ViewerOptions();
    private T item;

    protected ProgressBar progressBar;

    protected ViewGroup container;

    protected DownloadTask primaryTask;
    protected DownloadTask secondaryTask;
    protected DownloadTask tertiaryTask;

    protected boolean dismissed = false;

    protected ContainerClickListener containerClickListener;

    public MediaItemHolder(ViewGroup vp) {
        this.container = vp;
    }

    public void setContainerClickListener(ContainerClickListener listener) {
        containerClickListener = listener;
    }
    
    public MediaItemHolder setOptions(ViewerOptions options) {
        this.options.copyFrom(options);
        return this;
    }

    public void setItem(@NonNull T item) {
        this.item = item;
    }

    /**
     * Passes the current item through setItem again, so a subclass override of setItem can rerun
     * its binding for the same item.
     */
    protected void bindItem() {
        setItem(item);
    }

    protected T getItem() {
        return item;
    }
    
    @Override
    protected void release() {
        cancelTasks();
        setProgressVisibility(progressBar, View.INVISIBLE);
        disposables.clear();
    }

    private void cancelTasks() {
        if (secondaryTask != null) {
            secondaryTask.cancel();
        }

        if (primaryTask != null) {
            primaryTask.cancel();
        }
    }

    protected boolean isTaskActive() {
        // True when MediaLoader reports either a cache task or a local task running for the
        // current item.
        return MediaLoader.INSTANCE.isCacheTaskActive(item) || MediaLoader.INSTANCE.isLocalTaskActive(item);
    }

    void bindClickListeners(ItemListenerRegistry<BaseMediaInfo> listeners, BaseMediaInfo item, int position) {
        // The drag layout is looked up once per bind. Long clicks fire only when it exists and is
        // idle, so a press held during a drag is ignored.
        FreeDragLayout dragLayout = itemView.findViewById(R.id.drag_layout);

        SparseArray<ItemClickCallback<BaseMediaInfo>> longClickCallbacks = listeners.longClickCallbacks;
        // SparseArray keys are view ids. Any id with no view in this layout is skipped.
        for(int i = 0; i < longClickCallbacks.size(); i++) {
            View view = itemView.findViewById(longClickCallbacks.keyAt(i));
            if (view != null) {
                ItemClickCallback<BaseMediaInfo> callback = longClickCallbacks.get(longClickCallbacks.keyAt(i));
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (dragLayout != null && dragLayout.isIdle() && callback != null) {
                            callback.onClick(item, position);
                        }
                        // Always returns true, so the long press counts as consumed even when it
                        // is ignored, and no plain click follows it.
                        return  true;
                    }
                });
            }
        }

        SparseArray<ItemClickCallback<BaseMediaInfo>> clickCallbacks = listeners.clickCallbacks;
        for(int i = 0; i < clickCallbacks.size(); i++) {
            View view = itemView.findViewById(clickCallbacks.keyAt(i));
            if (view != null) {
                ItemClickCallback<BaseMediaInfo> callback = clickCallbacks.get(clickCallbacks.keyAt(i));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Plain clicks are forwarded without checking the drag state or looking up
                        // the drag layout.
                        callback.onClick(item, position);
                    }
                });
            }
        }
    }

    private void setProgressVisibility(ProgressBar view, int visibility) {
        // This check lets release and reset run before a subclass has assigned progressBar.
        if (view == null) {
            return;
        }
        view.setVisibility(visibility);
    }

    @Override
    protected void reset() {
        // Unlike release, reset keeps the disposables, so the holder can be reused without losing
        // subscriptions.
        cancelTasks();
        setProgressVisibility(progressBar, View.INVISIBLE);
    }

    @Override
    protected void prepare() {

    }

    protected abstract void showTransition(Rect bounds, Drawable drawable);
}
