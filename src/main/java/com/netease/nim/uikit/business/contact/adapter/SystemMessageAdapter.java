/*
 * Builds system-message list rows through the TAdapter base, then gives each row's view holder the
 * single SystemMessageListener passed at construction, so actions in any row reach that one
 * listener.
 */
package com.netease.nim.uikit.business.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.contact.holder.SystemMessageViewHolder;
import com.netease.nim.uikit.common.adapter.TAdapter;
import com.netease.nim.uikit.common.adapter.TAdapterDelegate;

import java.util.List;

public class SystemMessageAdapter extends TAdapter {
    /**
     * Shared by every row. When it is null, no listener is set on the holders.
     */
    private SystemMessageViewHolder.SystemMessageListener systemMessageListener;

    public SystemMessageAdapter(Context context, List<?> items, TAdapterDelegate delegate,
                                SystemMessageViewHolder.SystemMessageListener systemMessageListener) {
        super(context, items, delegate);
        this.systemMessageListener = systemMessageListener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View ret = super.getView(position, convertView, parent);
        // 每个viewholder设置事件监听器
        if (systemMessageListener != null) {
            // Relies on the base adapter storing a SystemMessageViewHolder as the row view's tag.
            // Setting the listener on each call covers both new and recycled views.
            SystemMessageViewHolder holder = (SystemMessageViewHolder) ret.getTag();
            holder.setListener(systemMessageListener);
        }
        return ret;
    }
}
