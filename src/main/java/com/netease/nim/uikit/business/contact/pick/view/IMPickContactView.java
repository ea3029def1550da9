/*
 * Combines two PickContactView lists side by side into one picker and keeps the selection in this
 * class, so a contact listed in both lists counts as one pick. The right list may also show it in
 * a star section and again as a regular entry. Each click in either list reaches
 * PickContactListener. It clears the selection when either list is single-choice, updates a
 * per-account check count, and unchecks the other copies once the relevant copies are unchecked. A
 * reload of either list replaces its cached source and clears the selection, and sendSelectContact
 * hands the selected contacts to the registered OnPickedListener.
 */
package com.netease.nim.uikit.business.contact.pick.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItem;
import com.netease.nim.uikit.business.contact.core.item.ContactItemFilter;
import com.netease.nim.uikit.business.contact.core.item.LabelItem;
import com.netease.nim.uikit.business.contact.core.model.IContact;
import com.netease.nim.uikit.business.contact.pick.adapter.PickContactAdapter;
import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人控件（包含最近联系人和所有联系人列表）
 */

public class IMPickContactView extends LinearLayout {


	private PickContactView mPickContactLeft;       // 左侧联系人列表
	private PickContactView mPickContactRight;      // 右侧联系人列表

	/**
	 * Receives each forwarded click and the final picked list; both calls are skipped while it is
	 * null.
	 */
	private OnPickedListener mOnPickListener;
	private View mSperateLine;

	/**
	 * Whole data list of the left view, label items included, replaced by reference on each left
	 * reload.
	 */
	private List<AbsContactItem> mRecentContacts = new ArrayList<>();           // 最近联系人
	/**
	 * Items between the leading star label and the next label in the right list; stays empty when
	 * the right list does not begin with that label.
	 */
	private List<AbsContactItem> mStarContacts   = new ArrayList<>();           // 右侧所有联系人列表的星标联系人

	/**
	 * Accounts checked through the right list's non-star entries or through setChecked; cleared on
	 * each non-empty right reload.
	 */
	private List<String>                 mAllContactSelectedId = new ArrayList<>();
	/**
	 * Selected item per contact id; its values are what getPickContact and sendSelectContact
	 * return.
	 */
	private Map<String, AbsContactItem>  mSelectContactsMap    = new HashMap<>();
	/**
	 * How many list copies of an account are checked; the account leaves mSelectContactsMap when
	 * this reaches zero.
	 */
	private Map<String, Integer>         mSelectContactCounts  = new HashMap<>();

	public IMPickContactView(Context context) {
		this(context, null);
	}

	public IMPickContactView(Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public IMPickContactView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		LayoutInflater.from(context).inflate(R.layout.im_pick_contact_view, this);
		initChild();
	}

	/**
	 * OnCheckContact relays every accepted click after the shared selection is updated;
	 * OnPickedContact gets the selected contacts when sendSelectContact runs.
	 */
	public interface OnPickedListener {
		void OnCheckContact(AbsContactItem absContactItem, View view);
		void OnPickedContact(ArrayList<SelectContactItem> selectContactItemList);
	}

	/**
	 * 获取已经选中的联系人
	 *
	 * @return List<AbsContactItem>
	 */
	public List<AbsContactItem> getPickContact() {
		// The copy keeps later picks out of the returned list; its order follows the HashMap, not
		// the click order.
		return Collections.unmodifiableList(new ArrayList<>(mSelectContactsMap.values()));
	}

	/**
	 * 两个列表是否都为多选
	 */
	public boolean isMultiple() {
		// Single-choice applies as soon as either list is single, and then checkMultiple clears
		// the selection on every click.
		return mPickContactLeft.isMultiple() && mPickContactRight.isMultiple();
	}

	public void load() {
		// A null query loads each list unfiltered; when results arrive through refreshContactList,
		// onResultSize resets the selection.
		mPickContactLeft.query(null);
		mPickContactRight.query(null);
	}

	public void registerPickListener(OnPickedListener pickListener) {
		mOnPickListener = pickListener;
	}

	/**
	 * 从选中列表中删除
	 */
	public void removeCheck(ArrayList<SelectContactItem> selectItem) {
		// Drops each account from the selection and unchecks it in both lists;
		// mAllContactSelectedId is left as it is.
		for (SelectContactItem item : selectItem) {
			removeCheck(item.getAccount());
			mPickContactRight.setChecked(item.getAccount(), false);
			mPickContactLeft.setChecked(item.getAccount(), false);
		}
	}

	public void sendSelectContact() {
		if (mOnPickListener == null) {
			return;
		}
		// Accounts with an empty contact id are left out of the reported list.
		mOnPickListener.OnPickedContact(getSelectAccount(getPickContact()));
	}

	public void setCheckEffect(boolean checkEffect) {
		mPickContactLeft.setHasCheckEffect(checkEffect);
		mPickContactRight.setHasCheckEffect(checkEffect);
	}

	/**
	 * 设置已经选中
	 */
	public void setChecked(AbsContactItem contactItem) {
		AbsContactItem item = contactItem;
		// The item must be a ContactItem; the cast fails for a label item.
		String account = ((ContactItem) item).getContact().getContactId();
		if (!mAllContactSelectedId.contains(account)) {
			mAllContactSelectedId.add(account);
		}
		mPickContactLeft.setChecked(account, true);
		mPickContactRight.setChecked(account, true);

		mSelectContactsMap.put(account, contactItem);

		// Starts at one for this call and adds one for each checked star copy and each checked
		// recent copy, so a contact checked in both gives 3. The false default means a list
		// without the contact adds nothing.
		int count = 1;
		count += isContactChecked(mStarContacts, (ContactItem) contactItem, false) ? 1 : 0;
		count += isContactChecked(mRecentContacts, (ContactItem) contactItem, false) ? 1 : 0;
		mSelectContactCounts.put(account, count);

		// With both lists single-choice, picking one contact reports it at once.
		if (!mPickContactLeft.isMultiple() && !mPickContactRight.isMultiple()) {    // 单选发送选择结果
			sendSelectContact();
		}
	}

	public void setIncludeTeam(boolean includeTeamLeft, boolean includeTeamRight) {
		mPickContactLeft.setIncludeTeam(includeTeamLeft);
		mPickContactRight.setIncludeTeam(includeTeamRight);
	}

	public void setLeftConfirmPickListener(PickContactView.OnConfirmPickListener listener) {
		mPickContactLeft.setOnConfirmPickListener(listener);
	}

	public void setLeftContactItemFilter(ContactItemFilter filter, ContactItemFilter disableFilter) {
		mPickContactLeft.setContactItemFilter(filter, disableFilter);
	}

	public void setRightConfirmPickListener(PickContactView.OnConfirmPickListener listener) {
		mPickContactRight.setOnConfirmPickListener(listener);
	}

	public void setRightContactItemFilter(ContactItemFilter filter, ContactItemFilter disableFilter) {
		mPickContactRight.setContactItemFilter(filter, disableFilter);
	}

	public void setShowLabel(boolean showLabelLeft, boolean showLabelRight) {
		mPickContactLeft.setShowLabel(showLabelLeft);
		mPickContactRight.setShowLabel(showLabelRight);
	}

	public void setShowMultiple(boolean multipleLeft, boolean multipleRight) {
		mPickContactLeft.setShowMultiple(multipleLeft);
		mPickContactRight.setShowMultiple(multipleRight);
	}

	public void showLeft(boolean show) {
		mPickContactLeft.setVisibility(show ? View.VISIBLE : View.GONE);
		refreshLineVisible();
	}

	public void showRight(boolean show) {
		mPickContactRight.setVisibility(show ? View.VISIBLE : View.GONE);
		refreshLineVisible();
	}

	private void addToChecked(AbsContactItem item) {
		// Label items and contacts with no id are ignored, so only real accounts get counts.
		if (item == null || item.getItemType() == -1) {    // -1 为分类标签项
			return;
		}
		ContactItem items = (ContactItem) item;
		IContact contact = items.getContact();
		if (contact == null) {
			return;
		}

		if (TextUtils.isEmpty(contact.getContactId())) {
			return;
		}

		String account = items.getContact().getContactId();
		Integer checkedCount = mSelectContactCounts.get(account);
		// isChecked is already the new state, because PickContactView toggles it before notifying.
		// Checking a contact in the left list and then in the right list gives a count of 2.
		// Unchecking one copy leaves 1, and the contact stays selected.
		if (item.isChecked()) { //转到已勾选
			if (checkedCount == null) { //第一次添加
				mSelectContactCounts.put(account, 1);
				mSelectContactsMap.put(account, item);
			} else {    // 重复添加
				mSelectContactCounts.put(account, checkedCount + 1);
			}
		} else { //转到未勾选
			// Unchecking an account with no count only drops any map entry it still has.
			if (checkedCount == null) { // 不存在删除
				mSelectContactsMap.remove(account);
			} else {
				checkedCount = checkedCount - 1;
				// At zero both entries go, so a later check starts again from one.
				if (checkedCount == 0) {
					mSelectContactsMap.remove(account);
					mSelectContactCounts.remove(account);
				} else {
					mSelectContactCounts.put(account, checkedCount);
				}
			}
		}
	}

	private ArrayList<SelectContactItem> getSelectAccount(List<AbsContactItem> items) {
		ArrayList<SelectContactItem> accounts = new ArrayList<>();
		for (AbsContactItem item : items) {
			IContact contact = ((ContactItem) item).getContact();

			if (!TextUtils.isEmpty(contact.getContactId())) {
				accounts.add(new SelectContactItem(contact));
			}
		}
		return accounts;
	}

	private void initChild() {
		mSperateLine = findViewById(R.id.bottomLine);

		initPickLeftContactView();
		initPickRightContactView();
	}

	// 初始化左侧联系人列表
	private void initPickLeftContactView() {
		mPickContactLeft = (PickContactView) findViewById(R.id.pick_contact_left);
		mPickContactLeft.setOnPickContactListener(new PickContactListener(true));
		// The left list takes half the screen width minus 12dp: at 1080px wide, with 12dp as 36px,
		// that is (1080 - 36) / 2 = 522px.
		mPickContactLeft.getLayoutParams().width = (ScreenUtil.getDisplayWidth(getContext()) - ScreenUtil.dip2px(12)) / 2;
	}

	// 初始化右侧联系人列表
	private void initPickRightContactView() {
		mPickContactRight = (PickContactView) findViewById(R.id.pick_contact_right);
		mPickContactRight.setOnPickContactListener(new PickContactListener(false));
	}

	private boolean isAllContactChecked(ContactItem item) {
		return mAllContactSelectedId.contains(item.getContact().getContactId());
	}

	/**
	 * Returns the checked state of the first non-label item that isSameWith matches. defaultValue
	 * applies only when no item matches; a null or empty list or a null contact gives false.
	 */
	private boolean isContactChecked(List<AbsContactItem> contacts, ContactItem contact, boolean defaultValue) {
		if (contacts == null || contacts.isEmpty() || contact == null) {
			return false;
		}
		for (AbsContactItem item : contacts) {
			if (item.getItemType() == -1) {
				continue;
			}
			if (contact.isSameWith((ContactItem) item)) {
				return item.isChecked();
			}
		}
		return defaultValue;
	}

	/**
	 * Defaults to true, so a contact absent from the recent list does not block the unchecking in
	 * updateCheckState.
	 */
	private boolean isRecentChecked(ContactItem contact) {
		return isContactChecked(mRecentContacts, contact, true);
	}

	/**
	 * Defaults to true, so a contact absent from the star section does not block the unchecking in
	 * updateCheckState.
	 */
	private boolean isStarChecked(ContactItem contact) {
		return isContactChecked(mStarContacts, contact, true);
	}

	private void refreshLineVisible() {
		// The separator is shown only while both lists are visible.
		boolean needShow = mPickContactLeft.getVisibility() == VISIBLE && mPickContactRight.getVisibility() == VISIBLE;
		mSperateLine.setVisibility(needShow ? VISIBLE : GONE);
	}

	/**
	 * Leaves the check marks in the lists unchanged; callers uncheck the lists themselves.
	 */
	private void removeCheck(String account) {
		mSelectContactsMap.remove(account);
		mSelectContactCounts.remove(account);
	}

	private class PickContactListener implements PickContactView.OnPickContactListener {

		private boolean isLeft;

		public PickContactListener(boolean isLeft) {
			this.isLeft = isLeft;
		}

		// 判断是否为多选列表，不是则清除存储的所有项
		private void checkMultiple() {
			// Runs before the new click is counted. In single-choice mode the earlier pick is
			// therefore unchecked in both lists and forgotten first.
			if (!isMultiple()) {
				List<AbsContactItem> values = new ArrayList<>(mSelectContactsMap.values());
				for (AbsContactItem value : values) {
					value.setChecked(false);
					mPickContactRight.resetDataStatus(value);
					mPickContactLeft.resetDataStatus(value);
				}
				if (mSelectContactsMap != null) {
					mSelectContactsMap.clear();
				}
				if (mSelectContactCounts != null) {
					mSelectContactCounts.clear();
				}
 			}
		}

		/**
		 * 更新勾选状态
		 * @param contactItem 勾选
		 */
		private void updateCheckState(AbsContactItem contactItem) {

			// Label items carry no account.
			if (contactItem.getItemType() == -1) {
				return;
			}
			if (contactItem.isChecked()) {  // 单击标记为改勾选
				// A check in the right list outside the star section records the account; checks
				// in the left list or the star section do not.
				if (!isLeft && !mStarContacts.contains(contactItem)) {
					mAllContactSelectedId.add(((ContactItem) contactItem).getContact().getContactId());
				}
			} else {                        // 单击标记为不勾选
				ContactItem item = ((ContactItem) contactItem);

				if (isLeft) {   // 左侧列表改变
					// Unchecking in the left list also unchecks the right list and drops the
					// selection. This happens when the star copy is checked or absent and the
					// account was checked through the right list.
					if (isStarChecked(item) && isAllContactChecked(item)) {
						if (item.getContact() != null) {
							mPickContactRight.setChecked(item.getContact().getContactId(), false);
							mAllContactSelectedId.remove(item.getContact().getContactId());
							removeCheck(item.getContact().getContactId());
						}
					}
				} else {    // 右侧列表为改变
					// A star entry is cleared everywhere only when the recent copy is checked or
					// absent and the account was checked through a regular right entry.
					if (mStarContacts.contains(contactItem)) {   // 为星标联系人则需要判断左侧是否有勾选
						if (isRecentChecked(item) && isAllContactChecked(item)) {
							mPickContactRight.setChecked(item.getContact().getContactId(), false);
							mPickContactLeft.setChecked(item.getContact().getContactId(), false);
							mAllContactSelectedId.remove(((ContactItem) contactItem).getContact().getContactId());
							removeCheck(item.getContact().getContactId());
						}
					} else { // 非星标联系人，改变列表即可
						// The account leaves mAllContactSelectedId at once. Both lists and the
						// selection are cleared only when the recent and star copies are each
						// checked or absent.
						mAllContactSelectedId.remove(((ContactItem) contactItem).getContact().getContactId());
						if (isRecentChecked(item) && isStarChecked(item)) {
							if (item.getContact() != null) {
								mPickContactRight.setChecked(item.getContact().getContactId(), false);
								mPickContactLeft.setChecked(item.getContact().getContactId(), false);
								removeCheck(item.getContact().getContactId());
							}
						}
					}
				}
			}
		}

		// 更新数据源，分清楚哪些是星标联系人
		private void updateSource(List<AbsContactItem> dataList1) {
			if (isLeft) {
				mRecentContacts = dataList1;
			} else {
				int size = dataList1.size();
				// An empty right result returns before clearing, so the previous star items and
				// ids stay.
				if (size == 0) {
					return;
				}
				mStarContacts.clear();
				mAllContactSelectedId.clear();
				AbsContactItem contactItem0 = dataList1.get(0);
				String str = NimUIKit.getContext().getString(R.string.star_contact_item);

				// Example: [star label, A, B, letter label, C] gives star contacts [A, B]; a first
				// item that is not the star label leaves the list empty.
				if (contactItem0.getItemType() == -1 &&
					TextUtils.equals(str, ((LabelItem) contactItem0).getText()) && size > 1) {
					for (int i = 1; i < size; i++) {
						AbsContactItem absContactItem = dataList1.get(i);
						if (absContactItem.getItemType() == -1) {    // 遇到下一个分类标签则结束
							break;
						}
						mStarContacts.add(absContactItem);
					}
				}
			}
		}

		@Override
		public void OnCheckContact(AbsContactItem contactItem, View view) {
			// The order matters: the single-choice reset runs before addToChecked counts the new
			// state, and updateCheckState then syncs the other list.
			checkMultiple();
			addToChecked(contactItem);                              // 缓存所有勾选的
			updateCheckState(contactItem);                          // 更新所有勾选
			if (mOnPickListener != null) {
				mOnPickListener.OnCheckContact(contactItem, view);
			}
		}

		@Override
		public void onResultSize(int resultSize) {
			PickContactView pickContactView = isLeft ? mPickContactLeft : mPickContactRight;
			// Reads the reporting list's adapter data as its new source.
			List<AbsContactItem> dataList = ((PickContactAdapter) pickContactView.getAdapter()).getData();
			updateSource(dataList);
			// Any reload of either list clears the whole selection, including picks made in the
			// other list.
			mSelectContactCounts.clear();
			mSelectContactsMap.clear();
		}
	}
}
