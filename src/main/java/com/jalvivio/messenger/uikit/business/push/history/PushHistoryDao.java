/*
 * Declares storage for push history rows, covering inserts and reads of all or only the newest.
 */
package com.jalvivio.messenger.uikit.business.push.history;

import com.jalvivio.messenger.uikit.business.push.PushHistoryEntity;

import java.util.List;

public interface PushHistoryDao {

    void insert(PushHistoryEntity entity);

    List<PushHistoryEntity> getAll();

    PushHistoryEntity getLastMessage();
}
