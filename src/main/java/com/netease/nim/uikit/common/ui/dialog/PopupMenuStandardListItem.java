/*
 * A list menu row: a RelativeLayout that holds an icon, a title and a selection mark inflated into
 * itself. The selection mark's visibility is the checked state. setChecked writes it, isChecked
 * reads it back, and accessibility reports it. Setting an icon drawable shows or removes the icon
 * and moves the title between no left margin and the popup_list_title_left_margin dimension.
 * ListPopMenuStandardAdapter binds these rows item by item.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class PopupMenuStandardListItem extends RelativeLayout {
    private ImageView mMenuIcon;
    private TextView mMenuTitle;
    private ImageView mSelectedIcon;

    public PopupMenuStandardListItem(Context context) {
        this(context, null);
    }

    public PopupMenuStandardListItem(Context context,
                                     AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuStandardListItem(Context context,
                                     AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this row, so lookups on the returned view reach the inflated children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.popup_menu_list_item, this, true);
        this.mMenuIcon = ((ImageView) view.findViewById(R.id.menu_icon));
        this.mSelectedIcon = ((ImageView) view
                .findViewById(R.id.menu_selected));
        this.mMenuTitle = ((TextView) view.findViewById(R.id.menu_title));
    }

    // Without an icon the title gets the standard left margin.
    public void adjustMenuTitleMargin(boolean hasIcon) {
        int leftMargin = hasIcon ? 0
                : getResources().getDimensionPixelSize(R.dimen.popup_list_title_left_margin);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.mMenuTitle.getLayoutParams();
        // Skipped when the title has no layout params yet; otherwise setLayoutParams reapplies
        // them so the new margin takes effect.
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
            this.mMenuTitle.setLayoutParams(layoutParams);
        }
    }

    public ImageView getIconView() {
        return this.mMenuIcon;
    }

    public boolean isChecked() {
        // 0 is VISIBLE, so only a shown mark counts as checked; a mark set to INVISIBLE would read
        // as unchecked.
        return this.mSelectedIcon.getVisibility() == 0;
    }

    public void onInitializeAccessibilityNodeInfo(
            AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info
                .setClassName(PopupMenuStandardListItem.class.getName());
        info.setCheckable(true);
        // The checked value comes from the mark's visibility, so assistive tools see the same
        // state as the screen.
        info.setChecked(isChecked());
    }

    public void setChecked(boolean checked) {
        // GONE (8), not merely invisible, so an unchecked mark takes no space.
        this.mSelectedIcon.setVisibility(checked ? 0 : 8);
    }

    public void setMenuIcon(int resId) {
        setMenuIcon(getResources().getDrawable(resId));
    }

    public void setMenuIcon(Drawable drawable) {
        this.mMenuIcon.setImageDrawable(drawable);
        // For example, setMenuIcon(null) hides the icon and leaves the title's leftMargin at the
        // popup_list_title_left_margin size, while any drawable sets it to 0.
        this.mMenuIcon.setVisibility(drawable != null ? 0 : 8);
        adjustMenuTitleMargin(drawable != null);
    }

    public void setMenuTitle(int resId) {
        setMenuTitle(getResources().getString(resId));
    }

    public void setMenuTitle(CharSequence title) {
        this.mMenuTitle.setText(title);
    }
}
