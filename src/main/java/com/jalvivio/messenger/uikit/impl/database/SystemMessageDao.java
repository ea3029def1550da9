package com.jalvivio.messenger.uikit.impl.database;

import java.util.List;

/**
 * Operations on FavoriteHistoryEntity rows, addressed either by a single entity or by url.
 */
public interface SystemMessageDao {

    List<FavoriteHistoryEntity> getAll();

    List<FavoriteHistoryEntity> findByUrl(String url);

    public void insert(FavoriteHistoryEntity favoriteHistoryEntity);

    public void update(FavoriteHistoryEntity favoriteHistoryEntity);

    int delete(FavoriteHistoryEntity favoriteHistoryEntity);

    void removeByUrl(String url);
}
