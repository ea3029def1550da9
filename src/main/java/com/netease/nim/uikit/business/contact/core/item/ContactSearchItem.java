/*
 * Wraps an ISearch result as a list item with a changeable type code, groups it by the leading of
 * its display name, and orders items by leading character, then type weight, then whole name
 * ignoring case.
 */
package com.netease.nim.uikit.business.contact.core.item;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.netease.nim.uikit.business.contact.core.model.ISearch;
import com.netease.nim.uikit.business.contact.core.query.TextComparator;

public class ContactSearchItem extends AbsContactItem implements
        Comparable<ContactSearchItem> {

	private int dataItemType;
	private final ISearch searchContact;

	public ContactSearchItem(ISearch searchContact, int dataItem) {
		this.searchContact = searchContact;
		this.dataItemType = dataItem;
	}

	private String getCompare() {
		ISearch search = getSearchContact();
		return search != null ? search.getDisplayName() : null;
	}
	
	// phone contacts sort after other items with the same leading char
	private int getWeightByItemType() {
		return getItemType() == 5 ? 1 : 0;
	}

	/**
	 * Returns ? when there is no search contact and # when TextComparator finds no leading for the
	 * name.
	 */
	@Override
	public String belongsGroup() {
		String leadingUp = null;
		if (getSearchContact() == null) {
			leadingUp = "?";
		} else {
			leadingUp = TextComparator.getLeadingUp(getCompare());
			if (TextUtils.isEmpty(leadingUp)) {
				leadingUp = "#";
			}
		}
		return leadingUp;
	}

	/**
	 * Weight only breaks ties of leading character: two names both starting with Z, one of type 5
	 * and one of type 1, compare as 1 - 0 = 1, so the type 5 item goes after.
	 */
	@Override
	public int compareTo(@NonNull ContactSearchItem another) {
		String left = getCompare();
		String right = another.getCompare();
		int compare = TextComparator.compareIgnoreCase(TextComparator.getLeadingChar(left),
				TextComparator.getLeadingChar(right));
		if (compare == 0) {
			compare = getWeightByItemType() - another.getWeightByItemType();
			if (compare == 0) {
				compare = TextComparator.compareIgnoreCase(left, right);
			}
		}
		return compare;
	}

	@Override
	public String getContactId() {
		return searchContact.getContactId();
	}

	@Override
	public int getItemType() {
		return dataItemType;
	}

	public ISearch getSearchContact() {
		return searchContact;
	}

    public void setItemType(int item) {
        this.dataItemType = item;
    }
}
