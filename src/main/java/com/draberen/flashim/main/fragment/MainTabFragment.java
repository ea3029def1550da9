package com.draberen.flashim.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import com.draberen.flashim.common.ui.viewpager.BasePagerAdapter;
import com.draberen.flashim.main.tab.MainTab;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.common.fragment.TabFragment;

/**
 * One tab of the main screen. Its view is the tab's root layout; the tab's own layout is
 * inflated into it the first time the tab becomes current, and then onContentReady runs.
 */
public abstract class MainTabFragment extends TabFragment {

    private BasePagerAdapter state;

    private MainTab tabData;

    private boolean loaded;

    public void setState(BasePagerAdapter state) {
        this.state = state;
    }

    public void setTabType(MainTab tab) {
        this.tabData = tab;
    }

    public MainTab getTabType() {
        return tabData;
    }

    public boolean isCurrent() {
        return state != null && state.isCurrent(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (tabData == null) {
            return null;
        }
        return inflater.inflate(tabData.rootLayoutRes, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (isCurrent()) {
            onCurrent();
        }
    }

    /** The tab becomes the current one: its content is loaded if it is not yet. */
    protected void onCurrent() {
        if (!loaded && loadContent()) {
            loaded = true;
            onContentReady();
        }
        onTabCurrent();
    }

    private boolean loadContent() {
        View root = getView();
        if (root == null || tabData == null) {
            return false;
        }
        ViewStub stub = root.findViewById(R.id.viewStub);
        if (stub == null) {
            return false;
        }
        stub.setLayoutResource(tabData.layoutRes);
        stub.inflate();
        return true;
    }

    protected boolean isContentLoaded() {
        return loaded;
    }

    /** The tab's own layout is in place. */
    protected abstract void onContentReady();

    /** The tab became current; runs after onContentReady the first time. */
    protected void onTabCurrent() {
    }

    public void onTabSelected() {
        onCurrent();
        onTabShown();
    }

    public void onTabUnselected() {
        hideInputPanels();
        onTabHidden();
    }

    public void onTabShown() {
    }

    public void onTabHidden() {
    }

    public void onTabReselected() {
    }

    @Override
    public void onCurrentTabClicked() {
        super.onCurrentTabClicked();
        onTabReselected();
    }

    /** Refreshes what the tab shows now. */
    public void refreshCurrentTab() {
    }

    public void hideInputPanels() {
    }

    /** A search over the tab's content is open. */
    public boolean hasActiveSearch() {
        return false;
    }
}
