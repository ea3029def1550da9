package com.draberen.flashim.recent;

import android.os.Bundle;

import com.jalvivio.messenger.uikit.business.recent.view.BaseContactsFragment;

/**
 * The chat list's acquaintances tab: the conversations with friends at the acquaintance level.
 */
public class AlienationFragment extends BaseContactsFragment {

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewModule.getAlienationSessionList().observe(this, list -> setRecentList(list));
    }
}
