/*
 * Keeps callbacks keyed by view id and hands out click and checked-change listeners bound to one
 * item and position. Setters return this so registrations can be chained. A listener looks up its
 * callback by the view's id at the moment of the event, so callbacks registered after the listener
 * was created still fire. The position is the value captured when the listener was made, so
 * listeners must be recreated when items move.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview;

import android.util.SparseArray;
import android.view.View;
import android.widget.CompoundButton;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * <p>
 * 点击事件注册器<br>
 * 统一注册点击事件，并返回对应View的事件监听器<br>
 * Description: 统一设置点击事件监听
 * </p>
 */

public class ItemListenerRegistry<T> {


    public final SparseArray<ItemClickCallback<T>> clickCallbacks = new SparseArray<>();

    public final SparseArray<ItemCheckedCallback<T>> checkCallbacks = new SparseArray<>();

    public final SparseArray<ViewClickCallback<T>> viewClickCallbacks = new SparseArray<>();

    public final SparseArray<ItemClickCallback<T>> longClickCallbacks = new SparseArray<>();

    public ItemListenerRegistry<T> setClickCallback(int viewId, ItemClickCallback<T> callback) {
        // A second registration for the same id replaces the first.
        clickCallbacks.put(viewId, callback);
        return this;
    }

    public ItemListenerRegistry<T> setCheckCallback(int viewId, ItemCheckedCallback<T> callback) {
        checkCallbacks.put(viewId, callback);
        return this;
    }

    /**
     * 获取Item内控件的{@link android.view.View}
     */
    public ItemListenerRegistry<T> setViewClickCallback(int viewId, ViewClickCallback<T> callback) {
        viewClickCallbacks.put(viewId, callback);
        return this;
    }

    public ItemListenerRegistry<T> setLongClickCallback(int viewId, ItemClickCallback<T> callback) {
        longClickCallbacks.put(viewId, callback);
        return this;
    }

    public View.OnClickListener createClickListener(final T item, final int position) {
        // A null item yields a null listener, so setting the result on a view clears its click
        // handling.
        if (item == null) {
            return null;
        }
        return new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The click is recorded for analytics before any callback runs.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);


                // Both a click callback and a view-click callback may exist for the same id. When
                // they do, both run, and the click callback runs first.
                ItemClickCallback<T> callback = clickCallbacks.get(v.getId());
                if (callback != null) {
                    callback.onClick(item, position);
                }
                ViewClickCallback<T> viewClickCallback = viewClickCallbacks.get(v.getId());
                if (viewClickCallback != null) {
                    viewClickCallback.onViewClick(item, position, v);
                }
            }
        };
    }

    public CompoundButton.OnCheckedChangeListener createCheckedChangeListener(final T item, final int position) {
        // As with clicks, a null item returns no listener.
        if (item == null) {
            return null;
        }
        return new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);

                // The callback receives the state already applied to the button.
                ItemCheckedCallback<T> callback = checkCallbacks.get(buttonView.getId());
                if (callback != null) {
                    callback.onChecked(item, position, isChecked);
                }
            }
        };
    }

}
