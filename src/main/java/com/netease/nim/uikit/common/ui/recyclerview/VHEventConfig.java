/*
 * Holds click and long-click listeners for the child views of a list item, keyed by view id, and
 * builds Android listeners that dispatch to them. setBindData stores the item view, data and
 * position that bindClickEvent later wires up, so it must be called first. The created listeners
 * look up the registry by the clicked view's id at click time, so listeners registered after
 * wiring still fire.
 */
package com.netease.nim.uikit.common.ui.recyclerview;

import android.support.annotation.IdRes;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class VHEventConfig<T> {
    /**
     * View 事件注册表 id - Listener
     */
    public final SparseArray<VHClickListener<T>> viewClickEventRegister = new SparseArray<>();

    /**
     * Checked after viewClickEventRegister, so one id can have both kinds of listener and both
     * run.
     */
    public final SparseArray<VHViewClickListener<T>> viewClickRegister = new SparseArray<>();

    public final SparseArray<VHClickListener<T>> viewLongClickEventRegister = new SparseArray<>();

    private ViewGroup viewGroup;
    private T data;
    private int position;

    /**
     * Does nothing until setBindData has given a view group; the id must name a child of that
     * group.
     */
    public VHEventConfig<T> bindClickEvent(@IdRes int viewId) {
        if (viewGroup != null) {
            viewGroup.findViewById(viewId).setOnClickListener(createClickListener(data, position));
        }
        return this;
    }

    /**
     * 生成View的点击事件
     */
    public View.OnClickListener createClickListener(final T model, final int position) {
        // With null data no listener is built, and setting null clears any listener the view had.
        return model == null ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VHClickListener<T> eventListener = viewClickEventRegister.get(v.getId());

                if (eventListener != null) {
                    eventListener.onClickEvent(model, position);
                }
                VHViewClickListener<T> listener = viewClickRegister.get(v.getId());
                if (listener != null) {
                    listener.onClickEvent(model, position, v);
                }
            }
        };
    }

    public View.OnLongClickListener createLongClickListener(final T model, final int position) {
        return model == null ? null : new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                VHClickListener<T> eventListener = viewLongClickEventRegister.get(v.getId());
                if (eventListener != null) {
                    eventListener.onClickEvent(model, position);
                }
                // Returns true even when no listener is registered for the id, so the long press
                // is consumed and no click follows it.
                return true;
            }
        };
    }

    public VHClickListener<T> getLongClickListener(@IdRes int viewId) {
        return viewLongClickEventRegister.get(viewId);
    }

    /**
     * 给子view注册点击事件
     *
     * @param resId    子view的ID
     * @param listener 事件监听器
     */
    public VHEventConfig<T> registerEvent(@IdRes int resId, VHClickListener<T> listener) {
        // A second registration for the same id replaces the first.
        viewClickEventRegister.put(resId, listener);
        return this;
    }

    public VHEventConfig<T> registerEvent(@IdRes int resId, VHViewClickListener<T> listener) {
        viewClickRegister.put(resId, listener);
        return this;
    }

    /**
     * 给子view注册长按事件
     *
     * @param resId    子view的ID
     * @param listener 事件监听器
     */
    public VHEventConfig<T> registerLongClickEvent(@IdRes int resId, VHClickListener<T> listener) {
        viewLongClickEventRegister.put(resId, listener);
        return this;
    }

    public VHEventConfig<T> setBindData(ViewGroup viewGroup, T data, int position) {
        this.viewGroup = viewGroup;
        this.data = data;
        this.position = position;
        return this;
    }
}
