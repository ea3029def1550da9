package com.jalvivio.messenger.uikit.business.contact.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.business.contact.holder.NotificationViewHolder;
import com.jalvivio.messenger.uikit.common.adapter.AdapterOptions;
import com.jalvivio.messenger.uikit.common.adapter.BaseListAdapter;
import com.jalvivio.messenger.uikit.impl.database.SystemMessageRecord;

import java.util.List;

/**
 * The system message (friend and team request) rows: every row's holder gets the one shared
 * action listener.
 */
public class ContactAdapter extends BaseListAdapter {
    private final List<SystemMessageRecord> items;
    private final NotificationViewHolder.ContactActionListener listener;

    public ContactAdapter(Context context, List<SystemMessageRecord> items, AdapterOptions options,
                          NotificationViewHolder.ContactActionListener listener) {
        super(context, items, options);
        this.items = items;
        this.listener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows can be recycled, so the listener is set again on each bind.
        View view = super.getView(position, convertView, parent);
        if (listener != null && view.getTag() instanceof NotificationViewHolder) {
            ((NotificationViewHolder) view.getTag()).setListener(listener);
        }
        return view;
    }

    /**
     * Shows these records in place of the ones shown.
     */
    public void replaceItems(List<SystemMessageRecord> records) {
        if (records != items) {
            items.clear();
            items.addAll(records);
        }
        notifyDataSetChanged();
    }
}
