/*
 * Base for session list rows. The final convert stores the row's context and view, unwraps the
 * SessionItem's inner item, and runs inflate then refresh. inflate finds the top and bottom
 * separator lines, and refresh sets their visibility through updateLine. Subclasses override those
 * steps but must keep inflate ahead of refresh, because updateLine uses the lines that inflate
 * looks up.
 */
package com.netease.nim.uikit.business.recent.holder;

import android.content.Context;
import android.view.View;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.recent.model.SessionItem;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;
import com.netease.nim.uikit.common.ui.recyclerview.holder.BaseViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.holder.RecyclerViewHolder;

/**
 * 最近联系人列表项ViewHolder基类。
 */
public abstract class SessionViewHolderBase<T extends BaseQuickAdapter, V extends BaseViewHolder, D> extends RecyclerViewHolder<T, V, SessionItem> {

    // 上下文
    protected Context context;

    // view,数据
    protected View convertView;

    protected View topLine;
    protected View bottomLine;

    public SessionViewHolderBase(T adapter) {
        super(adapter);
    }

    @Override
    public final void convert(V holder, SessionItem item, int position, boolean isScrolling) {

        // Stored before delegating so that subclass inflate and refresh can use context and
        // convertView.
        this.context = holder.getContext();
        this.convertView = holder.convertView;

        // The inner item is passed on as type D.
        convert(holder, item.getSessionItem(), position);
    }

    protected void convert(V holder, D item, int position) {
        inflate(holder, item);
        refresh(holder, item, position);
    }

    protected void inflate(V holder, D item) {
        topLine = convertView.findViewById(R.id.top_line);
        bottomLine = convertView.findViewById(R.id.bottom_line);
    }

    protected void refresh(V holder, D item, int position) {
        updateLine(position);
    }

    protected void updateLine(int position) {
        this.topLine.setVisibility(View.VISIBLE);
        // The top line always shows; the bottom line shows only when the adapter reports this
        // position as its last data item.
        this.bottomLine.setVisibility(((BaseQuickAdapter)getAdapter()).isLastDataItem(position) ? View.VISIBLE : View.GONE);
    }
}
