/*
 * A grid menu cell: a FrameLayout that inflates its icon and title layout into itself and offers
 * setters for both. Setting a drawable also switches the icon's visibility and moves the title.
 * With an icon the title's left margin is 0; without one the margin is the
 * popup_list_title_left_margin dimension. Adapters take the icon view directly so a menu item can
 * draw into it, which means the margin step runs only through setMenuIcon.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

public class PopupMenuStandardGridItem extends FrameLayout {
    private ImageView mMenuIcon;
    private TextView mMenuTitle;

    public PopupMenuStandardGridItem(Context context) {
        this(context, null);
    }

    public PopupMenuStandardGridItem(Context context,
                                     AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuStandardGridItem(Context context,
                                     AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attached to this frame, so the returned view is the frame itself and the lookups below
        // find the inflated children.
        View view = LayoutInflater.from(context).inflate(
                R.layout.popup_menu_standard_grid_item, this, true);
        this.mMenuIcon = ((ImageView) view.findViewById(R.id.menu_icon));
        this.mMenuTitle = ((TextView) view.findViewById(R.id.menu_title));
    }

    // Without an icon the title gets the standard left margin.
    public void adjustMenuTitleMargin(boolean hasIcon) {
        int leftMargin = hasIcon ? 0
                : getResources().getDimensionPixelSize(R.dimen.popup_list_title_left_margin);
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) this.mMenuTitle.getLayoutParams();
        // When the title has no layout params yet, its margin is left as it is.
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
            this.mMenuTitle.setLayoutParams(layoutParams);
        }
    }

    public ImageView getIconView() {
        return this.mMenuIcon;
    }

    public void onInitializeAccessibilityNodeInfo(
            AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        // Reports this class name and a checkable state to accessibility services; unlike the list
        // item, it gives no checked value.
        info
                .setClassName(PopupMenuStandardGridItem.class.getName());
        info.setCheckable(true);
    }

    public void setMenuIcon(int resId) {
        // Resolves the id and then goes through the Drawable overload, so visibility and margin
        // update as well.
        setMenuIcon(getResources().getDrawable(resId));
    }

    public void setMenuIcon(Drawable drawable) {
        this.mMenuIcon.setImageDrawable(drawable);
        // 0 is VISIBLE and 8 is GONE, so a null drawable takes the icon out of the layout instead
        // of leaving a blank gap.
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
