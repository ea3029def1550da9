/*
 * Operations on the queued message-id table: insert, delete by id, clear, and list every row.
 */
package com.jalvivio.messenger.uikit.business.download.db;

import java.util.List;

public interface AutoDownloadDao {
    void insert(AutoDownloadEntity... entities);

    int delete(AutoDownloadEntity... entities);

    void clear();

    List<AutoDownloadEntity> getAllMessage();
}
