/*
 * Tells whether a contact item is a phone contact by its item type.
 */
package com.jalvivio.messenger.uikit.business.contact.core.item

import com.jalvivio.messenger.uikit.business.contact.pick.model.SelectContactItem

object ContactTypeHelper {

    fun isPhoneContact(contactItem: ContactItem): Boolean {
        // Select items use their own type code.
        return when (contactItem) {
            is SelectContactItem -> contactItem.itemType == 5
            else -> contactItem.itemType == 10
        }
    }
}
