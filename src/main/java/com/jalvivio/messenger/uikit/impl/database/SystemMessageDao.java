package com.jalvivio.messenger.uikit.impl.database;

import java.util.List;

/**
 * Operations on FavoriteHistoryEntity rows, addressed either by a single entity or by account.
 */
public interface SystemMessageDao {

    List<FavoriteHistoryEntity> getAll();

    List<FavoriteHistoryEntity> queryByAccount(String account);

    public void insert(FavoriteHistoryEntity favoriteHistoryEntity);

    public int update(FavoriteHistoryEntity favoriteHistoryEntity);

    void delete(FavoriteHistoryEntity favoriteHistoryEntity);

    void deleteByAccount(String account);
}
