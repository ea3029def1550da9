/*
 * Popup list menu built on BasePopupWindow. It inflates one layout holding an optional title, a
 * ListView and an optional bottom bar with two buttons and a text, and uses it as contentView.
 * Text and button-visibility setters change the views at once. Flags and listeners are stored and
 * applied by refreshContent when the base class shows the popup. Three getters report the title,
 * list and bottom bar heights from dimens or from measurement.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.jalvivio.messenger.MessengerApp;
import com.jalvivio.messenger.uikit.R;

/**
 * 弹出列表菜单
 */
public class PopupListMenu extends BasePopupWindow {

    private ListAdapter adapter;

    private ListView listView;

    private TextView titleView;

    private AdapterView.OnItemClickListener itemClickListener;

    private AdapterView.OnItemSelectedListener itemSelectedListener;

    private boolean menuListTitleVisible;

    private LinearLayout titleContainer;

    private boolean bottomActionBarVisible;

    private View.OnClickListener leftButtonClickListener;

    private View.OnClickListener rightButtonClickListener;

    private Button leftButton;

    private Button rightButton;

    private View bottomActionBar;

    private View bottomDivider;

    private TextView bottomTextView;

    public PopupListMenu(Context context) {
        super(context);
        // getDimension returns a float, truncated here to whole pixels. setContentAreaWidth can
        // replace this default before showing.
        contentAreaWidth = (int) context.getResources()
                .getDimension(R.dimen.custom_popup_list_menu_default_width);

        initViews(false);
    }

    public PopupListMenu(Context context, boolean isnoDivider) {
        super(context);
        contentAreaWidth = (int) context.getResources()
                .getDimension(R.dimen.custom_popup_list_menu_default_width);

        initViews(isnoDivider);
    }

    private void initViews(boolean isnoDivider) {
        contentView = LayoutInflater.from(context).inflate(R.layout.menu_popup_window_layout, null);
        titleContainer = contentView.findViewById(R.id.menu_title_container);
        listView = contentView.findViewById(R.id.menu_list);
        titleView = contentView.findViewById(R.id.menu_title);

        bottomActionBar = contentView.findViewById(R.id.bottom_action_bar);
        bottomDivider = contentView.findViewById(R.id.menu_list_bottom_divider);
        leftButton = contentView.findViewById(R.id.left_btn);
        rightButton = contentView.findViewById(R.id.right_btn);
        bottomTextView = contentView.findViewById(R.id.action_text);

        // The divider is removed only in the main app with isnoDivider set. In every other case
        // the list keeps its divider and gets menu_list_selector instead, so the two never
        // combine.
        if (MessengerApp.isMainApp && listView != null && isnoDivider) {
            listView.setDivider(null);
        } else {
            listView.setSelector(R.drawable.menu_list_selector);
        }
    }

    public void setAdapter(ListAdapter mAdapter) {
        this.adapter = mAdapter;
        // setAdapter binds at once, and bindListView binds the same adapter again on every
        // refreshContent.
        if (listView != null) {
            listView.setAdapter(adapter);
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener selectedListener) {
        itemSelectedListener = selectedListener;
    }

    @Override
    protected void refreshContent() {
        // Visibility flags and button listeners are applied only here, so changes made after a
        // show take effect at the next show.
        bottomActionBar.setVisibility(bottomActionBarVisible ? View.VISIBLE : View.GONE);
        bottomDivider.setVisibility(bottomActionBarVisible ? View.VISIBLE : View.GONE);
        titleContainer.setVisibility(menuListTitleVisible ? View.VISIBLE : View.GONE);
        leftButton.setOnClickListener(leftButtonClickListener);
        rightButton.setOnClickListener(rightButtonClickListener);
        bindListView();
    }

    public void setBottomActionBarVisible(boolean visible) {
        // Stored until the next refreshContent. The divider above the bar follows the same flag.
        bottomActionBarVisible = visible;
    }

    public void setLeftButtonText(CharSequence text) {
        leftButton.setText(text);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener clickListener) {
        leftButtonClickListener = clickListener;
    }

    public void setRightButtonText(CharSequence text) {
        rightButton.setText(text);
    }

    public void setRightButtonOnClickListener(View.OnClickListener clickListener) {
        rightButtonClickListener = clickListener;
    }

    public void setLeftButtonVisible(boolean visible) {
        leftButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightButtonVisible(boolean visible) {
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBottomText(CharSequence text) {
        bottomTextView.setText(text);
    }

    public void setMenuListTitleVisible(boolean visible) {
        menuListTitleVisible = visible;
    }

    public void setMenuListTitle(CharSequence title) {
        titleView.setText(title);
    }

    public int getListViewHeight() {
        // Computes the list height from the fixed item height plus one divider per row, without
        // measuring the rows. For example, 48 + 1 with 5 rows gives 245. setAdapter must have been
        // called first.
        return (context.getResources()
                .getDimensionPixelSize(R.dimen.popup_list_menu_item_height) + listView.getDividerHeight()) * adapter
                .getCount();
    }

    public int getBottomActionBarHeight() {
        // Reads the visibility set by the last refreshContent, or the layout's own visibility
        // before the first show, then measures the bar without limits.
        if (bottomActionBar.getVisibility() == View.GONE) {
            return 0;
        } else {
            bottomActionBar.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            return bottomActionBar.getMeasuredHeight();
        }
    }

    /**
     * Checks titleContainer's visibility, which refreshContent sets, and returns the fixed title
     * height instead of a measured one.
     */
    public int getMenuListTitleHeight() {
        if (titleContainer.getVisibility() == View.GONE) {
            return 0;
        } else {
            return context.getResources()
                    .getDimensionPixelSize(R.dimen.popup_list_menu_title_height);
        }
    }

    private void bindListView() {
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(itemClickListener);
        listView.setOnItemSelectedListener(itemSelectedListener);
        listView.setFocusable(true);
        listView.setFocusableInTouchMode(true);
    }
}
