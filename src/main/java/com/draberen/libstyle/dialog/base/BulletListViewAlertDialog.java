/*
 * Alert dialog whose body is a ListView inflated from a layout. The body is created lazily by
 * whichever of createContentView, getListView or setListViewAdapter runs first. An adapter can
 * therefore be set before the dialog exists, and the base onCreate later adds that same view to
 * its container.
 */
package com.draberen.libstyle.dialog.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.draberen.libstyle.R;

/**
 * alert dialog with list view
 *
 */
public class BulletListViewAlertDialog extends BulletStyleAlertDialog {

    private View contentView;
    private ListView listView;
    private BaseAdapter adapter;
    private LayoutInflater inflater;

    public BulletListViewAlertDialog(Context context) {
        super(context);
        inflater = getLayoutInflater();
    }

    @Override
    public View createContentView() {
        ensureContentView();
        return contentView;
    }

    private void ensureContentView() {
        if (contentView == null) {
            // Inflated without a parent; BulletStyleDialog.onCreate attaches it to the container
            // afterwards.
            contentView = inflater.inflate(R.layout.bullet_style_alert_dialog_listview, null);
            listView = contentView.findViewById(R.id.dialog_list_view);
        }
    }

    public ListView getListView() {
        ensureContentView();
        return listView;
    }

    @Override
    public void onViewAttached(View view) {
        super.onViewAttached(view);
        // Normally already set by ensureContentView. This fallback searches the attached view
        // instead.
        if (listView == null) {
            listView = view.findViewById(R.id.dialog_list_view);
        }
    }

    /**
     * Works before or after creation, because ensureContentView creates the list on demand. The
     * adapter must not be null, since notifyDataSetChanged is called on it.
     */
    public void setListViewAdapter(BaseAdapter adapter) {
        this.adapter = adapter;
        ensureContentView();
        listView.setAdapter(this.adapter);
        this.adapter.notifyDataSetChanged();
    }

    public BaseAdapter getListViewAdapter() {
        return adapter;
    }

}
