/*
 * Shows a full-screen menu dialog built from a list of strings, with one inflated row per string,
 * and passes the text of a tapped row to an optional listener. onCreate builds the rows from the
 * items given to the constructor and tags each row with its index, so the shared onClick can map a
 * click back to its string. In multi-select mode the row views are also kept, so
 * updateSelectionIcons can show a check icon on the selected row alone. Tapping the root view
 * outside any row dismisses the dialog.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class MenuDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ViewGroup rootView;
    private LinearLayout itemsRoot;
    /**
     * Index of the row whose select icon is shown; previousIndex keeps the index that was selected
     * before the last change.
     */
    private int selectedIndex;
    private int previousIndex;
    private int initialIndex;

    private List<String> items;
    private List<View> itemViews;

    private OnMenuItemClickListener listener;
    private boolean multiSelect;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The window fills the screen, so the root view covers everything around the rows, and a
        // click on it dismisses the dialog.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        rootView = (ViewGroup) View.inflate(context, R.layout.nim_menu_dialog, null);
        itemsRoot = rootView.findViewById(R.id.menu_dialog_items_root);
        // Row views are kept only in multi-select mode, since updateSelectionIcons is their only
        // reader.
        if (multiSelect) {
            itemViews = new ArrayList<>();
        }
        for (int i = 0; i < items.size(); i++) {
            View itemView = View.inflate(context, R.layout.nim_menu_dialog_item, null);

            TextView menuButton = itemView.findViewById(R.id.menu_button);
            menuButton.setText(items.get(i));
            // onClick reads the boxed index back with a cast, so the tag must stay an Integer.
            itemView.setTag(Integer.valueOf(i));
            itemView.setOnClickListener(this);

            if (multiSelect) {
                itemViews.add(itemView);
            }

            itemsRoot.addView(itemView);
        }
        updateSelectionIcons();

        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                dismiss();
            }
        });

        setContentView(rootView);
    }

    private void updateSelectionIcons() {
        // Does nothing unless selectedIndex is a valid item index. For example, with four items
        // and selectedIndex 2, only the third row shows its icon.
        if (multiSelect && selectedIndex >= 0 && selectedIndex < items.size()) {
            if (itemViews != null && !itemViews.isEmpty()) {
                for (int i = 0; i < itemViews.size(); i++) {
                    View itemView = itemViews.get(i);
                    View icon = itemView.findViewById(R.id.menu_select_icon);
                    icon.setVisibility(selectedIndex == i ? View.VISIBLE : View.GONE);
                }
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
        int index = (int) v.getTag();
        // A click on the row at initialIndex leaves the selection unchanged, but the listener is
        // still notified below.
        if (multiSelect && index != initialIndex) {
            previousIndex = selectedIndex;
            selectedIndex = index;
            updateSelectionIcons();
        }

        String clickedItem = items.get(index);
        if (listener != null) {
            listener.onItemClick(clickedItem);
        }

    }

    protected MenuDialog(Context context, List<String> items, OnMenuItemClickListener listener) {
        super(context);
        this.context = context;
        this.items = items;
        this.listener = listener;
    }

    public interface OnMenuItemClickListener {
        void onItemClick(String item);
    }
}
