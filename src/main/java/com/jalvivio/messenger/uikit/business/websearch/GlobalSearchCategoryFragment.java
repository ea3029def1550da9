/*
 * Fragment that inflates the search category list, loads the stored choices into it and sets an
 * empty back listener, so the title's back button does nothing on this screen.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.fragment.TFragment;

public class GlobalSearchCategoryFragment extends TFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // The root of this layout must be a GlobalSearchCategoryView or the cast throws
        // ClassCastException.
        GlobalSearchCategoryView view = (GlobalSearchCategoryView) inflater.inflate(R.layout.sticky_options_list_layout, container, false);
        // The rows show the choices stored before.
        view.reloadSelections();
        view.setOnBackListener(new GlobalSearchCategoryView.OnBackListener() {
            @Override
            public void onBackClick() {
            }
        });
        return view;
    }
}
