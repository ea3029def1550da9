package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

/**
 * The bar under a chat while messages are being picked: delete and forward the picked ones.
 * Shown while picking (isMultiSelecting), its actions enabled only when something is picked.
 */
public class MultSelectorMenuLayout extends LinearLayout {
    private final TextView deleteView;
    private final TextView forwardView;

    public MultSelectorMenuLayout(Context context) {
        this(context, null);
    }

    public MultSelectorMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        deleteView = addAction(R.string.multi_select_delete);
        forwardView = addAction(R.string.multi_select_forward);
        setVisibility(GONE);
    }

    private TextView addAction(int textRes) {
        TextView action = new TextView(getContext());
        action.setText(textRes);
        action.setGravity(Gravity.CENTER);
        action.setBackgroundResource(R.drawable.nim_titlebar_standard_button_selector);
        addView(action, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        return action;
    }

    public void setDeleteClickListener(View.OnClickListener listener) {
        deleteView.setOnClickListener(listener);
    }

    public void setForwardClickListener(View.OnClickListener listener) {
        forwardView.setOnClickListener(listener);
    }

    public void setActionsEnabled(boolean enabled) {
        deleteView.setEnabled(enabled);
        forwardView.setEnabled(enabled);
    }

    public void show() {
        setActionsEnabled(false);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isMultiSelecting() {
        return getVisibility() == VISIBLE;
    }
}
