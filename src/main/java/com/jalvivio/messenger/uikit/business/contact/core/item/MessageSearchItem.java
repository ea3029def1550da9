package com.jalvivio.messenger.uikit.business.contact.core.item;

import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

/**
 * A message search result row (type 3): the session it is in and the matching record.
 */
public class MessageSearchItem extends RecordItem {
    public MessageSearchItem(SearchContact session, MsgIndexRecord record) {
        super(session, record, true);
    }
}
