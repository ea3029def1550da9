/*
 * Shows the settings layout and mounts a GlobalSearchCategoryFragment into fl_container. The
 * container id must be set before addFragment, and the instance addFragment returns replaces the
 * local one.
 */
package com.netease.nim.uikit.business.websearch;

import android.os.Bundle;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.activity.UI;

public class SearchCategoryActivity extends UI {

    GlobalSearchCategoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_settings_layout);
        fragment = new GlobalSearchCategoryFragment();
        fragment.setContainerId(R.id.fl_container);
        fragment = (GlobalSearchCategoryFragment) addFragment(fragment);
    }

}
