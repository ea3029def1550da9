/*
 * Sorts search results into a contacts-and-teams group and a chat-history group. belongs picks the
 * group from the item type code, and compareItem orders items of different types before falling
 * back to ContactGroupStrategy.
 */
package com.netease.nim.uikit.business.search;

import com.netease.nim.uikit.business.contact.core.item.AbsContactItem;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;

/**
 * 搜索结果分组策略：联系人与群聊、聊天记录。
 */
public class SearchGroupStrategy extends ContactGroupStrategy {

    public static final String GROUP_CONTACT = "CONTACT";
    public static final String GROUP_MSG = "MSG";

    public SearchGroupStrategy() {
        add("?", 0, "");
        add(GROUP_CONTACT, 1, "联系人与群聊");
        add(GROUP_MSG, 2, "聊天记录");
    }

    @Override
    public String belongs(AbsContactItem item) {
        // Types other than 3, 4, 5, 10 and 11 get a null group name.
        String groupName = null;
        switch (item.getItemType()) {
            case 3:
                groupName = GROUP_MSG;
                break;
            case 4:
            case 11:
            case 5:
            case 10:
                groupName = GROUP_CONTACT;
                break;
        }
        return groupName;

    }

    @Override
    public int compareItem(AbsContactItem o1, AbsContactItem o2) {
        int result = 0;
        if (o1 instanceof Comparable && o2 instanceof Comparable) {
            int bigType = o1.getItemType();
            int otherType = o2.getItemType();
            // For different types the three rules give the order 11, 10, 4, 5. For example, o1=10
            // and o2=5 match the first rule and return 5-10 = -5, so 10 sorts first. Equal types,
            // or pairs no rule catches such as 3 and 4, fall through to super.
            if((bigType!=otherType)) {
                if(otherType == 5 || bigType == 11){
                    result = bigType < otherType ? bigType - otherType : otherType - bigType;
                    return result;
                }else if (bigType == 5 || otherType == 11 || otherType == 10){
                    result = bigType < otherType ? otherType - bigType : bigType - otherType;
                    return result;
                }else if (bigType == 10){
                    result = bigType < otherType ? bigType - otherType : otherType - bigType;
                    return result;
                }
            }
            result = super.compareItem(o1, o2);
        }

        return result;
    }
}
