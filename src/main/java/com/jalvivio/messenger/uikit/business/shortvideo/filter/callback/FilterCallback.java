/*
 * Receives the filter string picked in FilterAdapter.
 */
package com.jalvivio.messenger.uikit.business.shortvideo.filter.callback;

public interface FilterCallback {
    boolean onFilterSelected(String filter);
}
