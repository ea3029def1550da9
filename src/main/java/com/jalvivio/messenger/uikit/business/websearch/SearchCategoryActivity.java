/*
 * Activity that hosts GlobalSearchCategoryFragment in the fl_container view of its settings
 * layout.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.os.Bundle;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.activity.UI;

public class SearchCategoryActivity extends UI {
    GlobalSearchCategoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.main_settings_layout);
        fragment = new GlobalSearchCategoryFragment();
        fragment.setContainerId(R.id.fl_container);
        // The field is set to the instance that addFragment returns, which may not be the one
        // created above.
        fragment = (GlobalSearchCategoryFragment) addFragment(fragment);
    }
}
