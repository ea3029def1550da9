/*
 * Decides whether one contact's gathered cache summary stays in the query result.
 */
package com.jalvivio.messenger.uikit.business.contactcache;

public interface ContactCacheFilter {
    boolean accept(ContactCacheQuery.ContactCacheInfo cacheInfo);
}
