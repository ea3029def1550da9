package com.jalvivio.messenger.uikit.business.contact.core.item;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;
import com.jalvivio.messenger.uikit.business.contact.core.query.NameFormatter;

/**
 * A row that stands for one contact. Rows order by the pinyin of the display name, names that
 * start with a letter first.
 */
public class ContactItem2 extends ContactItem implements Comparable<ContactItem2> {
    private final ContactInfo contact;
    private int itemType;

    public ContactItem2(ContactInfo contact, int itemType) {
        this.contact = contact;
        this.itemType = itemType;
    }

    public ContactInfo getContact() {
        return contact;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public String getContactId() {
        return contact == null ? null : contact.getContactId();
    }

    /** The phone number of a phone contact. */
    public String getNumber() {
        return contact == null ? null : contact.getPhoneNumber();
    }

    @Override
    public String getDisplayName() {
        return contact == null ? null : contact.getDisplayName();
    }

    /**
     * Same contact: same id and same contact type.
     */
    public boolean isSameContact(ContactItem2 other) {
        if (other == null || contact == null || other.contact == null) {
            return false;
        }
        return TextUtils.equals(getContactId(), other.getContactId())
                && contact.getContactType() == other.contact.getContactType();
    }

    /**
     * A new row for the same contact, with its own checked state and group.
     */
    public ContactItem2 copy() {
        ContactItem2 copy = new ContactItem2(contact, itemType);
        copy.setChecked(isChecked());
        copy.setCheckable(isCheckable());
        copy.setExpansionData(getExpansionData());
        return copy;
    }

    public String getSortKey() {
        String name = contact == null ? null : contact.getDisplayName();
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return ContactMatchUtils.toPinyin(NameFormatter.format(name)).toLowerCase();
    }

    @Override
    public int compareTo(ContactItem2 other) {
        String key = getSortKey();
        String otherKey = other.getSortKey();
        boolean letter = startsWithLetter(key);
        if (letter != startsWithLetter(otherKey)) {
            return letter ? -1 : 1;
        }
        return key.compareTo(otherKey);
    }

    private static boolean startsWithLetter(String key) {
        return !key.isEmpty() && key.charAt(0) >= 'a' && key.charAt(0) <= 'z';
    }
}
