/*
 * Provides one row of a popup list menu with an icon, title, red-dot badge, unread count and check
 * mark, plus separator lines and a money icon in the main app. Which layout is inflated depends on
 * MessengerApp.isMainApp. Only the main-app layout has its separators and money icon looked up, so
 * those fields stay null otherwise, and the methods that use them return early. The checked state
 * is held only as the visibility of the check image, which isChecked and the accessibility info
 * read back.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.util.FeatureFlags;

public class PopupMenuStandardListItem extends RelativeLayout {
    private ImageView icon;
    private ImageView redDot;
    private ImageView selectedCheck;
    private TextView title;
    private ImageView moneyIcon;
    private TextView unreadTip;
    private View topLine;
    private View middleLine;
    private View bottomLine;

    public PopupMenuStandardListItem(Context context) {
        this(context, null);
    }

    public PopupMenuStandardListItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupMenuStandardListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        View view = null;
        // The flag picks one of two layouts; both must define the icon, red dot, check, title and
        // unread-tip ids looked up below.
        if (MessengerApp.isMainApp) {
            view = LayoutInflater.from(context).inflate(R.layout.popup_menu_list_items, this, true);
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.popup_menu_list_item, this, true);
        }
        icon = view.findViewById(R.id.menu_icon);
        redDot = view.findViewById(R.id.red_dot_icon);
        selectedCheck = view.findViewById(R.id.menu_selected);
        title = view.findViewById(R.id.menu_title);
        unreadTip = view.findViewById(R.id.unread_number_tip);
        if (MessengerApp.isMainApp) {
            bottomLine = view.findViewById(R.id.view_popup_menu_item_line);
            topLine = view.findViewById(R.id.view_popup_menu_item_top);
            middleLine = view.findViewById(R.id.view_popup_menu_item_bottom);
            moneyIcon = view.findViewById(R.id.iv_popup_menu_list_money);
        }
    }

    public void setMenuIcon(int resId) {
        setMenuIcon(getResources().getDrawable(resId));
    }

    public void setMenuIcon(Drawable drawable) {
        icon.setImageDrawable(drawable);
        icon.setVisibility(drawable != null ? View.VISIBLE : View.GONE);
        // A null drawable hides the icon and gives the title its left margin instead.
        updateTitleMargin(drawable != null);
    }

    public void updateTitleMargin(boolean hasIcon) {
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

    public void setRedDotBadgeShow(boolean visible) {
        redDot.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setUnreadCount(int count) {
        // Zero hides the tip and any other count shows it, but only positive counts update its
        // background and text.
        unreadTip.setVisibility(count == 0 ? View.GONE : View.VISIBLE);
        if (count > 0) {
            // Counts of two or more digits use the wider background: 7 gets the single one and 42
            // the double one.
            unreadTip.setBackgroundResource(count >= 10 ? R.drawable.tabbar_notification_count_double : R.drawable.tabbar_notification_count);
            unreadTip.setPadding(0, 0, 0, 0);
            // Counts above 99 are capped in the text, so 150 shows as 99+.
            String texString = count > 99 ? "99+" : String.valueOf(count);
            unreadTip.setText(texString);
        }
    }

    public void setChecked(boolean visible) {
        selectedCheck.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean isChecked() {
        return selectedCheck.getVisibility() == View.VISIBLE;
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(info);
        info.setClassName(PopupMenuStandardListItem.class.getName());
        info.setCheckable(true);
        // Reports the checked state from the check image's visibility, the same source isChecked
        // uses.
        info.setChecked(isChecked());
    }

    /**
     * The argument selects which separators show: 1 shows topLine only, 2 shows middleLine only, 3
     * shows topLine and bottomLine, and any other value hides all three. Outside the main app, or
     * when any line view is missing, nothing changes.
     */
    public void setMarginLine(int bottom) {
        if (!MessengerApp.isMainApp) {
            return;
        }

        if (topLine == null) {
            return;
        }
        if (middleLine == null) {
            return;
        }
        if (bottomLine == null) {
            return;
        }
        if (bottom == 1) {
            topLine.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        } else if (bottom == 2) {
            topLine.setVisibility(View.GONE);
            middleLine.setVisibility(View.VISIBLE);
            bottomLine.setVisibility(View.GONE);
        } else if (bottom == 3) {
            topLine.setVisibility(View.VISIBLE);
            middleLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.GONE);
            middleLine.setVisibility(View.GONE);
            bottomLine.setVisibility(View.GONE);
        }
    }

    public void updateMoneyVisibility(String title) {
        if (moneyIcon == null) {
            return;
        }
        String payCodeTitle = getContext().getString(R.string.paycode_menu_title);
        // The money icon shows only when the feature flag is on and the title equals the pay-code
        // menu string; TextUtils.equals treats a null title as not matching.
        if (FeatureFlags.isAlipayCoinsEnabled() && TextUtils.equals(title, payCodeTitle)) {
            moneyIcon.setVisibility(View.VISIBLE);
        } else {
            moneyIcon.setVisibility(View.GONE);
        }
    }
}
