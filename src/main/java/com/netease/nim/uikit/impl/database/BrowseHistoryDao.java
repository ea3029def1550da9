/*
 * Declares browse-history storage: look up records by item id, insert one record and get its row
 * id back, and delete one record.
 */
package com.netease.nim.uikit.impl.database;

import java.util.List;

public interface BrowseHistoryDao {

    List<BrowseHistoryEntity> getRecordById(long itemId);

    long addRecord(BrowseHistoryEntity browseHistoryEntity);

    void deleteRecord(BrowseHistoryEntity browseHistoryEntity);

}
