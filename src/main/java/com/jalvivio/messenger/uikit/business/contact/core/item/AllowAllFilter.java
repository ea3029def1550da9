/*
 * filter answers false for every item, null included, so no row is ever dropped.
 */
package com.jalvivio.messenger.uikit.business.contact.core.item;

/**
 * Leaves every row in.
 */
public class AllowAllFilter implements ContactFilter {
    @Override
    public boolean filter(ContactItem item) {
        return false;
    }
}
