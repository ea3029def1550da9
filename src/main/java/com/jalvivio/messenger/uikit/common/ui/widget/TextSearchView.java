/*
 * Search bar with a two-column contact result grid. Each text change calls `search`, which, only
 * when a `SearchTextWatcher` is set, reports the query and hands a `SearchKeyword` to the
 * `PickPresenter`. Results come back through `setItems` and are dropped unless a search is active.
 * Tapping a checkable result toggles it, then a posted task tells the `SearchCheckListener` and
 * clears the text, which through the same text watcher ends the search and calls `onClear`.
 */
package com.jalvivio.messenger.uikit.common.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.contact.pick.presenter.PickPresenter;
import com.jalvivio.messenger.uikit.business.contact.pick.presenter.PickPresenterImpl;
import com.jalvivio.messenger.uikit.business.contact.pick.view.PickView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.BlankClickRecyclerView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.RecyclerItemClickListener;
import com.jalvivio.messenger.uikit.common.util.text.TextInputHelper;
import smartisan.cloud.im.util.Analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TextSearchView extends RelativeLayout implements PickView {

    private View searchBar;

    private EditText searchEdit;
    private TextView clearButton;
    private RecyclerView resultList;
    private View emptyView;
    private SearchTextWatcher textSearchWatcher;
    private ContactPickAdapter adapter;
    private PickPresenter presenter;
    private GridLayoutManager layoutManager;
    private SearchCheckListener checkListener;

    /**
     * Set on a non-empty query and cleared when the query empties. It gates `setItems` so that
     * results arriving after a clear are ignored, and stops repeated clears from calling `onClear`
     * again.
     */
    private boolean searchActive = false;


    public TextSearchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.text_search_button, this, true);
        findViews();
        bindListeners();
        // The presenter is created during construction with source type 7, the same value
        // `queryContacts` uses if the presenter is missing.
        initPresenter(7);
    }

    public void setTextSearchWatcher(SearchTextWatcher searchWatcher) {
        this.textSearchWatcher = searchWatcher;
    }

    public interface SearchTextWatcher {
        void onQueryChanged(String queryText);

        void onClear();
    }

    public interface SearchCheckListener {
        void searchChecked(ContactItem item);
    }

    public void setCheckListener(SearchCheckListener listener) {
        this.checkListener = listener;
    }

    private void findViews() {
        searchEdit = findViewById(R.id.search_bar_edit_text);
        clearButton = findViewById(R.id.search_bar_clear_text);
        searchBar = findViewById(R.id.search_bar_layout);
        emptyView = findViewById(R.id.empty_view);
        resultList = findViewById(R.id.search_result);
        // Adds a 20 px right offset to every item.
        resultList.addItemDecoration(new SpacingDecoration(20));
        layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int i) {
                // Items of type -1 span both columns as a full row, and all others take one
                // column. The lookup only runs during layout, after `adapter` is assigned below.
                return adapter.getItem(i).getItemType() == -1 ? 2 : 1;
            }
        });
        adapter = new ContactPickAdapter(resultList, new ArrayList<>());
        adapter.setMultiple(false);
        resultList.setAdapter(adapter);
        resultList.setLayoutManager(layoutManager);


        resultList.addOnItemTouchListener(new RecyclerItemClickListener<ContactPickAdapter>() {
            @Override
            public void onItemClick(ContactPickAdapter adapter, View view, MotionEvent e, int position) {
                onItemClicked(position);
            }
        });

        // Blank-area taps are only wired when the layout supplies a `BlankClickRecyclerView`; the
        // offset is ignored and the tap just hides the keyboard.
        if (resultList instanceof BlankClickRecyclerView) {
            ((BlankClickRecyclerView) resultList)
                    .setBlankClickListener((offset) -> refreshLayout(offset));
        }

    }

    private void refreshLayout(float offset) {
        hideKeyboardDelayed();
    }

    public void setSearchVisible(int visibility) {
        resultList.setVisibility(visibility);

    }

    /**
     * Only the `search_input` background also zeroes the left icon and clear button margins and
     * hides the shadow. Other resources change just the background, and nothing restores those
     * margins.
     */
    public void setSearchBarBackground(int resource) {
        searchBar.setBackgroundResource(resource);
        if (resource == R.drawable.search_input) {
            RelativeLayout.LayoutParams leftParam =
                    (LayoutParams) findViewById(R.id.search_bar_left_icon).getLayoutParams();
            leftParam.leftMargin = 0;
            RelativeLayout.LayoutParams rightParam =
                    (LayoutParams) clearButton.getLayoutParams();
            rightParam.rightMargin = 0;
            findViewById(R.id.search_shadow).setVisibility(View.GONE);
        }
    }


    /**
     * `resId` must be a positive dimension resource. It sets the left and right margins, keeps the
     * top and zeroes the bottom. The cast requires the search bar's parent to be a `LinearLayout`.
     */
    public void setEditLayoutMargin(int resId) {
        if (resId > 0) {
            int margin = getResources().getDimensionPixelSize(resId);
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) searchBar.getLayoutParams();
            lp.setMargins(margin, lp.topMargin, margin, 0);
        }
    }

    /**
     * 设置联系人过滤器及禁用过滤器
     */
    public void setFilters(ContactFilter filter, ContactFilter disableFilter) {
        presenter.setContactItemFilter(filter);
        adapter.setDisableFilter(disableFilter);
    }

    /**
     * Ignores taps when there is no data or no item at that position; only checkable items toggle.
     */
    private void onItemClicked(int position) {
        if (adapter == null) {
            return;
        }
        if (CollectionUtil.isEmpty(adapter.getData())) {
            return;
        }
        ContactItem contactItem = adapter.getData().get(position);
        if (contactItem == null) {
            return;
        }
        if (contactItem.isCheckable()) {
            contactItem.setChecked(!contactItem.isChecked());
            adapter.notifyItemChanged(position);

            // Posting runs the listener and the clear in a later message instead of inside the
            // touch callback, after the row has been asked to redraw.
            HandlerUtils.post(() -> notifySearchChecked(contactItem));

        }
    }

    /**
     * The listener sees the item before `clearSearch` empties the text, which ends the search
     * through the text watcher.
     */
    private void notifySearchChecked(ContactItem contactItem) {
        if (checkListener != null) {
            checkListener.searchChecked(contactItem);
        }
        clearSearch();
    }

    /**
     * Setting empty text fires `onTextChanged`, so `search("")` runs and resets the state if a
     * search was active.
     */
    public void clearSearch() {
        if (searchEdit != null) {
            searchEdit.setText("");
            hideKeyboardDelayed();
        }
    }


    public class SpacingDecoration extends RecyclerView.ItemDecoration {

        private int spacing;

        public SpacingDecoration(int spacing) {
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent,
                                   RecyclerView.State state) {
            // Only the right edge is offset; the other sides keep 0.
            outRect.right = spacing;
        }
    }

    /**
     * The keyboard is hidden 200 ms later, and only once the edit text has been found.
     */
    public void hideKeyboardDelayed() {
        if (searchEdit != null) {
            HandlerUtils.postDelayed(() -> hideKeyboard(), 200L);
        }
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
        searchEdit.clearFocus();
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return null;
    }

    @Override
    public void setItems(List<ContactItem> contactItems) {
        if (!isSearching()) {
            return;
        }
        // An empty list, or one holding only a single full-row item (type -1), counts as no
        // results and shows the empty view. For example, `[item of type -1]` hides the grid.
        if (contactItems.size() == 0
                || (contactItems.size() == 1 && contactItems.get(0).getItemType()
                == -1)) {
            adapter.setNewData(Collections.emptyList());
            resultList.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
        } else {
            adapter.setNewData(contactItems);
            resultList.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
        }
    }

    /**
     * Each call makes a new presenter with labels on, so filters and item types set on the
     * previous presenter are not carried over.
     */
    public void initPresenter(int sourceType) {
        presenter = new PickPresenterImpl();
        presenter.onSelect(this);
        presenter.setShowLabel(true);
        presenter.setSourceType(sourceType);
    }

    /*
     * border      额外需要扣除的距离
     * needCenter  是否在剩余空间内居中
     * bottom      底部需要空出的距离
     * */
    public void adjustEmptyViewMargin(int border, boolean needCenter, int bottom) {
        if (emptyView == null) {
            return;
        }
        int screenHeight = ScreenUtil.getRealHeight(getContext());
        int statusHeight = ScreenUtil.getStatusBarHeight(getContext());
        int searchBarHeight = searchBar != null ? searchBar.getMeasuredHeight() : 0;
        int emptyViewHeight = emptyView.getMeasuredHeight();
        int topMargin = (screenHeight - statusHeight - bottom -
                searchBarHeight - border - emptyViewHeight) / 2;

        LayoutParams emptyViewLp =
                (LayoutParams) emptyView.getLayoutParams();
        int margin = needCenter ? topMargin : (screenHeight - emptyViewHeight) / 2;
        // Set only on a change: setting them asks for another layout, whose global layout
        // listener comes back here.
        if (emptyViewLp.topMargin != margin) {
            emptyViewLp.topMargin = margin;
            emptyView.setLayoutParams(emptyViewLp);
        }
    }


    /**
     * Passes the item types straight to the presenter; it is a no-op only if there is no
     * presenter.
     */
    public void setSource(int... types) {
        if (presenter != null) {
            presenter.setItemTypes(types);
        }
    }

    public void setShowLabel(boolean showLabel) {
        if (presenter == null) {
            return;
        }
        presenter.setShowLabel(showLabel);
    }

    public void setShowMultiple(boolean multiMode) {
        if (adapter == null) {
            return;
        }
        adapter.setMultiple(multiMode);
    }


    public void bindListeners() {
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit searches with trimmed text, so whitespace-only input counts as an
                // empty query.
                search(s.toString().trim());
                // This also fires whenever text is inserted at position 0 without replacing
                // anything, such as typing before existing text.
                if (start == 0 && before == 0 && count > 0) {
                    // the first input event
                    Analytics.getInstance().onEvent("contact_search_box");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button follows the untrimmed length, so it stays visible for
                // whitespace-only text.
                clearButton.setVisibility(s.length() == 0 ? GONE : VISIBLE);
            }
        });


        clearButton.setOnClickListener(v -> onClearClicked(v));
        // Caps the search text at 200.
        TextInputHelper.limitInput(searchEdit, 200, true);
    }

    private void onClearClicked(View v) {
        // `EditText` treats `null` as empty text, so this runs the same empty-query path as
        // `clearSearch` without hiding the keyboard.
        searchEdit.setText(null);
    }

    /**
     * ***************************************** 查找、查找过滤 *******************************************
     */

    public void search(String query) {
        // search
        if (textSearchWatcher != null) {
            // An empty query while no search is active returns early, so `onClear` is not called
            // twice.
            if (TextUtils.isEmpty(query)) {
                if (!searchActive) {
                    return;
                }
                searchActive = false;
                textSearchWatcher.onClear();
                // Clears the results and hides the empty view, leaving what the watcher's
                // `onClear` sets up.
                adapter.setNewData(null);
                emptyView.setVisibility(GONE);
            } else {
                searchActive = true;
                textSearchWatcher.onQueryChanged(query);
                queryContacts(query);
            }
        }
    }

    public boolean isSearching() {
        return searchActive;
    }


    private void queryContacts(String query) {
        // `search` only calls this with non-empty text, so the keyword is not `null` on that path.
        SearchKeyword keyword = TextUtils.isEmpty(query) ? null : new SearchKeyword(query);
        if (presenter == null) {
            initPresenter(7);
        }
        // The adapter receives the raw query string, and the presenter receives the
        // `SearchKeyword`.
        adapter.setSearchSource(query);
        presenter.setQuery(keyword);
    }

    /**
     * There is no `null` check here; construction always creates a presenter.
     */
    public void setCheckedItemFilter(ContactFilter filter) {
        presenter.setContactCheckedItemFilter(filter);
    }
}
