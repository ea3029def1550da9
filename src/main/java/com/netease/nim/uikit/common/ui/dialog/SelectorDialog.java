/*
 * Shows a dialog listing items the user can check, either one at a time or several, as chosen in
 * initData. initData fills the inner RecyclerView adapter and records which items start checked.
 * onCreate builds the list, routes row clicks through the adapter's VHEventConfig to flip each
 * item's checked flag, and wires the two buttons. Items are shared by reference between the
 * adapter rows and the selection fields, so the checked flag on each item is what the view holder
 * draws. The right button dismisses and then reports both the single pick and the multi-pick list
 * to the listener.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.ui.recyclerview.VHClickListener;
import com.netease.nim.uikit.common.ui.recyclerview.VHEventConfig;

import java.util.ArrayList;
import java.util.List;

public class SelectorDialog extends AlertDialog {
    /**
     * Checked items in multi-select mode, in the order they were found or clicked; it stays empty
     * in single mode.
     */
    private List<SelectorItem> selectorItemList;
    /**
     * Checked item in single mode, or null when none. If several items arrive checked, the
     * initData loop keeps the last one, for example A and B checked gives B.
     */
    private SelectorItem selectorItem;
    private SelectorAdapter adapter;
    private boolean multiSelectEnable;
    private int titleResId;
    private Drawable divider;
    private SelectResultListenerAdapter listener;

    public SelectorDialog(@NonNull Context context) {
        super(context, R.style.img_watcher_dialog);
        adapter = new SelectorAdapter();
        divider = new ShapeDrawable();
        selectorItemList = new ArrayList<>();
        // Divider drawn between rows by the decoration set up in onCreate.
        divider = getContext().getResources().getDrawable(R.drawable.list_divider_drawable);
    }

    /**
     * Call before the dialog is first shown, because onCreate reads titleResId. Adapter rows and
     * the earlier selection are both replaced.
     */
    public void initData(List<SelectorItem> data, boolean multiSelectEnable, int titleResId) {
        adapter.clear();
        selectorItemList.clear();
        this.selectorItem = null;
        // ArrayList.addAll copies references only, so the dialog later calls setChecked on the
        // caller's own SelectorItem objects.
        adapter.addAll(data);
        this.multiSelectEnable = multiSelectEnable;
        this.titleResId = titleResId;
        // Builds the starting selection from each item's checked flag, using the mode flag that
        // was just stored.
        for (SelectorItem selectorItem : data) {
            if (multiSelectEnable) {
                if (selectorItem.isChecked()) {
                    selectorItemList.add(selectorItem);
                }
            } else {
                if (selectorItem.isChecked()) {
                    this.selectorItem = selectorItem;
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selector_dialog_layout);

        Window window = this.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.item_list);
        // Each view lookup is null-checked, so a layout without one of these ids simply skips that
        // part.
        if (recyclerView != null) {
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            DividerItemDecoration decoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
            decoration.setDrawable(divider);
            recyclerView.addItemDecoration(decoration);
            recyclerView.setAdapter(adapter);
        }

        // 注册点击事件
        adapter.vhEventConfig.registerEvent(R.id.root_layout, new VHClickListener<SelectorItem>() {
            @Override
            public void onClickEvent(@NonNull SelectorItem selectorItem, int position) {
                // Multi mode flips the flag and keeps the list in step with it. contains and
                // remove use equals, which SelectorItem does not override, so items match by
                // identity.
                if (multiSelectEnable) {
                    boolean isCheckState = selectorItem.isChecked();
                    selectorItem.setChecked(!isCheckState);
                    if (selectorItemList.contains(selectorItem)){
                        selectorItemList.remove(selectorItem);
                    } else {
                        selectorItemList.add(selectorItem);
                    }
                } else {
                    // Single mode unchecks only a different previous item, so clicking the
                    // already-checked row leaves it checked and the selection can't be cleared by
                    // a click.
                    if (SelectorDialog.this.selectorItem != null && SelectorDialog.this.selectorItem != selectorItem) {
                        SelectorDialog.this.selectorItem.setChecked(false);
                    }
                    SelectorDialog.this.selectorItem = selectorItem;
                    SelectorDialog.this.selectorItem.setChecked(true);
                }
                // Redraws every row, because both the old and the new checked rows may have
                // changed.
                adapter.notifyDataSetChanged();
            }
        });

        TextView titleTextView = (TextView) findViewById(R.id.title_text_view);
        if (titleTextView != null) {
            // titleResId defaults to 0 until initData runs, and 0 is not a string resource, so
            // initData has to come first.
            titleTextView.setText(titleResId);
        }

        TextView leftBtn = (TextView) findViewById(R.id.left_btn);
        if (leftBtn != null) {
            leftBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
        }

        TextView rightBtn = (TextView) findViewById(R.id.right_btn);
        if (rightBtn != null) {
            rightBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both callbacks always fire, whatever the mode. In single mode results gets
                    // an empty list; in multi mode result gets null, because initData cleared
                    // selectorItem.
                    dismiss();
                    if (listener != null) {
                        listener.result(selectorItem);
                        listener.results(selectorItemList);
                    }
                }
            });
        }
    }

    private static class SelectorViewHolder extends RecyclerView.ViewHolder {

        SelectorViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * Looks up the views on every bind. INVISIBLE instead of GONE keeps the check mark's
         * space, so titles stay aligned. A fresh click listener is made for the current position
         * each time.
         */
        public void config(int position, SelectorItem selectorItem, VHEventConfig<SelectorItem> vhEventConfig) {
            ImageView targetChecked = (ImageView) this.itemView.findViewById(R.id.menu_selected);
            TextView itemTitle = (TextView) this.itemView.findViewById(R.id.menu_title);
            if (selectorItem.isChecked()) {
                targetChecked.setVisibility(View.VISIBLE);
            } else {
                targetChecked.setVisibility(View.INVISIBLE);
            }
            itemTitle.setText(selectorItem.title);

            this.itemView.findViewById(R.id.root_layout).setOnClickListener(vhEventConfig.createClickListener(selectorItem, position));

        }
    }

    private static class SelectorAdapter extends RecyclerView.Adapter<SelectorViewHolder> {
        private List<SelectorItem> dataList;
        VHEventConfig<SelectorItem> vhEventConfig;

        SelectorAdapter() {
            dataList = new ArrayList<>();
            vhEventConfig = new VHEventConfig<>();
        }

        /**
         * Does not notify observers. This works when initData runs before onCreate attaches the
         * adapter.
         */
        public void addAll(List<SelectorItem> selectorItemList) {
            dataList.addAll(selectorItemList);
        }

        public void clear() {
            dataList.clear();
        }

        @Override
        public int getItemCount() {
            return dataList.size();
        }

        @Override
        public void onBindViewHolder(SelectorViewHolder holder, int position) {
            holder.config(position, dataList.get(position), vhEventConfig);
        }

        @Override
        public SelectorViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
            View root = layoutInflater.inflate(R.layout.select_dialog_holder_layout, parent, false);
            return new SelectorViewHolder(root);
        }
    }

    /**
     * Row model. value is an opaque payload for the caller, and checked is changed in place by the
     * dialog.
     */
    public static class SelectorItem {
        private String title;
        private Object value;
        private boolean checked;

        public SelectorItem(String title, Object value, boolean checked) {
            this.title = title;
            this.value = value;
            this.checked = checked;
        }

        public Object getValue() {
            return value;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public void setListener(SelectResultListenerAdapter listener) {
        this.listener = listener;
    }

    /**
     * Both methods are empty, so a caller overrides only the callback it needs.
     */
    public static class SelectResultListenerAdapter {
        public void result(SelectorItem selectorItem) {
        }

        public void results(List<SelectorItem> selectorItemList) {
        }
    }
}
