/*
 * Hosts a TabletLayout as the fragment's whole view and lets subclasses configure it through flag
 * setters and column accessors. Flags requested before onCreateView are kept in columnFlags and
 * merged into the new layout with addFlags before initViews builds it; later requests go straight
 * to the layout. onActivityCreated caches the search bar, navigation list and column views, so the
 * adapter, search-listener and background setters depend on it having run. The fragment registers
 * itself as the setting-bar listener with empty handlers for four callbacks, leaving
 * onSlideBtnClicked to subclasses, and reports lifecycle events to the Sensors Data SDK.
 */
package smartisan.tablet;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import smartisan.widget.SearchBar;

public abstract class SmtBaseColumnFragment extends Fragment implements TabletLayout.SettingBarListener{
    private TabletLayout tabletLayout;
    /**
     * Pending flags written by updateColumnFlags and updateSettingBarFlags while no layout exists;
     * onCreateView passes them to the layout.
     */
    private int columnFlags = 0;
    /**
     * These are null until onActivityCreated looks them up in the same layout tree that
     * TabletLayout holds.
     */
    ViewGroup firstColumn;
    ViewGroup secondColumn;
    ViewGroup thirdColumn;
    SearchBar searchBar;
    ListView navigationList;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // A new layout is built on each view creation, and flags must be added before initViews
        // because it reads them to size the second column, inflate the setting bar and add title
        // layouts.
        tabletLayout = new TabletLayout(getActivity());
        tabletLayout.addFlags(columnFlags);
        tabletLayout.initViews();
        // Registering here means clicks on a setting bar that initViews created from pending flags
        // reach this fragment, since the layout reads its listener field at click time.
        tabletLayout.setSettingsBarListener(this);
        return tabletLayout;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        searchBar = tabletLayout.findViewById(R.id.search_bar);
        navigationList = tabletLayout.findViewById(R.id.navigation_list);
        firstColumn = tabletLayout.findViewById(R.id.first_column);
        secondColumn = tabletLayout.findViewById(R.id.second_column);
        thirdColumn = tabletLayout.findViewById(R.id.third_column);
    }

    protected void setListAdapter(BaseAdapter adapter) {
        // Requires onActivityCreated to have run; before that navigationList is null.
        navigationList.setAdapter(adapter);
    }

    public void setSearchBarListener(SearchBar.SearchCallbackAdapter listener) {
        searchBar.setListener(listener);
    }

    // Column flags use the low two bits; bit 2 shows the third column
    // next to the second one. Stored until the layout exists.
    protected void updateColumnFlags(int columnFlag) {
        if (tabletLayout == null) {
            // Example: pending 0x1A with updateColumnFlags(1) gives (0x1A & ~3) | 1 = 0x19,
            // keeping the setting-bar bits.
            columnFlags = (columnFlags & ~3)
                    | (columnFlag & 3);
            return;
        }
        // Once the layout exists, setColumnFlags masks the value to the same two bits and
        // refreshes the columns only if they changed.
        tabletLayout.setColumnFlags(columnFlag);
    }

    /**
     * Empty default so subclasses override only the callbacks they use.
     */
    @Override
    public void onSettingBtnClicked(View setting) {

    }

    @Override
    public void onAddClicked() {

    }

    @Override
    public void onDeleteClicked() {

    }

    @Override
    public void onMoreClicked() {

    }

    protected void showSettingBar() {
        // Passes only bit 8, so bit 16 is cleared: the bar is shown without wiring the add, delete
        // and more buttons.
        updateSettingBarFlags(8);
    }

    // Setting bar flags use bits 8 and 16; stored until the layout exists.
    protected void updateSettingBarFlags(int settingBarFlags) {
        if (tabletLayout == null) {
            // Example: pending 0x03 with updateSettingBarFlags(0x18) gives 0x03 | 0x18 = 0x1B.
            columnFlags = (columnFlags & ~0x18)
                    | (settingBarFlags & 0x18);
            return;
        }
        tabletLayout.setSettingBarFlags(settingBarFlags);
        // Re-registers this fragment after the flags are applied, so buttons wired by the update
        // call back here.
        tabletLayout.setSettingsBarListener(this);
    }

    protected ViewGroup getTabletlayout() {
        return tabletLayout;
    }

    protected int getFirstColumnLayoutId() {
       return R.id.first_column;
    }

    protected int getSecondColumnLayoutId() {
        // Delegates to the layout, so onCreateView must have run; the id returned depends on bit
        // 4.
        return tabletLayout.getSecondColumnLayoutId();
    }

    protected int getThirdColumnLayoutId() {
        return tabletLayout.getThirdColumnLayoutId();
    }

    protected ListView getNavigationListView() {
        return navigationList;
    }

    public SearchBar getSearchBarView() {
        return searchBar;
    }

    protected ViewGroup getSecondColumnLayout() {
        return tabletLayout.getSecondColumnLayout();
    }

    protected ViewGroup getThirdColumnLayout() {
        return tabletLayout.getThirdColumnLayout();
    }

    protected void setFirstColumnBgColor(int color) {
        // firstColumn is null until onActivityCreated.
        firstColumn.setBackgroundColor(color);
    }

    protected void setFirstColumnBgColorResId(int resId) {
        firstColumn.setBackgroundResource(resId);
    }


    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Each lifecycle override calls super first, then reports the event to the Sensors Data
        // auto-track helper.
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
