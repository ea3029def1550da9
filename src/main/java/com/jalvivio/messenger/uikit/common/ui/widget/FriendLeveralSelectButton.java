/*
 * A compound view inflating a layout with an icon, a label and a check mark. setChecked stores the
 * checked flag and shows or hides the check mark to match it. No click handling is set up here, so
 * the checked state changes only through setChecked.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class FriendLeveralSelectButton extends RelativeLayout {

    private View checkIcon;
    private ImageView iconView;
    private TextView labelView;
    /**
     * Starts false, but the check mark shows whatever the layout defines until setChecked is first
     * called.
     */
    private boolean checked;

    public FriendLeveralSelectButton(Context context) {
        this(context, null);
    }

    public FriendLeveralSelectButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendLeveralSelectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.friend_leveral_select_layout, this, true);
        iconView = findViewById(R.id.friend_leveral_icon);
        labelView = findViewById(R.id.friend_leveral_label);
        checkIcon = findViewById(R.id.check_icon);
    }

    public void setIcon(int iconRes) {
        iconView.setImageResource(iconRes);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        updateCheckIcon();
    }

    /**
     * Takes a string resource id, not literal text.
     */
    public void setText(int resid) {
        labelView.setText(resid);
    }

    public boolean isChecked() {
        return this.checked;
    }

    private void updateCheckIcon() {
        checkIcon.setVisibility(checked ? View.VISIBLE : View.GONE);
    }
}
