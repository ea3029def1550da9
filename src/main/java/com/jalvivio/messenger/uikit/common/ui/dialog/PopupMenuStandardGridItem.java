/*
 * Provides one cell of a popup grid menu, with an icon and a title inflated from a layout into
 * this FrameLayout. Setting a null icon hides the icon and gives the title a left margin, so a
 * cell without an icon keeps its text indented. Accessibility reports the cell as checkable.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;

public class PopupMenuStandardGridItem extends FrameLayout {

    private ImageView icon;
    private TextView title;

    public PopupMenuStandardGridItem(Context context) {
        this(context, null);
    }

    public PopupMenuStandardGridItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuStandardGridItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Inflating with attachToRoot true adds the layout under this view, so the returned view
        // is this item and the lookups search its children.
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_standard_grid_item, this, true);
        this.icon = view.findViewById(R.id.menu_icon);
        this.title = view.findViewById(R.id.menu_title);
    }

    public void setMenuIcon(int resId) {
        setMenuIcon(getResources().getDrawable(resId));
    }

    public void setMenuIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        updateTitleMargin(drawable != null);
    }

    public void updateTitleMargin(boolean hasIcon) {
        // With an icon the title sits at margin 0; without one it takes the fixed left-margin
        // dimension. If the title has no layout params yet, nothing changes.
        int margin = hasIcon ? 0 : getResources().getDimensionPixelSize(R.dimen.popup_list_title_left_margin);
        LayoutParams layoutParams = (LayoutParams) title.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = margin;
            title.setLayoutParams(layoutParams);
        }
    }

    public ImageView getIconView() {
        return icon;

    }

    public void setMenuTitle(int resId) {
        setMenuTitle(getResources().getString(resId));
    }

    public void setMenuTitle(CharSequence text) {
        title.setText(text);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(PopupMenuStandardGridItem.class.getName());
        info.setCheckable(true);
    }
}
