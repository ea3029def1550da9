/*
 * Builds a three-column tablet screen as a horizontal LinearLayout driven by one bit field,
 * columnFlags: the low two bits set the column arrangement (only value 2 is read), bit 4 adds
 * title layouts, and bits 8 and 16 control the setting bar and its buttons. Callers add flags,
 * then call initViews once to inflate the columns and apply them; setColumnFlags and
 * setSettingBarFlags only store bits until then and afterwards also update the views. The setting
 * bar is inflated lazily from a ViewStub and its clicks are forwarded to a SettingBarListener,
 * while setCustomSettingBar swaps a caller's view into the bar's slot. The column getters return
 * inner content parents when title layouts were added.
 */
package smartisan.tablet;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewStub;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import smartisan.widget.SearchBar;

/**
 * Tablet common layout
 * <p>
 * The first column holds a search bar and a navigation list, with an optional
 * setting bar below the list. The second column holds content; the third column
 * can be shown or hidden next to it. Both may get a title layout.
 */
public class TabletLayout extends LinearLayout {


    /**
     * The callback listener for setting bar
     */
    public interface SettingBarListener {
        void onSettingBtnClicked(View setting);
        void onAddClicked();
        void onDeleteClicked();
        void onMoreClicked();
        /**
         * Fired by the slide button that setupSettingBar wires on every inflated bar.
         */
        void onSlideBtnClicked(View slideView);
    }

    private int minWidth;
    private int minHeight;
    private Context context;
    private LayoutInflater layoutInflater;

    private ViewGroup firstColumn;
    private ViewGroup secondColumn;
    private ViewGroup thirdColumn;
    private ListView navigationList;
    private SearchBar searchBar;

    /**
     * Bit field read by nearly every method here; addFlags and setFlags are its only writers.
     */
    private int columnFlags = 0;
    /**
     * View currently in the setting-bar slot for setCustomSettingBar; starts as the ViewStub
     * placeholder and is replaced by each custom bar.
     */
    private View customSettingBar;
    private View settingBar;
    private SettingBarListener settingsBarListener;

    /**
     * Set at the end of initViews; before that the flag setters only store bits because the views
     * do not exist yet.
     */
    private boolean initialized;

    public TabletLayout(Context context) {
        this(context, null);
    }

    public TabletLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabletLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public void initViews() {
        setMinimumHeight(minHeight);
        setMinimumWidth(minWidth);
        setOrientation(LinearLayout.HORIZONTAL);

        // With attachToRoot true, inflate returns this layout itself, so the lookups below search
        // the whole inflated tree.
        View child = layoutInflater.inflate(R.layout.tablet_columns_layout,this,true);
        searchBar = child.findViewById(R.id.search_bar);
        navigationList = child.findViewById(R.id.navigation_list);
        firstColumn = child.findViewById(R.id.first_column);
        secondColumn = child.findViewById(R.id.second_column);
        thirdColumn = child.findViewById(R.id.third_column);
        setupSearchEditor();
        updateSecondColumnLayout();
        // Either setting-bar bit inflates the bar here; with bit 16 set, setupSettingBar also
        // shows and wires the buttons.
        if ((columnFlags & 0x18) != 0) {
            setupSettingBar();
        }
        // Bit 4: columns get title layouts
        if ((columnFlags & 4) == 4) {
            // Only called here, so bits 4 and 2 must both be set before initViews for both titles
            // to appear.
            addSecondColumnTitleLayout();
        }
        initialized = true;
    }

    private void setupSearchEditor() {
        searchBar.getClearView().setBackgroundResource(R.drawable.search_clear_selector);
        EditText searchEditor = (EditText) searchBar.getSearchEditor();
        // The listener is installed before requestFocus below, so if focus is granted the edit
        // layout is marked selected from the start and then tracks focus.
        searchEditor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                searchBar.getSearchEditLayout().setSelected(hasFocus);
            }
        });
        Resources resources = getContext().getResources();
        searchEditor.setTextColor(resources.getColor(R.color.tablet_editor_text_color));
        searchEditor.setHintTextColor(resources.getColor(R.color.tablet_editor_hint_text_color));
        searchEditor.requestFocus();
    }

    private void updateSecondColumnLayout() {
        // Bit 2: third column shown, second column gets a fixed width
        if ((columnFlags & 2) == 2) {
            // LayoutParams resolves to LinearLayout.LayoutParams, so this cast holds only while
            // the second column's parent is a LinearLayout.
            LayoutParams params = (LayoutParams) secondColumn.getLayoutParams();
            params.weight = 0;
            params.width = (int) getResources().getDimension(R.dimen.tablet_second_column_width);
            secondColumn.setLayoutParams(params);
            findViewById(R.id.second_divider).setVisibility(View.VISIBLE);
            thirdColumn.setVisibility(View.VISIBLE);
        } else {
            LayoutParams params = (LayoutParams) secondColumn.getLayoutParams();
            // Width 0 with weight 1 makes the second column take all the width left over once the
            // third column is gone.
            params.width = 0;
            params.weight = 1;
            secondColumn.setLayoutParams(params);
            findViewById(R.id.second_divider).setVisibility(View.GONE);
            thirdColumn.setVisibility(View.GONE);
        }
    }
    public void setListAdapter(BaseAdapter adapter) {
        navigationList.setAdapter(adapter);
    }

    public void setSearchBarListener(SearchBar.SearchCallbackAdapter listener) {
        searchBar.setListener(listener);
    }

    public void setSettingsBarListener(SettingBarListener listener) {
        settingsBarListener = listener;
    }

    public void addFlags(int columnFlag) {
        // ORs bits in without clearing any and redraws nothing, so after initViews it only affects
        // later reads of columnFlags.
        columnFlags |= columnFlag;
    }

    public void setColumnFlags(int columnFlag) {
        // This is evaluated before the new bits are stored. The layout is refreshed only when the
        // low two column bits differ.
        boolean changed = (this.columnFlags & 3) != (columnFlag & 3);
        // Example: stored 0x19 and setColumnFlags(0x06) give changed = (1 != 2) = true and stored
        // 0x1A; bit 4 of the argument is dropped by the mask.
        this.setFlags(columnFlag, 3);
        if (!initialized) {
            return;
        }
        if (changed) {
            updateSecondColumnLayout();
        }
    }

    private void addSecondColumnTitleLayout() {
        // The titles are inflated into the columns themselves, and the getters then return the
        // inner content parents; the third title exists only if bit 2 was set here, so
        // getThirdColumnLayout returns null when bit 4 is on but bit 2 was off at init.
        layoutInflater.inflate(R.layout.tablet_second_col_with_title_layout, secondColumn, true);
        if ((columnFlags & 2) == 2) {
            layoutInflater.inflate(R.layout.tablet_third_col_with_title_layout, thirdColumn, true);
        }
    }

    public void setSettingBarFlags(int settingFlag){
        // Compared before setFlags overwrites bits 8 and 16; e.g. stored 0x08 with argument 0x18
        // differs in bit 16, so the buttons are updated.
        final boolean shouldUpdateSettingBtns = (columnFlags & 0x18) != (settingFlag & 0x18);
        this.setFlags(settingFlag, 0x18);
        if (!initialized) {
            return;
        }

        // With no bar inflated yet, this inflates and wires it whatever the new bits; later calls
        // only switch the button group, and only when bit 8 or 16 changed.
        if (settingBar == null) {
            setupSettingBar();
        } else if (shouldUpdateSettingBtns) {
            updateSettingBarVisibility();
        }
    }

    private void setupSettingBar() {
        if (settingBar == null) {
            // ViewStub.inflate replaces the stub in the hierarchy, so it can run only once; the
            // null check keeps repeat calls from inflating again.
            settingBar = ((ViewStub) findViewById(R.id.setting_bar_stub)).inflate();

            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationList.getLayoutParams();
            // Anchors the list above the bar so they do not overlap; the list's parent must be a
            // RelativeLayout, and the params object is changed in place.
            params.addRule(RelativeLayout.ABOVE, settingBar.getId());
        }
        settingBar.findViewById(R.id.setting_btn).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                // The listener field is read at click time, so a listener set later still gets
                // clicks; a click with no listener set throws NullPointerException.
                settingsBarListener.onSettingBtnClicked(v);
            }
        });

        settingBar.findViewById(R.id.slide_btn).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                settingsBarListener.onSlideBtnClicked(v);
            }
        });
        // Bit 16: show the add/delete/more buttons
        if ((columnFlags & 0x10) == 16) {
            setupSettingButtons();
        }
    }

    public void setCustomSettingBar(View customSettingBar) {
        // On the first call the ViewStub is the placeholder that gets replaced; later calls
        // replace the previous custom bar.
        if (this.customSettingBar == null) {
            this.customSettingBar = findViewById(R.id.setting_bar_stub);
        }
        ViewParent parent = this.customSettingBar.getParent();
        // If the current bar is not attached to a ViewGroup, nothing is swapped and the field
        // keeps the old view.
        if (parent != null && parent instanceof ViewGroup) {
            ViewGroup parentView = (ViewGroup) parent;
            int index = parentView.indexOfChild(this.customSettingBar);
            parentView.removeViewInLayout(this.customSettingBar);
            // The new view takes the placeholder's position and, when present, its layout params,
            // so the slot's size and rules carry over.
            ViewGroup.LayoutParams layoutParams = this.customSettingBar.getLayoutParams();
            if (layoutParams != null) {
                parentView.addView(customSettingBar, index, layoutParams);
            } else {
                parentView.addView(customSettingBar, index);
            }
            this.customSettingBar = customSettingBar;

            // A view without an id gets settings_bar so the ABOVE rule below has an anchor to
            // reference.
            if (this.customSettingBar.getId() == View.NO_ID) {
                this.customSettingBar.setId(R.id.settings_bar);
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) navigationList.getLayoutParams();
            params.addRule(RelativeLayout.ABOVE, this.customSettingBar.getId());
        }
    }

    public void setCustomSettingBar(int customSettingBar) {
        if (this.customSettingBar == null) {
            this.customSettingBar = findViewById(R.id.setting_bar_stub);
        }
        ViewParent arrentView = this.customSettingBar.getParent();
        // With attachToRoot false the slot's parent only supplies the LayoutParams type for the
        // XML's layout attributes; the View overload does the insertion.
        setCustomSettingBar(layoutInflater.inflate(customSettingBar, (ViewGroup) arrentView, false));
    }

    private void setupSettingButtons() {
        // Called again each time bit 16 becomes set, replacing the earlier click listeners with
        // equivalent ones.
        View settingButtonsLayout = settingBar.findViewById(R.id.setting_btns_layout);
        settingButtonsLayout.setVisibility(View.VISIBLE);
        View slideSettingLayout = settingBar.findViewById(R.id.slide_setting_layout);
        slideSettingLayout.setVisibility(View.GONE);

        settingButtonsLayout.findViewById(R.id.add_btn).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                settingsBarListener.onAddClicked();
            }
        });

        settingButtonsLayout.findViewById(R.id.delete_btn).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                settingsBarListener.onDeleteClicked();
            }
        });

        settingButtonsLayout.findViewById(R.id.more_btn).setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                settingsBarListener.onMoreClicked();
            }
        });
    }

    private void updateSettingBarVisibility() {
        // Switches between the button group and the slide group on bit 16; reached only from
        // setSettingBarFlags once a bar exists.
        if ((columnFlags & 0x10) == 16) {
            setupSettingButtons();
        } else {
            View settingButtonsLayout = settingBar.findViewById(R.id.setting_btns_layout);
            settingButtonsLayout.setVisibility(View.GONE);
            View slideSettingLayout = settingBar.findViewById(R.id.slide_setting_layout);
            slideSettingLayout.setVisibility(View.VISIBLE);
        }
    }

    public int getFirstColumnLayoutId() {
        return R.id.first_column;
    }

    public int getSecondColumnLayoutId() {
        // With bit 4 the title layouts wrap the content, so the ids point at the inner content
        // parents rather than the columns.
        if ((columnFlags & 4) == 4) {
            return R.id.second_content_parent;
        }
        return R.id.second_column;
    }

    public int getThirdColumnLayoutId() {
        if ((columnFlags & 4) == 4) {
            return R.id.third_content_parent;
        }
        return R.id.third_column;
    }

    public ListView getNavigationListView() {
        return navigationList;
    }

    public SearchBar getSearchBarView() {
        return searchBar;
    }

    public ViewGroup getSecondColumnLayout() {
        if ((columnFlags & 4) == 4) {
            return (ViewGroup) secondColumn.findViewById(R.id.second_content_parent);
        }
        return secondColumn;
    }

    public ViewGroup getThirdColumnLayout() {
        if ((columnFlags & 4) == 4) {
            return (ViewGroup) thirdColumn.findViewById(R.id.third_content_parent);
        }
        return thirdColumn;
    }

    public void setFirstColumnBgColor(int color) {
        firstColumn.setBackgroundColor(color);
    }

    public void setFirstColumnBgColorResId(int resId) {
        firstColumn.setBackgroundResource(resId);
    }

    public void setDividerColor(int color) {
        // Both dividers are colored even while the second is hidden, so its color is already set
        // when the third column is shown.
        View firstDivider = findViewById(R.id.first_divider);
        View secondDivider = findViewById(R.id.second_divider);
        firstDivider.setBackgroundColor(color);
        secondDivider.setBackgroundColor(color);
    }


    /*
     * flags manipulation
     */
    public void setFlags(int flags, int mask) {
        final int oldFlags = columnFlags;
        // Clears the mask bits and copies only those bits from flags; e.g. stored 22 with
        // setFlags(8, 0x18): 22 & ~24 = 6, 8 & 24 = 8, result 14.
        columnFlags = (oldFlags & ~mask) | (flags & mask);
    }

}
