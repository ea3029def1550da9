package com.jalvivio.messenger.uikit.business.contact.core.item;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.api.AppContextHolder;

/**
 * Leaves out the user's own row, so a picker offers everyone but oneself.
 */
public class ContactItemFilter implements ContactFilter {
    @Override
    public boolean filter(ContactItem item) {
        return item != null && TextUtils.equals(item.getContactId(), AppContextHolder.getAccount());
    }
}
