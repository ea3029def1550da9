package com.jalvivio.messenger.uikit.business.contact.core.item;

/**
 * Picks rows out of a list: filter returns true for a row to leave out (or, as a checked filter,
 * for a row to show checked).
 */
public interface ContactFilter {
    boolean filter(ContactItem item);
}
