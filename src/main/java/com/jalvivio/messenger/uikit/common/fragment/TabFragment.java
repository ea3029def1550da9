package com.jalvivio.messenger.uikit.common.fragment;

/**
 * A fragment shown as one tab of the main screen.
 */
public abstract class TabFragment extends TFragment {
    /** The tab already shown was tapped again. */
    public void onCurrentTabClicked() {
    }
}
