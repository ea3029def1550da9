/*
 * A test screen for the column-based tablet activity that shows a navigation list in its first
 * column, demo content in the second and, in wide mode, a label in the third. Two static flags
 * flip on each creation, so each new instance alternates between two and one columns and between
 * title and no title. onCreate requests the features, lets the base class build, fills the
 * navigation adapter, then inflates the second column and wires a search callback into its text
 * view. Selecting an expandable nav item toggles it, creating one child one level deeper on each
 * expansion.
 */
package smartisan;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

import smartisan.tablet.R;
import smartisan.tablet.SmtBaseColumnActivity;
import smartisan.tablet.navigationlist.CheckableItem;
import smartisan.tablet.navigationlist.CollapsibleHeaderItem;
import smartisan.tablet.navigationlist.ExpandableItem;
import smartisan.tablet.navigationlist.HeaderListAdapter;
import smartisan.tablet.navigationlist.NavigationItem;
import smartisan.tablet.navigationlist.SectionItem;
import smartisan.tablet.navigationlist.TextItem;
import smartisan.widget.SearchBar;

public class TestColumnActivity extends SmtBaseColumnActivity {
    /**
     * Static, so the value outlives the activity instance and onCreate flips it again on the next
     * launch; the columns button also flips it at runtime.
     */
    static boolean wideColumnMode = false;
    static boolean titleHidden = false;
    /**
     * Instance field starting false; tracks whether the setting bar is currently requested so the
     * button can alternate between adding and removing it.
     */
    boolean settingBarShown;
    ArrayList<SectionItem> items = new ArrayList<SectionItem>();
    private HeaderListAdapter navAdapter;
    /**
     * Shared id counter for every nav item; it keeps growing as expanded children are created, so
     * ids stay distinct within one instance.
     */
    int nextId = 0;
    TextItem selectedItem;
    /**
     * Shows the clicked item's id from the view tag, then toggles expandable items; other item
     * types only get the toast.
     */
    HeaderListAdapter.OnItemSelectListener itemClickListener = new HeaderListAdapter.OnItemSelectListener() {
        @Override
        public void onItemSelect(View v, TextItem item) {
            Toast.makeText(TestColumnActivity.this, "onItemClicked, id:" + ((NavigationItem) v.getTag()).getId(), Toast.LENGTH_SHORT).show();
            if (item instanceof ExpandableItem) {
                ExpandableItem expandable = (ExpandableItem) item;
                if (expandable.isExpandable()) {
                    if (expandable.isExpanded()) {
                        navAdapter.collapseItem(expandable);
                    } else {
                        // A fresh single child is built on every expansion, so collapsing and
                        // re-expanding gives a new item with a new id rather than the old one.
                        ArrayList<NavigationItem> children = new ArrayList<NavigationItem>();
                        children.add(createLevelItem(expandable.getLevel() + 1));
                        navAdapter.expandItem(expandable, children);
                    }
                }
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both flags flip before use, so the first launch in a process runs with two columns and
        // no title, and the next launch with one column and a title.
        wideColumnMode = !wideColumnMode;
        titleHidden = !titleHidden;
        if (wideColumnMode) {
            requestColumnsFeature(2);
        } else {
            requestColumnsFeature(1);
        }
        if (titleHidden) {
            requestNoTitleFeature();
        }
        // The feature requests are issued ahead of super.onCreate, so the base activity already
        // has them while it creates itself.
        super.onCreate(savedInstanceState);
        buildNavigationItems();
        setupSecondColumn();
        // Registered after setupSecondColumn, which is what put the R.id.text view into the second
        // column; the callback mirrors each typed string there.
        setSearchBarListener(new SearchBar.SearchCallbackAdapter() {
            @Override
            public void onTextChanged(String input) {
                ((TextView)getSecondColumnLayout().findViewById(R.id.text)).setText(input);
            }
        });
    }
    
    /**
     * Builds four sections in order and hands them to one adapter; ids come out as 0–1 for HEAD
     * ONE, 2–4 for HEAD TWO, 5–6 for HEAD THREE and 7–8 for the two level-0 expandable items.
     */
    private void buildNavigationItems() {
        SectionItem headOne = new SectionItem("HEAD ONE");
        ArrayList<NavigationItem> children = new ArrayList<NavigationItem>();
        for (int i = 0; i < 2; i++) {
            // The badge text is the square of the index, so the entries read "0" and "1" here and
            // "0", "1", "4" in the next section.
            children.add(new TextItem(nextId++, "This is Item " + i, R.drawable.nav_icon_color_red, "" + (i*i)));
        }
        headOne.setChildren(children);
        items.add(headOne);
        
        SectionItem headTwo = new CollapsibleHeaderItem("HEAD TWO");
        children = new ArrayList<NavigationItem>();
        for (int i = 0; i < 3; i++) {
            children.add(new TextItem(nextId++, "This is Item " + i, R.drawable.nav_icon_image, "" + (i*i)));
        }
        // The first HEAD TWO entry (id 2) is remembered and marked selected once the adapter
        // exists.
        selectedItem = (TextItem) children.get(0);
        headTwo.setChildren(children);
        items.add(headTwo);
        
        SectionItem headThree = new SectionItem("HEAD THREE");
        children = new ArrayList<NavigationItem>();
        for (int i = 0; i < 2; i++) {
            children.add(new CheckableItem(nextId++, "This is Item " + i, R.drawable.nav_icon_dot_blue, true));
        }
        ((CheckableItem)children.get(0)).setCheckBoxStyle(CheckableItem.STYLE_CHECK_ICON);
        ((CheckableItem)children.get(0)).setChecked(false);
        headThree.setChildren(children);
        items.add(headThree);
        
        SectionItem headExpandable = new SectionItem("HEAD Expandable");
        ArrayList<NavigationItem> expandableChildren = new ArrayList<NavigationItem>();
        expandableChildren.add(createLevelItem(0));
        expandableChildren.add(createLevelItem(0));
        headExpandable.setChildren(expandableChildren);
        items.add(headExpandable);
        
        // The adapter must exist before it can be installed and before the remembered item is
        // marked selected on it.
        navAdapter = new HeaderListAdapter(this, items, itemClickListener);
        setListAdapter(navAdapter);
        navAdapter.setSelectedItem(selectedItem);
    }

    /**
     * Each call takes the next id, so expanding a level-0 item after the initial build produces
     * "Item Level 1" with id 9, then 10, and so on.
     */
    private ExpandableItem createLevelItem(int level) {
        return new ExpandableItem(nextId++, "Item Level " + level, R.drawable.folder_icon_selector, level, true);
    }
    
    private void setupSecondColumn() {
        // Inflated without a parent and added afterwards with explicit params that match the
        // parent (-1, -1) in both directions.
        View columnTwoContent = LayoutInflater.from(this).inflate(R.layout.tablet_second_col_layout, null);
        ((TextView)columnTwoContent.findViewById(R.id.text)).setText("This is columns two, exit and re-enter to see different columns and with or without title");
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -1);
        getSecondColumnLayout().addView(columnTwoContent, lp);
        
        Button columnsBtn = columnTwoContent.findViewById(R.id.columns_btn);
        columnsBtn.setText("requestColumnsFeature");
        columnsBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Changes the static flag and requests the matching column count at runtime; the
                // next onCreate flips from this new value.
                wideColumnMode = !wideColumnMode;
                if (wideColumnMode) {
                    requestColumnsFeature(2);
                } else {
                    requestColumnsFeature(1);
                }
            }
        });
        
        Button settingBarBtn = columnTwoContent.findViewById(R.id.settings_btn);
        settingBarBtn.setText("requestSettingBarFeature");
        settingBarBtn.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // Removes feature 16 when the bar is shown, requests it otherwise, then inverts
                // the flag so the next click does the opposite.
                if (settingBarShown) {
                    removeFeature(16);
                } else {
                    requestSettingBarFeature();
                }
                settingBarShown = !settingBarShown;
            }
        });
        if (titleHidden) {
            columnTwoContent.findViewById(R.id.title).setVisibility(View.GONE);
        }
        // The third column gets content only in wide mode, reusing the same full-size layout
        // params as the second column.
        if (wideColumnMode) {
            TextView columnThreeContent = new TextView(this);
            columnThreeContent.setText("This is columns three");
            columnThreeContent.setGravity(Gravity.CENTER);
            getThirdColumnLayout().addView(columnThreeContent, lp);
        }
    }
    
    @Override
    public void onAddItemClicked() {
        Toast.makeText(this, "onAddItemClicked", Toast.LENGTH_SHORT).show();
        super.onAddItemClicked();
    }

    @Override
    public void onEditItemClicked() {
        Toast.makeText(this, "onAddItemClicked", Toast.LENGTH_SHORT).show();
        super.onEditItemClicked();
    }

    @Override
    public void onRemoveItemClicked() {
        Toast.makeText(this, "onAddItemClicked", Toast.LENGTH_SHORT).show();
        super.onRemoveItemClicked();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }
    
    @Override
    protected void onPause() {
        super.onPause();
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    
    @Override
    public void onSettingBtnClicked(View v) {
        Toast.makeText(this, "onAddItemClicked", Toast.LENGTH_SHORT).show();
        super.onSettingBtnClicked(v);
    }
    
    @Override
    public void onSlideBtnClicked(View v) {
        Toast.makeText(this, "onSlideBtnClicked", Toast.LENGTH_SHORT).show();
        super.onSlideBtnClicked(v);
    }
}
