/*
 * Builds a popup menu panel with an optional title bar, a list filled from a caller's ListAdapter,
 * and an optional bottom bar with two buttons and a text. The constructor sets the inherited
 * content width from a dimension, inflates the panel into mMenuPanelView and caches its child
 * views. Text and button-visibility setters write to the views at once. The adapter, item
 * listeners, button listeners and the title and bottom-bar flags are only stored, and the
 * prepareShow override applies them, so they must be set before prepareShow runs. The height
 * getters let callers size the popup without laying it out.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * 自定义弹出菜单，基于传入的ListAdapter生成列表，另外提供显示区域用于显示菜单标题和一段说明文字。
 */
public class SmartisanListPopupMenu extends SmartisanPopupMenu {
    private static final String TAG = "SmartisanListPopMenu";

    private ListAdapter mAdapter;
    private ListView mListView;
    private Button mLeftBtn;
    private TextView mMenuListTitle;
    private Button mRightBtn;
    private TextView mActionText;
    private View mBottomActionBar;
    private View mBottomDivider;
    private AdapterView.OnItemClickListener mItemClickListener;
    private AdapterView.OnItemSelectedListener mItemSelectedListener;
    private View.OnClickListener mLeftBtnListener;
    private View.OnClickListener mRightBtnListener;
    private boolean mShowBottomActionBar;
    private boolean mShowMenuListTitle;
    private LinearLayout mTitleContainer;

    public SmartisanListPopupMenu(Context context) {
        super(context);
        // Width comes from a dimension resource, before initViews inflates the panel.
        mContentAreaWidth = mContext.getResources().getDimensionPixelSize(R.dimen.popup_list_menu_default_width);
        initViews();
    }

    /**
     * Reapplies the adapter, listeners, divider drawable and selector on each call, so values set
     * since the last call take effect here.
     */
    private void buildList() {
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(mItemClickListener);
        mListView.setOnItemSelectedListener(mItemSelectedListener);
        mListView.setFocusable(true);
        mListView.setDivider(mContext.getResources().getDrawable(R.drawable.list_divider_drawable));
        mListView.setSelector(R.drawable.menu_list_selector);
        mListView.setFocusableInTouchMode(true);
    }

    private void initViews() {
        mMenuPanelView = LayoutInflater.from(mContext).inflate(R.layout.menu_popup_window_layout, null);
        mTitleContainer = (LinearLayout) mMenuPanelView.findViewById(R.id.menu_title_container);
        mListView = (ListView) mMenuPanelView.findViewById(R.id.menu_list);
        mMenuListTitle = (TextView) mMenuPanelView.findViewById(R.id.menu_title);
        mBottomActionBar = mMenuPanelView.findViewById(R.id.bottom_action_bar);
        mBottomDivider = mMenuPanelView.findViewById(R.id.menu_list_bottom_divider);
        mLeftBtn = (Button) mMenuPanelView.findViewById(R.id.left_btn);
        mRightBtn = (Button) mMenuPanelView.findViewById(R.id.right_btn);
        mActionText = (TextView) mMenuPanelView.findViewById(R.id.action_text);
    }

    public int getBottomActionBarHeight() {
        int res = 0;
        // A GONE bar reports 0. Otherwise the bar is measured with UNSPECIFIED specs to get its
        // natural height.
        if (mBottomActionBar.getVisibility() != View.GONE) {
            int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mBottomActionBar.measure(w, h);
            res = mBottomActionBar.getMeasuredHeight();
        }
        return res;
    }

    public int getListViewHeight() {
        // Estimates the list height as (item height + divider height) × row count. For example, 48
        // px rows, a 1 px divider and 5 items give 245. mAdapter must be set first. The divider
        // height is that of the divider the ListView has when called, which buildList sets.
        return (mContext.getResources().getDimensionPixelSize(R.dimen.popup_list_menu_item_height) + mListView.getDividerHeight())
                * mAdapter.getCount();
    }

    public int getMenuListTitleHeight() {
        if (mMenuListTitle.getVisibility() == View.GONE) {
            return 0;
        } else {
            // A fixed dimension, not a measurement of the title view.
            return mContext.getResources().getDimensionPixelSize(R.dimen.popup_list_menu_title_height);
        }
    }

    @Override
    protected void prepareShow() {
        this.mBottomActionBar.setVisibility(mShowBottomActionBar ? View.VISIBLE : View.GONE);
        // The divider above the bar follows the same flag as the bar.
        this.mBottomDivider.setVisibility(mShowBottomActionBar ? View.VISIBLE : View.GONE);
        this.mTitleContainer.setVisibility(mShowMenuListTitle ? View.VISIBLE : View.GONE);
        this.mLeftBtn.setOnClickListener(this.mLeftBtnListener);
        this.mRightBtn.setOnClickListener(this.mRightBtnListener);

        // The list is rebuilt last, after the title and bar visibility are set.
        buildList();
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // 如果mListView已经初始化完毕，Adapter修改掉它也要对应修改
        if (mListView != null){
            // Pushes the adapter to the list at once; buildList sets it again in prepareShow.
            mListView.setAdapter(mAdapter);
        }
    }

    public void setBottomActionBarVisible(boolean isVisible) {
        // Only stored; it takes effect in prepareShow.
        mShowBottomActionBar = isVisible;
    }

    public void setBottomText(CharSequence text) {
        // Written to the view at once, unlike the flags and listeners.
        this.mActionText.setText(text);
    }

    public void setLeftButtonOnClickListener(View.OnClickListener listener) {
        // Only stored; prepareShow attaches it to the button.
        mLeftBtnListener = listener;
    }

    public void setLeftButtonText(CharSequence text) {
        mLeftBtn.setText(text);
    }

    public void setLeftButtonVisible(boolean isVisible) {
        mLeftBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setMenuListTitle(CharSequence text) {
        mMenuListTitle.setText(text);
    }

    public void setMenuListTitleVisible(boolean isVisible) {
        // Controls the whole title container in prepareShow.
        mShowMenuListTitle = isVisible;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setOnItemSelectedListener(AdapterView.OnItemSelectedListener listener) {
        mItemSelectedListener = listener;
    }

    public void setRightButtonOnClickListener(View.OnClickListener listener) {
        mRightBtnListener = listener;
    }

    public void setRightButtonText(CharSequence text) {
        mRightBtn.setText(text);
    }

    public void setRightButtonVisible(boolean isVisible) {
        mRightBtn.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
