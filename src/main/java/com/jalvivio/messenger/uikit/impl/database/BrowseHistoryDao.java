/*
 * Declares saving a browsing record and listing every stored one.
 */
package com.jalvivio.messenger.uikit.impl.database;

import java.util.List;

public interface BrowseHistoryDao {
    long insert(BrowseHistory history);

    List<BrowseHistory> getAll();
}
