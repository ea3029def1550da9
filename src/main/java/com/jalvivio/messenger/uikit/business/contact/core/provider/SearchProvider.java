package com.jalvivio.messenger.uikit.business.contact.core.provider;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.RecordItem;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.business.contact.item.ContactFactory;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;

import java.util.ArrayList;
import java.util.List;

/**
 * The records of one chat that hold a keyword, one row per message (type 3). The keyword's tags
 * name the chat and the page's anchor: session type, session id and the last record already shown
 * (a record with no message for the first page).
 */
public final class SearchProvider {
    private static final int PAGE_SIZE = 50;

    private SearchProvider() {
    }

    public static List<ContactItem> search(SearchKeyword keyword) {
        List<ContactItem> items = new ArrayList<>();
        for (MsgIndexRecord record : NIMClient.getService(MsgService.class).searchSessionNextPageBlock(keyword.keyword,
                (SessionTypeEnum) keyword.tags[0], (String) keyword.tags[1], (MsgIndexRecord) keyword.tags[2], PAGE_SIZE)) {
            items.add(new RecordItem(ContactFactory.fromMsgIndex(record), record, true));
        }
        return items;
    }
}
