/*
 * Builds a popup menu panel with an optional title bar, a grid filled from a caller's ListAdapter,
 * and an optional bottom bar with two buttons and a text. The constructor inflates the panel into
 * the inherited mMenuPanelView and caches its child views. Text and button-visibility setters
 * write to the views at once. The adapter, column count, item listeners, button listeners and the
 * title and bottom-bar flags are only stored, and the prepareShow override applies them. They must
 * therefore be set before prepareShow runs. The height getters let callers size the popup from the
 * bar and the title.
 */
package com.netease.nim.uikit.common.ui.dialog;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.R;

/**
 * 自定义弹出菜单，基于传入的ListAdapter生成网格，另外提供显示区域用于显示菜单标题和一段说明文字。
 */
public class SmartisanGridPopupMenu extends SmartisanPopupMenu {
    private static final String TAG = "SmartisanGridPopupMenu";

    private ListAdapter mAdapter;
    private GridView mGridView;
    private Button mLeftBtn;
    private TextView mMenuGridTitle;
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

    /**
     * Read only by buildGrid, so a change shows up at the next prepareShow.
     */
    private int mNumColumns = 1; // 默认一列

    public SmartisanGridPopupMenu(Context context) {
        super(context);
        initViews();
    }

    /**
     * Reapplies the adapter, column count and both item listeners on each call, so values set
     * since the last call take effect here.
     */
    private void buildGrid() {
        mGridView.setAdapter(mAdapter);
        mGridView.setNumColumns(mNumColumns);
        mGridView.setOnItemClickListener(mItemClickListener);
        mGridView.setOnItemSelectedListener(mItemSelectedListener);
        mGridView.setFocusable(true);
        mGridView.setSelector(R.drawable.menu_list_selector);
        mGridView.setFocusableInTouchMode(true);
    }

    private void initViews() {
        // Inflated with no parent, so the root's layout params are not applied here.
        mMenuPanelView = LayoutInflater.from(mContext).inflate(R.layout.menu_popupwindow_grid_layout, null);
        mTitleContainer = (LinearLayout) mMenuPanelView.findViewById(R.id.menu_title_container);
        mGridView = (GridView) mMenuPanelView.findViewById(R.id.menu_grid);
        mMenuGridTitle = (TextView) mMenuPanelView.findViewById(R.id.menu_title);
        mBottomActionBar = mMenuPanelView.findViewById(R.id.bottom_action_bar);
        mBottomDivider = mMenuPanelView.findViewById(R.id.menu_list_bottom_divider);
        mLeftBtn = (Button) mMenuPanelView.findViewById(R.id.left_btn);
        mRightBtn = (Button) mMenuPanelView.findViewById(R.id.right_btn);
        mActionText = (TextView) mMenuPanelView.findViewById(R.id.action_text);
    }

    public int getBottomActionBarHeight() {
        int res = 0;
        // A GONE bar reports 0. Otherwise the bar is measured with UNSPECIFIED specs to get its
        // natural height, which works before it has been laid out.
        if (mBottomActionBar.getVisibility() != View.GONE) {
            int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            mBottomActionBar.measure(widthMeasureSpec, heightMeasureSpec);
            res = mBottomActionBar.getMeasuredHeight();
        }
        return res;
    }

    public int getMenuListTitleHeight() {
        // Returns a fixed dimension instead of measuring the title view.
        if (mMenuGridTitle.getVisibility() == View.GONE) {
            return 0;
        } else {
            return mContext.getResources().getDimensionPixelSize(R.dimen.popup_list_menu_title_height);
        }
    }

    @Override
    protected void prepareShow() {
        // The divider above the bar follows the same flag, so both appear or hide together.
        mBottomActionBar.setVisibility(mShowBottomActionBar ? View.VISIBLE : View.GONE);
        mBottomDivider.setVisibility(mShowBottomActionBar ? View.VISIBLE : View.GONE);
        mTitleContainer.setVisibility(mShowMenuListTitle ? View.VISIBLE : View.GONE);
        mLeftBtn.setOnClickListener(mLeftBtnListener);
        mRightBtn.setOnClickListener(mRightBtnListener);
        // The grid is rebuilt last, after the title and bar visibility are set.
        buildGrid();
    }

    public void setAdapter(ListAdapter adapter) {
        mAdapter = adapter;
        // 如果mGridView已经初始化完毕，Adapter修改掉它也要对应修改
        if (mGridView != null) {
            // Also pushes the adapter to the grid at once; buildGrid sets it again in prepareShow.
            mGridView.setAdapter(mAdapter);
        }
    }

    public void setBottomActionBarVisible(boolean isVisible) {
        // Only stored; it takes effect in prepareShow.
        mShowBottomActionBar = isVisible;
    }

    public void setBottomText(CharSequence text) {
        // Written to the view at once, unlike the flags and listeners.
        mActionText.setText(text);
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

    public void setMenuGridColumns(int numColumns) {
        // Only stored; buildGrid applies it.
        mNumColumns = numColumns;
    }

    public void setMenuGridTitle(CharSequence text) {
        mMenuGridTitle.setText(text);
    }

    public void setMenuGridTitleVisible(boolean isVisible) {
        // Controls the whole title container in prepareShow, not just the title text.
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
