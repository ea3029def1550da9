/*
 * Shows one selectable contact list as a grid RecyclerView, configured by XML attributes for
 * columns, multi-select, letter index, labels, data type and scroll bars. A PickPresenterImpl is
 * bound to this view through onSelect and receives the query, filter, label and type settings,
 * while rows arrive through setItems. Taps toggle a row's checked flag unless a
 * PickConfirmListener refuses, then the PickItemListener is told. The owning view keeps several
 * lists in step through setContactChecked and uncheckItem. The constructor builds the recycler and
 * adapter before the letter index and the presenter, because the letter index is created from the
 * adapter.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ThrottleUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.contact.pick.presenter.PickPresenter;
import com.jalvivio.messenger.uikit.business.contact.pick.presenter.PickPresenterImpl;
import com.jalvivio.messenger.uikit.business.search.SearchType;
import com.jalvivio.messenger.uikit.common.ui.letterindex.LetterIndexHintController;
import com.jalvivio.messenger.uikit.common.ui.letterindex.LetterIndexView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.BlankClickRecyclerView;
import com.jalvivio.messenger.uikit.common.ui.recyclerview.listener.RecyclerItemClickListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 通讯录选择列表
 */
public class PickContactView extends RelativeLayout implements PickView {

    /**
     * Grid width in cells; label rows span all of them.
     */
    private int numColumns;

    private GridLayoutManager layoutManager;
    private ContactPickAdapter adapter;
    private RecyclerView recyclerView;
    private PickPresenter presenter;
    private PickItemListener pickListener;
    private InputSoftListener inputSoftListener;
    private PickConfirmListener confirmListener;
    private LetterIndexHintController hintController;

    public PickContactView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PickContactView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ContactSelectView);
        // Defaults when an attribute is absent: 3 columns, multi-select on, letter index hidden,
        // labels shown, data type 1 and no scroll bars.
        numColumns = ta.getInt(R.styleable.ContactSelectView_numColumns, 3);
        boolean hasMulti = ta.getBoolean(R.styleable.ContactSelectView_multiple, true);
        boolean showLetter = ta.getBoolean(R.styleable.ContactSelectView_showLivIndex, false);
        boolean showLabel = ta.getBoolean(R.styleable.ContactSelectView_showLabel, true);
        int dataType = ta.getInt(R.styleable.ContactSelectView_dataType, 1);
        boolean hasScrollBar = ta.getBoolean(R.styleable.ContactSelectView_showScrollBars, false);
        ta.recycle();

        // Both layouts must contain recycler_view and liv_index, because both are looked up
        // whichever layout is chosen.
        int layout = hasScrollBar ? R.layout.pick_contact_scroll_layout : R.layout.pick_contact_layout;
        LayoutInflater.from(context).inflate(layout, this, true);

        // The adapter must exist before initLetterIndex, which creates the hint controller from
        // it.
        initRecyclerView(hasMulti);
        initLetterIndex(showLetter);
        initPresenter(showLabel, dataType);
    }

    private void initRecyclerView(boolean hasMulti) {
        recyclerView = findViewById(R.id.recycler_view);

        layoutManager = new GridLayoutManager(getContext(), numColumns);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // Label rows (type -1) take a whole row and others one cell; with 3 columns, a
                // label followed by 4 contacts lays out as the label row, a row of 3, then a row
                // of 1. numColumns is read on each call, so setSpanCount also widens labels.
                ContactItem item = (ContactItem) adapter.getItem(position);
                // label项占一行
                if (item.getItemType() == -1) {
                    return numColumns;
                }
                return 1;
            }
        });

        adapter = new ContactPickAdapter(recyclerView, new ArrayList<ContactItem>());
        adapter.setMultiple(hasMulti);
        recyclerView.setAdapter(adapter);

        // LayoutManager
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener<ContactPickAdapter>() {
            @Override
            public void onItemClick(ContactPickAdapter adapter, View view, MotionEvent e, int position) {
                // In single-select, taps that ThrottleUtil sees as within its default interval are
                // dropped; multi-select has no throttle.
                if (!isMultiple()) { // 单选
                    if (ThrottleUtil.isWithinDefaultInterval()) {
                        return;
                    }
                }
                ContactItem2 item = getItemAt(position);
                // 排除非联系人项点选
                if (item == null || item.getContact()==null || TextUtils.isEmpty(item.getContact().getContactId())) {
                    return;
                }
                //由确认监听决定是否改变item的选中状态
                if(confirmListener == null || confirmListener.confirmPick(item,!item.isChecked())){
                    item.setChecked(!item.isChecked());
                    if (pickListener != null) {
                        //回调选中的状态
                        pickListener.onItemPicked(item,view);
                    }
                   // Only this row is redrawn, found by equals in refreshItem.
                   refreshItem(item);
                }
            }

        });
        // A tap on empty space hides the soft keyboard, but only when the layout supplies a
        // BlankClickRecyclerView.
        if (recyclerView instanceof BlankClickRecyclerView) {
            ((BlankClickRecyclerView) recyclerView).setBlankClickListener(this::onBlankClick);
        }
        OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
    }

    private void onBlankClick(float y) {
        hideSoftInput();
    }

    /**
     * 滚动至顶端
     */
    public void scrollToTop() {
        if (layoutManager != null) {
            layoutManager.scrollToPositionWithOffset(0, 0); //移动到索引位置到顶部
        }
    }

    // 隐藏软键盘
    public void hideSoftInput() {
        if (inputSoftListener != null) {
            inputSoftListener.hideSoftInputSoft();
        }
    }

    public interface InputSoftListener {
        boolean hideSoftInputSoft();
    }

    /**
     * 初始化索引
     */
    private void initLetterIndex(boolean showLivIndex) {
        LetterIndexView letterIndexView = findViewById(R.id.liv_index);
        if (showLivIndex) {
            TextView hitLetterTv = findViewById(R.id.tv_hit_letter);
            letterIndexView.setLetters(getResources().getStringArray(R.array.letter_list2));
            ImageView hitLetterImg = findViewById(R.id.img_hit_letter);
            // The hint controller ties the adapter, index bar and hint views together so scrolling
            // and index taps stay in step.
            hintController = adapter.createLetterIndex(recyclerView, letterIndexView, hitLetterTv, hitLetterImg);
            hintController.show();
        } else {
            letterIndexView.setVisibility(GONE);
            // Without the index, the recycler's left and right margins are replaced from dimens,
            // while its top and bottom margins are kept.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)
                    recyclerView.getLayoutParams();
            int leftMargin = getResources().getDimensionPixelOffset(R.dimen.nim_pick_contact_view_margin_left_not_letter_index);
            int rightMargin = getResources().getDimensionPixelOffset(R.dimen.nim_pick_contact_view_margin_right_not_letter_index);
            params.setMargins(leftMargin, params.topMargin, rightMargin, params.bottomMargin);
        }
    }

    /**
     * 绑定Presenter
     */
    private void initPresenter(boolean showLabel, int dataType) {
        presenter = new PickPresenterImpl();
        presenter.onSelect(this);
        presenter.setShowLabel(showLabel);
        // Label and source settings come from the XML attributes read in the constructor.
        presenter.setSourceType(dataType);
    }

    public void setSpanCount(int spanCount) {
        // numColumns is updated too, so the span lookup gives labels the new full width.
        numColumns = spanCount;
        if (layoutManager != null) {
            layoutManager.setSpanCount(spanCount);
        }
    }

    public void setShowMultiple(boolean multiple) {
        adapter.setMultiple(multiple);
    }

    /**
     * 是否是多选模式
     */
    public boolean isMultiple() {
        return adapter.isMultiple();
    }

    /**
     * Returns null for label rows and null rows, so callers can skip anything that is not a
     * contact.
     */
    private ContactItem2 getItemAt(int position) {
        ContactItem item = (ContactItem) adapter.getData().get(position);
        if (item != null && item instanceof ContactItem2) {
            return (ContactItem2) item;
        }
        return null;
    }

    private void createPresenter() {
        // This presenter gets no label or source settings, unlike the one from initPresenter.
        presenter = new PickPresenterImpl();
        presenter.onSelect(this);
    }

    /**
     * 设置搜索条件
     */
    public void setSearchQuery(String query) {
        // A null or empty query gives a null keyword, which clears the search; the adapter still
        // receives the raw query.
        SearchKeyword searchKey = TextUtils.isEmpty(query) ?
                null : new SearchKeyword(query, false, SearchType.VOICESEARCH);
        if (presenter == null) {
            createPresenter();
        }
        adapter.setSearchSource(query);
        presenter.setQuery(searchKey);
    }

    public void setContactItemFilters(ContactFilter filter, ContactFilter disable) {
        presenter.setContactItemFilter(filter);
        adapter.setDisableFilter(disable);
    }

    public void setShowLabel(boolean showLabel) {
        presenter.setShowLabel(showLabel);
    }

    public void setSourceType(int type) {
        presenter.setSourceType(type);
    }

    // 刷新选中状态
    public void setContactChecked(ContactInfo contact, boolean checked) {
        setContactChecked(contact, checked, null);
    }

    // 刷新选中状态
    public void setContactChecked(ContactInfo contact, boolean checked, PickFilter filter) {
        // A row matches when both its contact id and phone number equal the given contact's, where
        // two null values count as equal; a non-null filter narrows the matches further. The whole
        // list is redrawn once at the end.
        for (int i = 0; i < adapter.getData().size(); i++) {
            ContactItem item = (ContactItem) adapter.getItem(i);
            if (item.getItemType() == -1) {
                continue;
            }
            ContactItem2 item2 = (ContactItem2) item;
            if (TextUtils.equals(item2.getContact().getContactId(), contact.getContactId()) &&
                    TextUtils.equals(item2.getContact().getPhoneNumber(), contact.getPhoneNumber())) {
                if (filter == null) {
                    item.setChecked(checked);
                } else if (filter.accept(item)) {
                    item.setChecked(checked);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Clears only the first matching row and redraws just that row. When the row to clear has type
     * 10, a match also needs both rows to be ContactItem2 with equal non-null phone numbers;
     * otherwise equal contact ids are enough.
     */
    public void uncheckItem(ContactItem uncheckItem) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            ContactItem item = (ContactItem) adapter.getItem(i);
            if (10 == uncheckItem.getItemType()) {
                if (!(uncheckItem instanceof ContactItem2) || !(item instanceof ContactItem2)) {
                    continue;
                }
                ContactItem2 uncheckItem2 = (ContactItem2) uncheckItem;
                ContactItem2 item2 = (ContactItem2) item;
                if (uncheckItem.getContactId().equals(item.getContactId()) && item2.getContact().getPhoneNumber() != null && uncheckItem2.getContact().getPhoneNumber() != null &&
                        item2.getContact().getPhoneNumber().equals(uncheckItem2.getContact().getPhoneNumber())) {
                    item.setChecked(false);
                    adapter.notifyItemChanged(i);
                    break;
                }
            } else {
                if (uncheckItem.getContactId().equals(item.getContactId())) {
                    item.setChecked(false);
                    adapter.notifyItemChanged(i);
                    break;
                }
            }

        }

    }

    /**
     * Matching uses equals, and only the first equal row is redrawn.
     */
    private void refreshItem(ContactItem2 item) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            ContactItem item1 = (ContactItem) adapter.getItem(i);
            if (item.equals(item1)) {
                adapter.notifyItemChanged(i);
                break;
            }

        }
    }


    @Override
    public void setItems(List<ContactItem> items) {
        // 移除重复项
        if (items != null) {
            // Rows the adapter already contains are removed from the passed list itself through
            // the iterator, so the caller's list is changed.
            Iterator<ContactItem> ite = items.iterator();
            while (ite.hasNext()) {
                ContactItem item = ite.next();
                if (adapter.containsItem(item)) {
                    ite.remove();
                }
            }
        }
        // A null list is passed on unchanged and reported to the listener as size 0.
        adapter.setNewData(items);

        // The callback runs after the adapter holds the new data, so a listener reading
        // getAdapter().getData() sees it.
        if(pickListener!=null){
            pickListener.onDataChanged(items==null ? 0 : items.size());
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setOnPickContactListener(PickItemListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setHasCheckEffect(boolean hasEffect) {
        adapter.setHasCheckedEffect(hasEffect);
    }

    public void setOnConfirmPickListener(PickConfirmListener confirmPickListener) {
        this.confirmListener = confirmPickListener;
    }

    public void setOnInputSoftListener(InputSoftListener softInputListener) {
        this.inputSoftListener = softInputListener;
    }

    public void setItemTypes(int... types) {
        presenter.setItemTypes(types);
    }

    public void setIncludePhoneContactInStar(boolean include){
        presenter.setIncludePhoneContactInStar(include);
    }

    /**
     * 控制是否可进行选中
     */
    public interface PickConfirmListener extends Serializable {
        /**
         * check is the state the row would take if the pick goes ahead; false keeps the current
         * state.
         */
        public boolean confirmPick(ContactItem item, boolean check);
    }

    /**
     * 深度过滤器，接受哪些数据
     */
    public interface PickFilter {
        /**
         * Used by setContactChecked to decide, row by row, whether a matching row may be checked.
         */
        boolean accept(ContactItem item);
    }

    // 触发事件的回调
    public interface PickItemListener {

        /**
         * 选择变化后的回调
         */
        void onItemPicked(ContactItem item, View view);

        /**
         * dataSize counts the rows after the removal step in setItems.
         */
        void onDataChanged(int dataSize);
    }
}
