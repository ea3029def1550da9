/*
 * A main-screen tab that, once its own layout is inflated, places a contacts-list child fragment
 * into it and forwards title bar, search, refresh, back and input-panel calls to that child. The
 * child is null until onContentReady runs, so each forwarding method checks for null. A title bar
 * set before then is held and applied once the child exists.
 */
package com.draberen.flashim.main.fragment;

import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.module.input.InputPanel;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;

/**
 * The contacts tab of the main screen: it holds the contacts list (MainContactsFragment) that
 * ContactsActivity shows on its own.
 */
public class ContactTabFragment extends MainTabFragment {

    private MainContactsFragment contactsFragment;

    private TitleBarActions.Builder pendingTitleBar;

    @Override
    protected void onContentReady() {
        contactsFragment = new MainContactsFragment();
        contactsFragment.setContainerId(R.id.personal_fragment);
        // commitNow attaches the child synchronously, so refreshOnShow and setTitleBar just below
        // act on an already added fragment.
        getChildFragmentManager().beginTransaction()
                .replace(R.id.personal_fragment, contactsFragment)
                .commitNow();
        contactsFragment.refreshOnShow();
        // Applies and then clears a title bar that arrived before the child existed. Only the
        // latest one set is kept.
        if (pendingTitleBar != null) {
            contactsFragment.setTitleBar(pendingTitleBar, false);
            pendingTitleBar = null;
        }
    }

    public void setTitleBar(TitleBarActions.Builder builder) {
        if (contactsFragment == null) {
            pendingTitleBar = builder;
            return;
        }
        contactsFragment.setTitleBar(builder, false);
    }

    public void reloadContacts() {
        if (contactsFragment != null) {
            contactsFragment.refreshOnShow();
        }
    }

    public boolean isSearchBarAnimating() {
        // Despite its name, this reports whether the child's search bar is showing.
        return contactsFragment != null && contactsFragment.isSearchShowing();
    }

    @Override
    public boolean hasActiveSearch() {
        return contactsFragment != null && contactsFragment.isSearching();
    }

    public InputPanel getInputpanel() {
        return contactsFragment == null ? null : contactsFragment.getInputpanel();
    }

    @Override
    public boolean onBackPressed() {
        // Back first closes an open search and consumes the press. Only when no search is open
        // does the base handling run.
        if (contactsFragment != null && contactsFragment.isSearching()) {
            contactsFragment.closeSearch();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void hideInputPanels() {
        InputPanel panel = getInputpanel();
        if (panel != null) {
            panel.hideInputPanel();
        }
    }
}
