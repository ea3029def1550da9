/*
 * Keeps contact items in one flat list ordered by add time instead of letter groups.
 * sortContactByAddTime calls the data provider's provide with null, sorts the result largest add
 * time first and appends it, so setDataProvider must come first. build does nothing, isEmpty
 * always returns false, and getItems and getIndexes return null, so callers read items through
 * getCount and getItem.
 */
package com.netease.nim.uikit.business.contact.core.model;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.query.IContactDataProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class ContactTimeList extends AbsContactDataList {

    private List contactItemsSortByTime = new ArrayList();

    private IContactDataProvider dataProvider;

    public ContactTimeList(ContactGroupStrategy strategy) {
        super(strategy);
    }

    @Override
    public void add(AbsContactItem item) {
        contactItemsSortByTime.add(item);
    }

    @Override
    public void build() {

    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public int getCount() {
        return contactItemsSortByTime.size();
    }

    @Override
    public AbsContactItem getItem(int index) {
        return (AbsContactItem) contactItemsSortByTime.get(index);
    }

    @Override
    public List<AbsContactItem> getItems() {
        return null;
    }

    @Override
    public Map<String, Integer> getIndexes() {
        return null;
    }

    public IContactDataProvider getDataProvider() {
        return dataProvider;
    }

    public void setDataProvider(IContactDataProvider dataProvider) {
        this.dataProvider = dataProvider;
    }

    /**
     * Each provided item must be a ContactItem for the comparator's casts; a second call appends
     * the items again.
     */
    public final void sortContactByAddTime() {
        List<AbsContactItem> contactItems = dataProvider.provide(null);
        Collections.sort(contactItems, new ContactAddTimeComparator());
        contactItemsSortByTime.addAll(contactItems);
    }
}
