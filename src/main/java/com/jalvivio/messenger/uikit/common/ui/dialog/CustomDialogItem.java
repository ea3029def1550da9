/*
 * List row for a dialog: it inflates a layout with one TextView and, on bind, shows the text and
 * colour carried by a Pair.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.util.Pair;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.adapter.BaseListItem;

/**
 * 通用提示框列表item(文字，文字颜色可定)
 */
public class CustomDialogItem extends BaseListItem {

    private TextView textView;

    @Override
    protected int getResId() {
        return R.layout.nim_custom_dialog_list_item;
    }

    @Override
    protected void initViews() {
        textView = rootView.findViewById(R.id.custom_dialog_text_view);
    }

    @Override
    protected void bindData(Object data) {
        // Only a Pair is bound. Its first element must be a CharSequence and its second an Integer
        // colour resource id. Other data leaves the row unchanged, and wrong element types throw
        // ClassCastException.
        if (data instanceof Pair) {
            Pair pair = (Pair) data;

            textView.setText((CharSequence) pair.first);
            textView.setTextColor(context.getResources().getColor((Integer) pair.second));
        }
    }
}
