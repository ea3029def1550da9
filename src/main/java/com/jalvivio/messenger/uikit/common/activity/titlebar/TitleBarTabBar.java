package com.jalvivio.messenger.uikit.common.activity.titlebar;

import android.content.Context;
import android.util.SparseIntArray;

import com.jalvivio.messenger.uikit.R;

import java.util.List;

/**
 * Two or three tabs as the title (CustomTabHostBar); see TitleBarActions.TabHostConfig for what
 * each tab's entries hold. With middleIcon, a three-tab bar shows its middle tab as an icon.
 */
public class TitleBarTabBar extends TitleBarActions.TabAction {

    public TitleBarTabBar(Context context, List<SparseIntArray> tabs, boolean middleIcon) {
        this.tabList = tabs;
        this.centered = middleIcon;
        this.textSize = context.getResources().getDimension(R.dimen.title_bar_tab_text_size);
    }

    public static TitleBarTabBar create(Context context, List<SparseIntArray> tabs, int selectedIndex, boolean middleIcon) {
        TitleBarTabBar bar = new TitleBarTabBar(context, tabs, middleIcon);
        bar.currentIndex = selectedIndex;
        return bar;
    }
}
