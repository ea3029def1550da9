/*
 * Joins two PickContactView lists, left and right, into one contact picker that keeps a single
 * selection across both. Each side reports taps through its own SideListener, which clears earlier
 * picks unless both sides are multi-select, then updates pickCounts and pickedItems, mirrors the
 * checked state onto both lists and passes the event on to the registered PickListener.
 * pickedItems maps a contact id to one picked row, pickCounts counts how many rows hold that
 * contact checked, and checkedIds lists checked ids for countChecked. Any data reload on either
 * side drops the picked maps and refreshes the left or starred snapshot. The child views are bound
 * in the constructor, so every setter can reach both lists straight away.
 */
package com.jalvivio.messenger.uikit.business.contact.pick.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactFilter;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;
import com.jalvivio.messenger.uikit.business.contact.pick.adapter.ContactPickAdapter;
import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择联系人
 */
public class IMPickContactView extends LinearLayout {

    /**
     * Left list; initLeftView fixes its width to half the usable screen width, while the right
     * list keeps its layout width.
     */
    private PickContactView leftView;
    private PickContactView rightView;
    /**
     * Shown only while both lists are VISIBLE; see updateBottomLineVisibility.
     */
    private View bottomLine; // 底部分割线

    /**
     * Single listener, replaced by each registerPickListener call; may be null, so every use
     * checks it.
     */
    private PickListener pickListener;

    /**
     * Holds the left adapter's own data list, replaced by reference on each left reload;
     * setChecked reads it to see whether the contact is already checked on the left.
     */
    private List<ContactItem> leftItems = new ArrayList<ContactItem>(); //左侧列表
    /**
     * Contact rows found under the starred label at the top of the right list; rebuilt by
     * updateStarItems on each non-empty right reload.
     */
    private List<ContactItem> starItems = new ArrayList<ContactItem>(); // 右侧标星列表
    /**
     * Ids checked by a tap or by setChecked; setChecked adds an id only if it is absent, and a
     * non-empty right reload clears the list.
     */
    private List<String> checkedIds = new ArrayList<String>();
    /**
     * One item per contact id; a later pick of the same contact through setChecked replaces the
     * stored item. Its values feed getPickContact and notifyPicked.
     */
    private Map<String, ContactItem> pickedItems = new HashMap<String, ContactItem>(); // 已点选
    /**
     * Number of rows currently checked for each contact id; reaching zero removes the id from both
     * maps.
     */
    private Map<String, Integer> pickCounts = new HashMap<String, Integer>(); // 选中计数

    public IMPickContactView(Context context) {
        this(context, null);
    }

    public IMPickContactView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IMPickContactView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated into this view before initViews, which looks up bottomLine
        // and both lists inside it.
        LayoutInflater.from(context).inflate(R.layout.im_pick_contact_view, this);
        initViews();
    }

    private void initViews() {
        bottomLine = findViewById(R.id.bottomLine);
        initLeftView();
        initRightView();
    }

    /**
     * 更新选中计数（不包括文本项）
     */
    private void updatePickCount(ContactItem item) {
        // 排除label项选中
        if (item == null || item.getItemType() == -1) {
            return;
        }

        // Every item whose type is not -1 is treated as a ContactItem2, so a row of another type
        // would throw ClassCastException here.
        ContactItem2 item2 = (ContactItem2) item;
        // 排除不合法的数据
        if (item2.getContact() == null
                || TextUtils.isEmpty(item2.getContact().getContactId())) {
            return;
        }
        String contactId = item2.getContact().getContactId();
        // Worked example: checking contact A in two rows gives 1 (and stores the item), then 2;
        // unchecking one row gives 1 and keeps the entry; unchecking the other reaches 0 and
        // removes A from both maps. An uncheck with no count only removes the pickedItems entry.
        Integer count = pickCounts.get(contactId);

        if (item.isChecked()) { //新增选中计数
            if (count == null) {
                pickCounts.put(contactId, 1);
                pickedItems.put(contactId, item);
            } else {
                pickCounts.put(contactId, ++count);
            }
        } else { //减少选中计数
            if (count == null) {
                pickedItems.remove(contactId);
            } else if (--count == 0) {
                pickedItems.remove(contactId);
                pickCounts.remove(contactId);
            } else {
                pickCounts.put(contactId, count);
            }
        }

    }

    /**
     * Drops the contact from both maps outright, whatever its count, unlike the step-by-step
     * decrement in updatePickCount.
     */
    private void removePicked(ContactInfo contact) {
        pickedItems.remove(contact.getContactId());
        pickCounts.remove(contact.getContactId());
    }

    /**
     * Each SelectContactItem is passed where a ContactInfo is expected and is handled like any
     * other contact.
     */
    public void deselectContacts(ArrayList<SelectContactItem> contacts) {
        for (SelectContactItem item : contacts) {
            deselectContact(item);
        }
    }

    /**
     * Rows that are not ContactItem2, such as label rows, fail the cast and are skipped without
     * stopping the loop.
     */
    public void deselectItems(ArrayList<ContactItem> items) {
        for (ContactItem item : items) {
            try {
                deselectContact(((ContactItem2) item).getContact());
            } catch (ClassCastException e) {
                // ignore
            }
        }
    }

    /**
     * Removes the pick and unchecks matching rows in both lists; checkedIds is left as it is.
     */
    private void deselectContact(ContactInfo contact) {
        removePicked(contact);
        rightView.setContactChecked(contact, false);
        leftView.setContactChecked(contact, false);
    }

    /**
     * Returns the checked flag of the first non-label row in items that isSameContact with item; a
     * null or empty list, a null item or no match gives def.
     */
    private boolean getCheckedState(List<ContactItem> items, ContactItem2 item, boolean def) {
        if (items == null || items.isEmpty() || item == null) {
            return def;
        }
        for (ContactItem ci : items) {
            if (ci.getItemType() == -1) {
                continue;
            }
            if (item.isSameContact((ContactItem2) ci)) {
                return ci.isChecked();
            }
        }
        return def;
    }

    private void initLeftView() {
        leftView = findViewById(R.id.pick_contact_left);
        leftView.setOnPickContactListener(new SideListener(true));

        // 设置宽度
        leftView.getLayoutParams().width = (ScreenUtil.getRealWidth(getContext()) - ScreenUtil.dpToPx(12.0F)) / 2;
    }

    private void initRightView() {
        rightView = findViewById(R.id.pick_contact_right);
        rightView.setOnPickContactListener(new SideListener(false));
    }

    /**
     * Reports the whole current selection, not one change; it does nothing while no listener is
     * registered.
     */
    public void notifyPicked() {
        if (pickListener != null) {
            pickListener.onPicked(toSelectContactItems(getPickContact()));
        }
    }

    /**
     * Output order follows the HashMap iteration of pickedItems, not the order of picking, and
     * contacts with an empty id are left out.
     */
    private ArrayList<SelectContactItem> toSelectContactItems(List<ContactItem> items) {
        ArrayList<SelectContactItem> selects = new ArrayList<SelectContactItem>();

        for (ContactItem item : items) {
            // 不需要判断类型，已经过滤了label项
            ContactInfo contact = ((ContactItem2) item).getContact();
            // 不合法数据
            if (!TextUtils.isEmpty(contact.getContactId())) {
                selects.add(new SelectContactItem(contact));
            }
        }

        return selects;
    }

    /**
     * 获得选中的联系人项（除文本项）
     */
    public List<ContactItem> getPickContact() {
        // The values are copied before being wrapped, so later picks do not change a list already
        // handed out, and callers cannot modify it.
        return Collections.unmodifiableList(new ArrayList<ContactItem>(pickedItems.values()));
    }

    /**
     * 计算列表中已勾选的数量
     */
    public int countChecked(List<ContactItem> toPickItems) {
        // Nested loop counting every checkedIds entry equal to each item's id; for example, items
        // A, B and C with checkedIds A and C give 2. Cost grows with items times checkedIds.
        int count = 0;
        for (ContactItem item : toPickItems) {
            String contactId = item.getContactId();
            for (String checkId : checkedIds) {
                if (TextUtils.equals(checkId, contactId)) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * 获取所有选中项的id
     */
    public List<String> getPickedContact() {
        // Ids come from pickedItems keys, not from checkedIds, so they match what getPickContact
        // returns.
        return Collections.unmodifiableList(new ArrayList<String>(pickedItems.keySet()));
    }

    public void setChecked(ContactItem item) {
        // Programmatic pick: item must be a ContactItem2 with a non-null contact, or this line or
        // the next throws.
        ContactItem2 item2 = (ContactItem2) item;
        String contactId = item2.getContact().getContactId();
        if (!checkedIds.contains(contactId)) {
            checkedIds.add(contactId);
        }
        // Rows matching by id and phone are checked in each list only if isSamePhone also accepts
        // them.
        PickContactView.PickFilter filter = target -> isSamePhone(item, target);
        leftView.setContactChecked(item2.getContact(), true, filter);
        rightView.setContactChecked(item2.getContact(), true, filter);

        pickedItems.put(contactId, item);

        //更新pickCounts
        int count = 1; // 被选中
        // 星标列表
        count += getCheckedState(starItems, item2, false) ? 1 : 0;
        // 左侧列表
        count += getCheckedState(leftItems, item2, false) ? 1 : 0;
        // The count starts at 1 for this pick and adds 1 for each of the star and left snapshots
        // that already shows the contact checked; for example, a contact checked only on the left
        // gives 2. Both snapshots are read after the two setContactChecked calls above.
        pickCounts.put(contactId, count);
        // In single-select on both sides a programmatic pick is reported at once; otherwise the
        // caller has to call notifyPicked.
        if (!leftView.isMultiple() && !rightView.isMultiple()) {
            // 左面和右面都是单选模式下，通知点选事件
            notifyPicked();
        }
    }

    /**
     * Treats a pair as matching (true) when either row is not a ContactItem2 or either phone
     * number is empty, so an empty number never blocks a check; otherwise the numbers must be
     * equal.
     */
    private static boolean isSamePhone(ContactItem item1, ContactItem item2) {
        if (!(item1 instanceof ContactItem2)
                || !(item2 instanceof ContactItem2)) {
            return true;
        }
        ContactInfo contact1 = ((ContactItem2) item1).getContact();
        ContactInfo contact2 = ((ContactItem2) item2).getContact();
        String phoneNumber1 = contact1.getPhoneNumber();
        String phoneNumber2 = contact2.getPhoneNumber();
        if (TextUtils.isEmpty(phoneNumber1) || TextUtils.isEmpty(phoneNumber2)) {
            return true;
        }
        return TextUtils.equals(phoneNumber2, phoneNumber1);
    }

    /**
     * 设置左右两支持是否多选
     *
     * @param left  左侧是否多选
     * @param right 右侧是否多选
     */
    public void setShowMultiple(boolean left, boolean right) {
        leftView.setShowMultiple(left);
        rightView.setShowMultiple(right);
    }

    /**
     * 左右两侧联系人列表都为多选
     */
    public boolean isBothMultiple() {
        // Unless this is true, each new tap clears all earlier picks in clearOtherPicks.
        return leftView.isMultiple() && rightView.isMultiple();
    }

    /**
     * @param left  左侧是否显示姓名标签
     * @param right 右侧是否显示姓名标签
     */
    public void setShowLabels(boolean left, boolean right) {
        leftView.setShowLabel(left);
        rightView.setShowLabel(right);
    }

    /**
     * 设定数据过滤器,用于数据过滤
     */
    public void setLeftFilters(ContactFilter filter, ContactFilter disable) {
        // The first filter goes to the presenter and limits which rows load; the disable filter
        // goes to the adapter.
        leftView.setContactItemFilters(filter, disable);
    }

    public void setRightFilters(ContactFilter filter, ContactFilter disable) {
        rightView.setContactItemFilters(filter, disable);
    }

    public void clearSearch() {
        // A null query makes each list drop its search keyword and go back to its full data.
        leftView.setSearchQuery(null);
        rightView.setSearchQuery(null);
    }

    public void setLeftVisible(boolean visible) {
        leftView.setVisibility(visible ? VISIBLE : GONE);
        updateBottomLineVisibility();
    }

    public void setRightVisible(boolean visible) {
        rightView.setVisibility(visible ? VISIBLE : GONE);
        updateBottomLineVisibility();
    }

    private void updateBottomLineVisibility() {
        boolean leftIsVisible = leftView.getVisibility() == VISIBLE;
        boolean rightIsVisible = rightView.getVisibility() == VISIBLE;
        boolean isVisible = leftIsVisible && rightIsVisible;
        // A side that is INVISIBLE counts as hidden here, the same as GONE.
        bottomLine.setVisibility(isVisible ? VISIBLE : GONE);
    }

    public void registerPickListener(PickListener pickListener) {
        this.pickListener = pickListener;
    }

    public void setCheckEffect(boolean effect) {
        leftView.setHasCheckEffect(effect);
        rightView.setHasCheckEffect(effect);
    }

    public void setLeftConfirmPickListener(PickContactView.PickConfirmListener confirmPickListener) {
        leftView.setOnConfirmPickListener(confirmPickListener);
    }

    public void setRightConfirmPickListener(PickContactView.PickConfirmListener confirmPickListener) {
        rightView.setOnConfirmPickListener(confirmPickListener);
    }

    public void setItemTypes(int... types) {
        leftView.setItemTypes(types);
        rightView.setItemTypes(types);
    }

    public void setItemTypesPerSide(int[] leftTypes, int[] rightTypes) {
        leftView.setItemTypes(leftTypes);
        rightView.setItemTypes(rightTypes);
    }

    public void setSoftInputListener(PickContactView.InputSoftListener softInputListener) {
        leftView.setOnInputSoftListener(softInputListener);
        rightView.setOnInputSoftListener(softInputListener);
    }

    public void setIncludePhoneContacts(boolean left, boolean right) {
        leftView.setIncludePhoneContactInStar(left);
        rightView.setIncludePhoneContactInStar(right);
    }

    /**
     * One instance per side; isLeft chooses which adapter onDataChanged reads and which snapshot
     * updateStarItems fills.
     */
    private class SideListener implements PickContactView.PickItemListener {

        private boolean isLeft;

        public SideListener(boolean isLeft) {
            this.isLeft = isLeft;
        }

        @Override
        public void onItemPicked(ContactItem item, View view) {
            // Earlier picks are cleared first, so in single-select the maps hold at most this item
            // afterward; the tapped item's checked flag, already toggled by PickContactView,
            // drives both updates.
            clearOtherPicks(); // 单选
            updatePickCount(item);
            updatePickState(item);
            // 继续告诉外面
            if (pickListener != null) {
                pickListener.onItemPicked(item, view);
            }
        }

        @Override
        public void onDataChanged(int size) {
            // Reads the data of the side that fired; the cast relies on getAdapter returning a
            // ContactPickAdapter.
            updateStarItems(((ContactPickAdapter)
                    (isLeft ? leftView : rightView)
                            .getAdapter())
                    .getData());
            // A reload of either side drops every pick, including picks on the other side, while
            // the rows' own checked flags are left as they are.
            pickCounts.clear();
            pickedItems.clear();
        }

        /**
         * 单选时，取消其他页面的选中项
         */
        private void clearOtherPicks() {
            // Unless both sides are multi-select, a new pick replaces all earlier ones in both
            // lists. The ids of the cleared picks are also dropped from checkedIds.
            if (!isBothMultiple()) {
                // Each earlier pick is unchecked as an object and in the rows of both lists that
                // match its id.
                for (ContactItem item : new ArrayList<ContactItem>(pickedItems.values())) {
                    item.setChecked(false);
                    rightView.uncheckItem(item);
                    leftView.uncheckItem(item);
                }
                if (pickedItems != null) {
                    checkedIds.removeAll(pickedItems.keySet());
                    pickedItems.clear();
                }
                if (pickCounts != null) {
                    pickCounts.clear();
                }
            }
        }

        private void updatePickState(ContactItem item) {
            // Label rows carry no contact, so they never change the checked state.
            if (item.getItemType() == -1) {
                return;
            }
            ContactItem2 item2 = (ContactItem2) item;
            // 联系人为空时不处理
            if (item2.getContact() == null) {
                return;
            }
            boolean checked = item.isChecked();

            if (checked) { // 添加到勾选项中
                // The id is added even if already present.
                checkedIds.add(item2.getContact().getContactId());
            } else {
                // Unchecking removes the contact from both maps whatever count updatePickCount
                // left, so one uncheck clears the contact entirely.
                removePicked(item2.getContact());
                checkedIds.remove(item2.getContact().getContactId());
            }
            // Both lists are updated so the same contact shows the same state on each side.
            rightView.setContactChecked(item2.getContact(), checked);
            leftView.setContactChecked(item2.getContact(), checked);
        }

        private void updateStarItems(List<ContactItem> items) {
            if (isLeft) {
                // Stores the adapter's list by reference rather than a copy.
                leftItems = items;
            } else {
                // An empty right reload returns early and keeps the previous starItems and
                // checkedIds.
                int size = items.size();
                if (size == 0) { // 没有数据
                    return;
                }
                starItems.clear(); // 清除
                checkedIds.clear();
                // 找到标签项
                ContactItem label = items.get(0);
                String starTitle = AppContextHolder.getContext().getString(R.string.star_contact_item);
                // The star section is found only when the first row is a label whose text equals
                // the localized star title and at least one row follows it; rows are collected
                // until the next label. Example: star label, A, B, label, C gives A and B.
                if (label.getItemType() == -1
                        && TextUtils.equals(starTitle, ((LabelItem) label).getText())
                        && size > 1) {
                    for (int i = 1; i < size; i++) {
                        ContactItem item = items.get(i);
                        if (item.getItemType() == -1) {
                            return;
                        }
                        starItems.add(item);
                    }
                }
            }
        }
    }

    /**
     * onItemPicked fires once per tap after the internal state is updated; onPicked fires only
     * from notifyPicked, with the whole selection.
     */
    public interface PickListener {

        /**
         * 选择变化后的回调
         */
        void onItemPicked(ContactItem item, View view);

        void onPicked(ArrayList<SelectContactItem> selectContactItems);
    }
}
