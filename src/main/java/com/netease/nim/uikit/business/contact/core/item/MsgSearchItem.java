/*
 * List item pairing a search contact with a message index record, with fixed type 3 and no group.
 * Every pair compares as equal, so sorting by compareTo imposes no order.
 */
package com.netease.nim.uikit.business.contact.core.item;

import android.support.annotation.NonNull;

import com.netease.nim.uikit.business.contact.core.model.ISearch;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

public class MsgSearchItem extends AbsContactItem implements Comparable<MsgSearchItem>{

    private final ISearch searchContact;
    private final MsgIndexRecord record;

    public MsgSearchItem(ISearch searchContact, MsgIndexRecord record) {
        this.searchContact = searchContact;
        this.record = record;
    }

    @Override
    public String belongsGroup() {
        return null;
    }

    @Override
    public int compareTo(@NonNull MsgSearchItem another) {
        return 0;
    }

    /**
     * Needs a non-null search contact, which the constructor does not check.
     */
    @Override
    public String getContactId() {
        return searchContact.getContactId();
    }

    @Override
    public int getItemType() {
        return 3;
    }

    public MsgIndexRecord getRecord() {
        return record;
    }

    public ISearch getSearchContact() {
        return searchContact;
    }
}
