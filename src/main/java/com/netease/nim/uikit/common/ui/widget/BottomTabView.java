/*
 * Builds a horizontal bar of equal-width tabs from Tab descriptions, each inflated from an item
 * layout that holds an icon, a title and badge views. addTab stores each view and its Tab in two
 * parallel lists at the same index and tags the view with that index. A click reads the tag,
 * notifies the OnTabCheckListener, then restyles every tab so only the clicked one is selected.
 * setCurrentItem selects a tab in code through the same click path, and showBadge updates one
 * tab's badge according to that Tab's badge type.
 */
package com.netease.nim.uikit.common.ui.widget;

import android.content.Context;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.List;

public class BottomTabView extends LinearLayout implements View.OnClickListener {

    /**
     * Views and their Tab entries sit at matching indices, so one position indexes both lists.
     */
    private List<View> mTabViews;

    private List<Tab> mTabs;

    private OnTabCheckListener mOnTabCheckListener;

    public BottomTabView(Context context) {
        super(context);
        init();
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public BottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        mTabViews = new ArrayList<>();
        mTabs = new ArrayList<>();
    }

    /**
     * Marks only the tab at currentPosition as selected and gives it the main text color, while
     * every other tab gets the normal color. A position outside the list leaves all tabs
     * unselected.
     */
    private void updateState(int currentPosition) {
        for (int i = 0; i < mTabViews.size(); ++i) {
            View child = mTabViews.get(i);
            child.setSelected(i == currentPosition);
            TextView tv = (TextView) child.findViewById(R.id.bottom_tab_text);
            tv.setTextColor(i == currentPosition ? getResources().getColor(R.color.main_tab_text_color)
                    : getResources().getColor(R.color.bottom_tab_text_normal));
        }
    }

    public void addTab(Tab tab) {
        // Inflated without a parent, so the layout params set below are the ones the row actually
        // uses.
        View child = LayoutInflater.from(getContext()).inflate(R.layout.bottom_tab_item_layout, null);
        TextView title = (TextView) child.findViewById(R.id.bottom_tab_text);
        ImageView icon = (ImageView) child.findViewById(R.id.bottom_tab_icon);
        icon.setImageResource(tab.mIconResId);
        title.setText(tab.mText);
        // The tag is the index this tab is about to take, e.g. 0 for the first tab; onClick casts
        // it back to an int.
        child.setTag(mTabViews.size());
        child.setOnClickListener(this);
        mTabViews.add(child);
        mTabs.add(tab);
        // Zero width with weight 1 splits the bar's width equally, e.g. four tabs each get a
        // quarter.
        LinearLayout.LayoutParams params = new LayoutParams(0, FrameLayout.LayoutParams.MATCH_PARENT);
        params.weight = 1.0f;
        child.setLayoutParams(params);
        addView(child);
    }

    @Override
    public void onClick(View v) {
        // The listener runs before the restyle, so during the callback the previously selected tab
        // still looks selected.
        int currentIndex = (int) v.getTag();
        if (mOnTabCheckListener != null) {
            mOnTabCheckListener.onTabSelected(v, currentIndex);
        }
        updateState(currentIndex);
    }

    public void setCurrentItem(int position) {
        // Out-of-range positions fall back to 0, which still needs at least one tab or the list
        // lookup throws.
        if (position >= mTabs.size() || position < 0) {
            position = 0;
        }
        View child = mTabViews.get(position);
        // Routed through onClick, so the listener also hears about selection made in code, as if
        // the tab were tapped.
        child.performClick();
        updateState(position);
    }

    public void setOnTabCheckListener(OnTabCheckListener onTabCheckListener) {
        mOnTabCheckListener = onTabCheckListener;
    }

    /**
     * position must be a valid tab index. Tabs with SHOW_NONE ignore the call, and a count of zero
     * or less hides the badge.
     */
    public void showBadge(int position, int count) {
        View child = mTabViews.get(position);
        Tab tab = mTabs.get(position);
        if (tab.mBadgeType == Tab.SHOW_BADGE) {
            child.findViewById(R.id.bottom_tab_badge).setVisibility(count > 0 ? VISIBLE : GONE);
        } else if (tab.mBadgeType == Tab.SHOW_BADGE_COUNT) {
            TextView tv = (TextView) child.findViewById(R.id.bottom_tab_unread_number_tip);
            tv.setVisibility(count > 0 ? VISIBLE : GONE);
            if (count > 0) {
                // Two or more digits switch to the wider background, e.g. 7 uses the narrow one
                // and 42 the double one; above 99 the text is capped at "99+".
                tv.setBackgroundResource(count >= 10 ? R.drawable.tabbar_notification_count_double : R.drawable.tabbar_notification_count);
                tv.setPadding(0, 0, 0, 0);
                tv.setText(count > 99 ? "99+" : String.valueOf(count));
            }
        }
    }

    public interface OnTabCheckListener {
        void onTabSelected(View v, int position);
    }

    /**
     * Builder-style description of one tab: its icon resource, its title, and which badge style
     * showBadge applies, defaulting to SHOW_NONE.
     */
    public static class Tab {

        public static final int SHOW_NONE = 0;

        public static final int SHOW_BADGE = 1;

        public static final int SHOW_BADGE_COUNT = 2;

        private int mIconResId;

        private String mText;

        private int mBadgeType = SHOW_NONE;

        public Tab setBadgeType(int type) {
            mBadgeType = type;
            return this;
        }

        public Tab setIcon(int iconResId) {
            mIconResId = iconResId;
            return this;
        }

        public Tab setText(String text) {
            mText = text;
            return this;
        }

    }
}
