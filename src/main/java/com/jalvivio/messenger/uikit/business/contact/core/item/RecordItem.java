/*
 * A message-search row of type 3 that holds the session's contact and the matching MsgIndexRecord;
 * the record and showTime are only stored and handed back.
 */
package com.jalvivio.messenger.uikit.business.contact.core.item;

import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

/**
 * A chat-record row (type 3): the session's contact and the matching message record.
 */
public class RecordItem extends SearchContactItem {
    public static final int TYPE = 3;

    private final MsgIndexRecord record;
    private final boolean showTime;

    public RecordItem(SearchContact session, MsgIndexRecord record, boolean showTime) {
        super(session, TYPE);
        this.record = record;
        this.showTime = showTime;
    }

    public RecordItem(ContactInfo contact, MsgIndexRecord record, boolean showTime) {
        // A bare ContactInfo is wrapped in a SearchContact with a null keyword, so both
        // constructors end in the same super call with TYPE.
        this(new SearchContact(contact, null), record, showTime);
    }

    public MsgIndexRecord getRecord() {
        return record;
    }

    public boolean isShowTime() {
        return showTime;
    }
}
