/*
 * Shows the global search category view as this fragment's content. The view is registered with a
 * listener whose back callback is empty.
 */
package com.netease.nim.uikit.business.websearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.common.fragment.TFragment;

public class GlobalSearchCategoryFragment extends TFragment {
    public static final String TAG = "GlobalSearchCategoryFragment";

    public GlobalSearchCategoryFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the layout's root is a
        // GlobalSearchCategoryView. Passing false leaves attaching the view to the fragment
        // framework.
        GlobalSearchCategoryView globalSearchCategoryView = (GlobalSearchCategoryView)inflater.inflate(R.layout.sticky_options_list_layout,container,false);
        globalSearchCategoryView.register(new GlobalSearchCategoryView.GlobalSearchListener() {
            // Back events from the view are ignored here.
            @Override
            public void back() {
            }
        });
        return globalSearchCategoryView;
    }
}
