package com.jalvivio.friendsmoments.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;
import android.widget.TextView;

import com.jalvivio.friendsmoments.MomentType;
import com.jalvivio.friendsmoments.listener.ResultCallback;

/**
 * The moments title's drop-down: one row per MomentType (icon and name). Choosing a row hands its
 * ordinal and shown name to the callback; closing the menu calls onComplete.
 */
public class TitleMenu {
    private final Context context;
    private final ResultCallback callback;
    private ListPopupWindow popup;

    public TitleMenu(Context context, ResultCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void init() {
        final MomentType[] types = MomentType.values();
        ArrayAdapter<MomentType> adapter = new ArrayAdapter<MomentType>(context,
                android.R.layout.simple_list_item_1, types) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                MomentType type = types[position];
                view.setText(type.stringResId);
                view.setCompoundDrawablesWithIntrinsicBounds(type.iconResId, 0, 0, 0);
                view.setCompoundDrawablePadding(view.getPaddingLeft());
                view.setGravity(Gravity.CENTER_VERTICAL);
                return view;
            }
        };
        popup = new ListPopupWindow(context);
        popup.setAdapter(adapter);
        popup.setModal(true);
        popup.setOnItemClickListener((parent, view, position, id) -> {
            callback.onResult(position, context.getString(types[position].stringResId));
            popup.dismiss();
        });
        popup.setOnDismissListener(callback::onComplete);
    }

    public void show(View anchor) {
        if (popup == null) {
            init();
        }
        popup.setAnchorView(anchor);
        popup.setContentWidth(anchor.getResources().getDisplayMetrics().widthPixels / 2);
        popup.show();
    }
}
