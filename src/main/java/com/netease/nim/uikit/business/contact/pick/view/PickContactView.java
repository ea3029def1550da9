/*
 * Shows one list of contacts in a grid RecyclerView, with label items spanning a full row and an
 * optional letter index. It is filled by a PickContactPresenter that it creates and attaches.
 * Layout attributes set the column count, single or multiple choice, index, labels and data source
 * type. A tap on a contact toggles its check mark once an optional confirm listener agrees, then
 * tells the OnPickContactListener and redraws that row. New data enters through
 * refreshContactList, which also reports the result size.
 */
package com.netease.nim.uikit.business.contact.pick.view;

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

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.query.TextQuery;
import com.netease.nim.uikit.business.contact.pick.adapter.PickContactAdapter;
import com.netease.nim.uikit.business.contact.pick.presenter.IPickContactPresenter;
import com.netease.nim.uikit.business.contact.pick.presenter.PickContactPresenter;
import com.netease.nim.uikit.business.search.SearchTypeEnum;
import com.netease.nim.uikit.common.ui.liv.LetterIndexView;
import com.netease.nim.uikit.common.ui.liv.LivIndexRecycleView;
import com.netease.nim.uikit.common.ui.recyclerview.listener.OnItemClickListener;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.everything.android.ui.overscroll.OverScrollDecoratorHelper;

/**
 * 选择联系人列表展示控件
 */

public class PickContactView extends RelativeLayout implements IPickContactView {

	/**
	 * Values for the dataType attribute, passed to the presenter as the source type; FRIEND is the
	 * default.
	 */
	public static final int FRIEND = 1;             //所有联系人，好友
	public static final int RECENT = 2;             //最近联系人
	public static final int STAT = 3;               //星标联系人
	public static final int STAT_FRIEND = 4;        //所有联系人，星标好友
	public static final int SEARCH_FRIEND = 6;      //搜索联系人

	private static final int DEFAULT_COLUMNS = 3; // 默认每行显示的缩略图个数

	private RecyclerView      recyclerView;
	private LivIndexRecycleView livIndex;
	private PickContactAdapter pickContactAdapter;
	private GridLayoutManager  gridLayoutManager;

	private int numColumns; // 每行显示缩略图个数

	private IPickContactPresenter contactPresenter; // 通讯录控制器

	private OnPickContactListener       listener;
	private OnConfirmPickListener       onConfirmPickListener;

	public interface OnConfirmPickListener extends Serializable {
		/**
		 * Called before a tap takes effect, with the state the item would get; returning false
		 * leaves the item unchanged and the pick listener uncalled.
		 */
		boolean onPick(AbsContactItem contactItem, boolean willChecked);
	}

	public interface OnPickContactListener {
		/**
		 * Called after the item's check mark is toggled.
		 */
		void OnCheckContact(AbsContactItem item, View view);

		/**
		 * Called after new data is set, with 0 for a null list.
		 */
		void onResultSize(int size);
	}

	public PickContactView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PickContactView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ContactSelectView);
		numColumns = array.getInt(R.styleable.ContactSelectView_numColumns, DEFAULT_COLUMNS);
		boolean multiple = array.getBoolean(R.styleable.ContactSelectView_multiple, true);
		boolean showIndex = array.getBoolean(R.styleable.ContactSelectView_showLivIndex, false);
		boolean showLabel = array.getBoolean(R.styleable.ContactSelectView_showLabel, true);
		int type = array.getInt(R.styleable.ContactSelectView_dataType, FRIEND);
		array.recycle();
		LayoutInflater.from(context).inflate(R.layout.pick_contact_layout, this, true);
		// initView must run first, because initLivIndex uses the adapter and RecyclerView that it
		// creates.
		initView(multiple);
		initLivIndex(showIndex);
		initPresent(showLabel, type);
	}

	// 得到当前项
	private ContactItem getAccount(int position) {
		// Returns null for label items, so taps on them are ignored.
		AbsContactItem item = pickContactAdapter.getData().get(position);
		if (item != null) {
			if (item instanceof ContactItem) {
				return (ContactItem) item;
			}
		}
		return null;
	}

	private void initLivIndex(boolean initLivIndex) {
		final LetterIndexView livIndexV = (LetterIndexView) findViewById(R.id.liv_index);
		if (initLivIndex) {
			TextView indexView = (TextView) findViewById(R.id.tv_hit_letter);
			livIndexV.setLetters(getResources().getStringArray(R.array.letter_list2));
			ImageView indexIV = (ImageView) findViewById(R.id.img_hit_letter);
			this.livIndex = pickContactAdapter.createLivIndex(recyclerView, livIndexV, indexView, indexIV);
			livIndex.show();
		} else {
			// Without the index, the list gets 7dp left and 11dp right margins; top and bottom
			// margins are kept.
			livIndexV.setVisibility(GONE);
			RelativeLayout.LayoutParams l = (RelativeLayout.LayoutParams) recyclerView.getLayoutParams();
			l.setMargins(ScreenUtil.dip2px(7), l.topMargin, ScreenUtil.dip2px(11), l.bottomMargin);
		}
	}

	/**
	 * @param initLabel 是否显示分类标签
	 * @param type      数据源类型
	 */
	private void initPresent(boolean initLabel, int type) {
		contactPresenter = new PickContactPresenter();
		contactPresenter.attachView(this);
		contactPresenter.setShowLabel(initLabel);
		contactPresenter.setSourceType(type);
	}

	private void initPresenter() {
		contactPresenter = new PickContactPresenter();
		// Unlike initPresent, this sets no label flag or source type.
		contactPresenter.attachView(this);
	}

	private void initView(boolean multiple) {
		recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
		gridLayoutManager = new GridLayoutManager(getContext(), numColumns);
		// 分类标签项占满一整行
		gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				AbsContactItem item = pickContactAdapter.getItem(position);
				if (item.getItemType() == -1) {
					return numColumns;
				}
				return 1;
			}
		});
		pickContactAdapter = new PickContactAdapter(recyclerView, new ArrayList<AbsContactItem>());
		pickContactAdapter.setMultiple(multiple);
		recyclerView.setAdapter(pickContactAdapter);
		recyclerView.setLayoutManager(gridLayoutManager);
		recyclerView.addOnItemTouchListener(new OnItemClickListener<PickContactAdapter>() {
			@Override
			public void onItemClick(PickContactAdapter adapter, View view, MotionEvent event, int i) {
				ContactItem contact = getAccount(i);
				// Items without a contact id cannot be picked.
				if (contact == null || contact.getContact() == null || TextUtils.isEmpty(contact.getContact().getContactId())) {
					return;
				}

				// With no confirm listener every tap toggles; otherwise the listener decides,
				// given the state after the tap.
				if (onConfirmPickListener == null || onConfirmPickListener.onPick(contact, !contact.isChecked())) {
					contact.setChecked(!contact.isChecked());
					if (listener != null) {
						listener.OnCheckContact(contact, view);
					}
					refresh(contact);
				}
			}
		});
		OverScrollDecoratorHelper.setUpOverScroll(recyclerView, 0);
	}

	private void refresh(ContactItem item) {
		// Only the first row equal to the item is redrawn.
		for (int index = 0; index < pickContactAdapter.getData().size(); index++) {
			AbsContactItem contactItem = pickContactAdapter.getItem(index);
			if (item.equals(contactItem)) {
				pickContactAdapter.notifyItemChanged(index);
				break;
			}
		}
	}

	@Override
	public RecyclerView.Adapter getAdapter() {
		return pickContactAdapter;
	}

	public boolean isMultiple() {
		return pickContactAdapter.isMultiple();
	}

	public void onDestroy() {
		contactPresenter.detachView();
	}

	/**
	 * 查询所有联系人
	 *
	 * @param query 可为 null
	 */
	public void query(String query) {
		TextQuery textQuery = null;
		// A null or empty query passes a null TextQuery to the presenter.
		if (!TextUtils.isEmpty(query)) {
			textQuery = new TextQuery(query, false, SearchTypeEnum.VOICESEARCH);
		}
		if (contactPresenter == null) {
			initPresenter();
		}
		// The adapter gets the raw string even when no TextQuery is built.
		pickContactAdapter.setSearchSource(query);
		contactPresenter.setQuery(textQuery);
	}

	@Override
	public void refreshContactList(List<AbsContactItem> items) {
		// The listener runs after the adapter holds the new items, so it can read them through
		// getAdapter.
		pickContactAdapter.setNewData(items);
		if (listener != null) {
			listener.onResultSize(items == null ? 0 : items.size());
		}
	}

	public void resetDataStatus(AbsContactItem value) {
		List<AbsContactItem> contactItems = pickContactAdapter.getData();
		for (int i = 0; i < contactItems.size(); i++) {
			AbsContactItem absContactItem = pickContactAdapter.getItem(i);
			// Matches by getContactId, unchecks only the first match and redraws that row; value
			// must have a non-null id.
			if (value.getContactId().equals(absContactItem.getContactId())) {
				absContactItem.setChecked(false);
				pickContactAdapter.notifyItemChanged(i);
				break;
			}
		}
	}

	public void setChecked(String account, boolean isChecked) {
		for (int i = 0; i < pickContactAdapter.getData().size(); i++) {
			AbsContactItem item = pickContactAdapter.getItem(i);
			// Every matching non-label item is updated, then the whole list is redrawn.
			if (item.getItemType() != -1) {
				if (TextUtils.equals(((ContactItem) item).getContact().getContactId(), account)) {
					item.setChecked(isChecked);
				}
			}
		}
		pickContactAdapter.notifyDataSetChanged();
	}

	public void setContactItemFilter(ContactItemFilter filter, ContactItemFilter disableFilter) {
		// The first filter goes to the presenter and the disable filter to the adapter.
		contactPresenter.setContactItemFilter(filter);
		pickContactAdapter.setDisableFilter(disableFilter);
	}

	public void setHasCheckEffect(boolean hasCheckEffect) {
		pickContactAdapter.setHasCheckedEffect(hasCheckEffect);
	}

	public void setIncludeTeam(boolean includeTeam) {
		contactPresenter.setIncludeTeam(includeTeam);
	}


	public void setOnConfirmPickListener(OnConfirmPickListener listener) {
		this.onConfirmPickListener = listener;
	}

	public void setOnPickContactListener(OnPickContactListener contactListener) {
		listener = contactListener;
	}

	public void setShowLabel(boolean showLabel) {
		contactPresenter.setShowLabel(showLabel);
	}

	public void setShowMultiple(boolean multiple) {
		pickContactAdapter.setMultiple(multiple);
	}

	public void setSourceType(int type) {
		contactPresenter.setSourceType(type);
	}

	public void setSpanCount(int count) {
		// The span size lookup reads numColumns, so label rows follow the new count.
		numColumns = count;
		if (gridLayoutManager != null) {
			gridLayoutManager.setSpanCount(count);
		}
	}

}
