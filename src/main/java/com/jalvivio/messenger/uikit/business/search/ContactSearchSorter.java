/*
 * Groups contact-search results into a contacts section and a chat-history section, and orders
 * rows of different types by fixed rules before leaving the rest to ContactLoadHandler.
 */
package com.jalvivio.messenger.uikit.business.search;

import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;

public class ContactSearchSorter extends ContactLoadHandler {

    public ContactSearchSorter() {
        // Each key matches a string that categoryOf returns; the two titles read "contacts and
        // group chats" and "chat history".
        addCategory("?", 0, "");
        addCategory("CONTACT", 1, "联系人与群聊");
        addCategory("MSG", 2, "聊天记录");
    }

    @Override
    public String categoryOf(ContactItem item) {
        // Friends, groups, phone contacts and recommended contacts share CONTACT, messages get
        // MSG, and any type not listed returns null.
        switch (item.getItemType()) {
            case BaseItemAdapter.TYPE_FRIEND:  //4-好友
            case BaseItemAdapter.TYPE_TEAM:  //5-群聊
                return "CONTACT";
            case BaseItemAdapter.TYPE_MESSAGE:  //3-消息
                return "MSG";
            case BaseItemAdapter.TYPE_SYSTEM_ACCOUNT:
                return "&";
            case BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT: //11-推荐好友
            case BaseItemAdapter.TYPE_PHONE_CONTACT: //10-手机通讯录联系人
                return "CONTACT";
            default:
                return null;
        }
    }

    @Override
    public int compareItems(ContactItem left, ContactItem right) {
        // Rows that are not Comparable compare as equal.
        if (!(left instanceof Comparable) || !(right instanceof Comparable)) {
            return 0;
        }
        // 类型不同时按固定规则排序，否则交给父类比较
        int leftType = left.getItemType();
        int rightType = right.getItemType();
        // Across types, 11 always comes first, then 10, then other types as the base class
        // decides, with 5 last; only the sign matters. E.g. left 5, right 11 gives 11 - 5 = 6,
        // placing 11 first.
        if (leftType != rightType) {
            if (rightType == 5
                    || leftType == 11
                    ) {
                return (leftType < rightType) ? (leftType - rightType) : (rightType - leftType);
            } else if (leftType == 5
                    || rightType == 11
                    || rightType == 10
                    ) {
                return (leftType < rightType) ? (rightType - leftType) : (leftType - rightType);
            } else if (leftType == 10) {
                return (leftType < rightType) ? (leftType - rightType) : (rightType - leftType);
            }
        }
        return super.compareItems(left, right);
    }
}
