/*
 * Singleton test for phone contacts whose type code depends on the class: a SelectContactItem
 * counts when its type is 5, any other item when its type is 10. A null argument makes Intrinsics
 * throw before either check.
 */
package com.netease.nim.uikit.business.contact.core.item;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import com.netease.nim.uikit.business.contact.pick.model.SelectContactItem;

import org.jetbrains.annotations.NotNull;

@Metadata
public final class ContactTypeHelper {
    
    public static final ContactTypeHelper INSTANCE = new ContactTypeHelper();
    
    private ContactTypeHelper() {
    }
    
    public final boolean isPhoneContact(@NotNull AbsContactItem contactItem) {
        Intrinsics.checkParameterIsNotNull(contactItem, "contactItem");
        return contactItem instanceof SelectContactItem ? ((SelectContactItem)contactItem).getItemType() == 5 : contactItem.getItemType() == 10;
    }
}
