/*
 * A popup menu row inflated from popup_menu_standard_list_item, with an optional icon, a title and
 * a check mark. The checked state is not kept in a field. setChecked shows or hides the check mark
 * view, isChecked reads that visibility back, and the accessibility info reports the same value.
 * Setting an icon also moves the title: with an icon its left margin is cleared, and without one
 * it gets the list-title margin.
 */
package smartisan.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PopupMenuStandardListItem extends RelativeLayout {
    private ImageView iconView;
    private ImageView selectedView;
    private TextView titleView;

    public PopupMenuStandardListItem(Context context) {
        this(context, null);
    }

    public PopupMenuStandardListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuStandardListItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View view = LayoutInflater.from(context).inflate(R.layout.popup_menu_standard_list_item, this, true);
        this.iconView = view.findViewById(R.id.menu_icon);
        this.selectedView = view.findViewById(R.id.menu_selected);
        this.titleView = view.findViewById(R.id.menu_title);
    }

    public void setMenuIcon(int resId) {
        setMenuIcon(getResources().getDrawable(resId));
    }

    public void setMenuIcon(Drawable icon) {
        this.iconView.setImageDrawable(icon);
        // A null icon hides the icon view with GONE, so it takes no space.
        this.iconView.setVisibility(icon != null ? VISIBLE : GONE);
        updateTitleMargin(icon != null);
    }

    /**
     * Passing true clears the title's left margin, and false applies popup_list_title_left_margin.
     * Nothing changes while the title has no layout params yet.
     */
    public void updateTitleMargin(boolean needSetMargin) {
        int margin = needSetMargin ? 0 : getResources().getDimensionPixelSize(R.dimen.popup_list_title_left_margin);
        LayoutParams params = (LayoutParams) this.titleView.getLayoutParams();
        if (params != null) {
            params.leftMargin = margin;
            this.titleView.setLayoutParams(params);
        }
    }

    public ImageView getIconView() {
        return this.iconView;
    }

    public void setMenuTitle(int resId) {
        setMenuTitle(getResources().getString(resId));
    }

    public void setMenuTitle(CharSequence title) {
        this.titleView.setText(title);
    }

    public void setChecked(boolean res) {
        this.selectedView.setVisibility(res ? VISIBLE : GONE);
    }

    public boolean isChecked() {
        return this.selectedView.getVisibility() == VISIBLE;
    }

    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(PopupMenuStandardListItem.class.getName());
        // The row is always reported as checkable, with its checked flag taken from the check
        // mark's visibility.
        info.setCheckable(true);
        info.setChecked(isChecked());
    }
}
