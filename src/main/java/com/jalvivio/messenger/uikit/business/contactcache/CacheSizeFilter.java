/*
 * Keeps only contacts whose cached files total strictly more than the threshold set at
 * construction; equal totals fail.
 */
package com.jalvivio.messenger.uikit.business.contactcache;

public class CacheSizeFilter implements ContactCacheFilter {
    private long minSize;

    public CacheSizeFilter(long minSize) {
        this.minSize = minSize;
    }

    @Override
    public boolean accept(ContactCacheQuery.ContactCacheInfo cacheInfo) {
        return cacheInfo.totalSize > minSize;
    }
}
