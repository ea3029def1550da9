package com.draberen.flashim.recent;

import android.os.Bundle;

import com.jalvivio.messenger.uikit.business.recent.view.BaseContactsFragment;

/**
 * The chat list's starred tab: the conversations with starred friends and teams.
 */
public class StarSessionFragment extends BaseContactsFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModule.getStarSessionList().observe(this, list -> setRecentList(list));
    }
}
