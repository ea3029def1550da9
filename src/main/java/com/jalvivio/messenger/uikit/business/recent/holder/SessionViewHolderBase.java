/*
 * Adapts the recycler holder, which receives RecentNode items, to typed session data. The final
 * convert captures the context and convertView, casts the node's session item to D, and runs
 * inflate and then refresh on every bind. Subclasses override those two hooks and call super.
 */
package com.jalvivio.messenger.uikit.business.recent.holder;

import android.content.Context;
import android.view.View;

import com.jalvivio.messenger.uikit.business.recent.model.RecentNode;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.adapter.RecyclerAdapter;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/**
 * 最近联系人消息列表项
 */
public abstract class SessionViewHolderBase<T extends RecyclerAdapter, V extends BaseViewHolder, D> extends RecyclerViewHolder<T, V, RecentNode> {

  protected Context context;
  protected View convertView;

  public SessionViewHolderBase(T adapter) {
    super(adapter);
  }

  @Override
  public final void convert(V holder, RecentNode recentItem, int position, boolean isScrolling) {
    context = holder.getContext();
    convertView = holder.convertView;
    // An unchecked cast: if the node holds a different type, the error surfaces only when a
    // subclass uses the value.
    D data = (D) recentItem.getSessionItem();
    convert(holder, data, position);
  }

  protected void convert(V holder, D sessionItem, int position) {
    // Runs on every bind, not once per view, so inflate work repeats for each item.
    inflate(holder, sessionItem);
    refresh(holder, sessionItem, position);
  }

  /**
   * 加载布局资源
   */
  protected void inflate(V holder, D sessionItem) {
    // Stores the holder in the inherited field before subclass inflate code runs.
    this.holder = holder;
  }

  /**
   * 刷新数据
   */
  protected void refresh(V holder, D sessionItem, int position) {

  }
}
