package smartisan.tablet;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;

import smartisan.widget.SearchBar;

/**
 * The activity twin of SmtBaseColumnFragment: its content is a TabletLayout. Features are
 * requested before onCreate (columns, title, setting bar) and kept in columnFlags until the layout
 * exists; afterwards they go to the layout. Setting-bar clicks come to the overridable callbacks.
 */
public class SmtBaseColumnActivity extends Activity implements TabletLayout.SettingBarListener {
    /** Columns use bits 1 and 2, the title bit 4, the setting bar bits 8 and 16 (as TabletLayout). */
    private static final int COLUMN_MASK = 3;
    private static final int TITLE_FLAG = 4;
    private static final int SETTING_BAR_MASK = 0x18;

    private TabletLayout tabletLayout;
    private int columnFlags = TITLE_FLAG;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        tabletLayout = new TabletLayout(this);
        tabletLayout.addFlags(columnFlags);
        tabletLayout.initViews();
        tabletLayout.setSettingsBarListener(this);
        setContentView(tabletLayout);
    }

    protected void requestColumnsFeature(int columns) {
        columnFlags = (columnFlags & ~COLUMN_MASK) | (columns & COLUMN_MASK);
        if (tabletLayout != null) {
            tabletLayout.setColumnFlags(columns);
        }
    }

    /** Columns without title layouts; only takes effect before onCreate. */
    protected void requestNoTitleFeature() {
        columnFlags &= ~TITLE_FLAG;
    }

    /** The setting bar with its add, delete and more buttons (bit 16). */
    protected void requestSettingBarFeature() {
        updateSettingBarFlags(columnFlags | 0x10);
    }

    /** Takes a setting-bar feature (8 or 16) off again. */
    protected void removeFeature(int feature) {
        updateSettingBarFlags(columnFlags & ~feature);
    }

    private void updateSettingBarFlags(int flags) {
        columnFlags = (columnFlags & ~SETTING_BAR_MASK) | (flags & SETTING_BAR_MASK);
        if (tabletLayout != null) {
            tabletLayout.setSettingBarFlags(columnFlags & SETTING_BAR_MASK);
        }
    }

    protected void setListAdapter(BaseAdapter adapter) {
        getNavigationListView().setAdapter(adapter);
    }

    public void setSearchBarListener(SearchBar.SearchCallbackAdapter listener) {
        tabletLayout.setSearchBarListener(listener);
    }

    protected ListView getNavigationListView() {
        return tabletLayout.getNavigationListView();
    }

    protected ViewGroup getSecondColumnLayout() {
        return tabletLayout.getSecondColumnLayout();
    }

    protected ViewGroup getThirdColumnLayout() {
        return tabletLayout.getThirdColumnLayout();
    }

    public void onAddItemClicked() {
    }

    public void onEditItemClicked() {
    }

    public void onRemoveItemClicked() {
    }

    @Override
    public void onSettingBtnClicked(View setting) {
    }

    @Override
    public void onAddClicked() {
        onAddItemClicked();
    }

    @Override
    public void onDeleteClicked() {
        onRemoveItemClicked();
    }

    @Override
    public void onMoreClicked() {
        onEditItemClicked();
    }

    @Override
    public void onSlideBtnClicked(View slideView) {
    }
}
