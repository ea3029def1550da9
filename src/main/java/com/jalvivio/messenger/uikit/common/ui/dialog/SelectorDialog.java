/*
 * Shows a titled dialog with a list of selectable text items, a cancel button and a confirm
 * button. onCreate connects the RecyclerView to the adapter and registers a click callback on each
 * row's root layout. The callback toggles items in multi-select mode or moves a single check in
 * single-select mode, then rebinds every row. Binding a row enables the confirm button only while
 * the single selection holds one of two fixed texts. Confirming dismisses the dialog and passes
 * both the single selection and the multi-selection list to the listener. The confirm button and
 * the single selection are static, so every instance and the static adapter share them.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemClickCallback;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.ItemListenerRegistry;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class SelectorDialog extends AlertDialog {
    private ItemAdapter adapter;
    private static TextView rightButton;
    private int titleResId;
    private static SelectorItem selectedItem;
    private SelectionListener listener;
    private Drawable divider;
    private boolean multiSelect;
    private List<SelectorItem> selectedItems;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selector_dialog_layout);
        if (getWindow() != null) {
            // The window takes the full width, and its height fits the list.
            getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        RecyclerView recyclerView = findViewById(R.id.item_list);
        if (recyclerView != null) {
            LinearLayoutManager layoutMgr = new LinearLayoutManager(getContext());
            recyclerView.setLayoutManager(layoutMgr);
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            // Rows are separated by the drawable held in the divider field.
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
        }
        // The callback is keyed by R.id.root_layout, the view that ItemViewHolder.bind attaches
        // click listeners to.
        adapter.clickListener.setClickCallback(R.id.root_layout, new ItemClickCallback<SelectorItem>() {
            @Override
            public void onClick(@NonNull SelectorItem item, int position) {
                if (multiSelect) {
                    // Multi-select flips the item's check and keeps selectedItems in step by
                    // adding or removing the item to match.
                    item.setChecked(!item.isChecked());
                    if (selectedItems.contains(item)) {
                        selectedItems.remove(item);
                    } else {
                        selectedItems.add(item);
                    }
                } else {
                    // Single-select unchecks the previous item before checking the tapped one, so
                    // a new tap moves the check instead of adding a second one; tapping the
                    // current item again keeps it checked.
                    if (selectedItem != null && selectedItem != item) {
                        selectedItem.setChecked(false);
                    }
                    selectedItem = item;
                    selectedItem.setChecked(true);
                }
                // Rebinding every row refreshes all check marks and re-evaluates the confirm
                // button's enabled state in bindItem.
                adapter.notifyDataSetChanged();
            }
        });
        TextView tvTitle = findViewById(R.id.title_text_view);
        if (tvTitle != null) {
            tvTitle.setText(titleResId);
        }

        TextView cancelTv = findViewById(R.id.left_btn);
        if (cancelTv != null) {
            cancelTv.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    dismiss();
                }
            });
        }
        // Stored in the static field that bindItem reads to enable or disable this button.
        rightButton = findViewById(R.id.right_btn);
        if (rightButton != null) {
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    // The dialog is dismissed before the listener hears of the selection, and both
                    // callbacks are made in either mode.
                    dismiss();
                    if (listener != null) {
                        listener.onItemSelected(selectedItem);
                        listener.onItemsSelected(selectedItems);
                    }
                }
            });
        }
    }

    public void setListener(SelectionListener listener) {
        this.listener = listener;
    }

    protected SelectorDialog(@NonNull Context context) {
        super(context);
    }

    public static class SelectorItem {
        private String text;
        private Object value;
        private boolean checked;

        public SelectorItem(String text, Object value, boolean checked) {
            this.text = text;
            this.value = value;
            this.checked = checked;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public Object getValue() {
            return value;
        }
    }

    private static class ItemAdapter extends RecyclerView.Adapter {
        private List<SelectorItem> items;
        ItemListenerRegistry<SelectorItem> clickListener;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            bindItem(itemViewHolder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createItemViewHolder(parent, viewType);
        }

        public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_dialog_holder_layout, parent, false);
            return new ItemViewHolder(itemView);
        }

        public void bindItem(ItemViewHolder viewHolder, int itemPosition) {
            viewHolder.bind(itemPosition, items.get(itemPosition), clickListener);
            // Until onCreate has found the confirm button, binding only fills the row.
            if (rightButton == null) {
                return;
            }
            // Confirm is enabled only when a single selection exists and its text equals one of
            // the two fixed strings; any other selection disables it.
            if (selectedItem != null && (selectedItem.text.equals("男") || selectedItem.text.equals("女"))) {
                rightButton.setEnabled(true);
            } else {
                rightButton.setEnabled(false);
            }
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }

    /**
     * A class with empty default methods, so a caller overrides only the callback it needs.
     */
    public static class SelectionListener {
        public void onItemSelected(SelectorItem item) {}

        public void onItemsSelected(List<SelectorItem> items) {}
    }

    private static class ItemViewHolder extends RecyclerView.ViewHolder {
        ItemViewHolder(View itemView) {
            super(itemView);
        }

        public void bind(int position, SelectorItem item, ItemListenerRegistry<SelectorItem> clickListener) {
            ImageView selectedCheck = itemView.findViewById(R.id.menu_selected);
            TextView titleView = itemView.findViewById(R.id.menu_title);
            if (item.checked) {
                // An invisible check still takes its space, so titles stay aligned.
                selectedCheck.setVisibility(View.VISIBLE);
            } else {
                selectedCheck.setVisibility(View.INVISIBLE);
            }
            titleView.setText(item.text);
            // Each bind makes a new listener from the registry with the item and its current
            // position, so a recycled view reports the item it now shows.
            itemView.findViewById(R.id.root_layout).setOnClickListener(clickListener.createClickListener(item, position));
        }

    }
}
