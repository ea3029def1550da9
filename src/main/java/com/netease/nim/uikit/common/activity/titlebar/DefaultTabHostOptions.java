/*
 * Builds tab-host options for the middle of the title bar, reading the tab text size from
 * resources. The two constructors differ only in whether the leading width comes from the
 * middle-tab width dimension or from the caller.
 */
package com.netease.nim.uikit.common.activity.titlebar;

import android.content.Context;

import com.netease.nim.uikit.R;

import java.util.List;
import java.util.Map;

public class DefaultTabHostOptions extends TitleBarOptions.TabHostOption{
    public DefaultTabHostOptions(Context context, List<Map<Integer, Integer>> tabHosts) {
        super(context.getResources().getDimensionPixelSize(R.dimen.title_bar_middle_tab_width),
                0,
                context.getResources().getDimensionPixelSize(R.dimen.contact_tab_text_size),
                tabHosts);
    }

    /**
     * Each map in tabHosts holds the tab id under key 0 and its text resource under key 1, which
     * is how NimTitleBar reads them.
     */
    public DefaultTabHostOptions(Context context, List<Map<Integer, Integer>> tabHosts, int width) {
        super(width,
                0,
                context.getResources().getDimensionPixelSize(R.dimen.contact_tab_text_size),
                tabHosts);
    }

}
