package com.jalvivio.messenger.uikit.business.contact.core.item;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Matches the rows whose contact id is in the given list: they show checked, and (unless
 * selectable) can't be unchecked.
 */
public class CheckedItemFilter implements ContactFilter {
    private final List<String> accounts;
    private final boolean selectable;

    public CheckedItemFilter(Collection<String> accounts) {
        this(accounts, true);
    }

    public CheckedItemFilter(Collection<String> accounts, boolean selectable) {
        this.accounts = accounts == null ? new ArrayList<>() : new ArrayList<>(accounts);
        this.selectable = selectable;
    }

    public boolean isSelectable() {
        return selectable;
    }

    public List<String> getAccounts() {
        return accounts;
    }

    @Override
    public boolean filter(ContactItem item) {
        return item != null && item.getContactId() != null && accounts.contains(item.getContactId());
    }
}
