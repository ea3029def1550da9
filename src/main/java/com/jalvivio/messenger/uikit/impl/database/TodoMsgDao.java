package com.jalvivio.messenger.uikit.impl.database;

import android.arch.lifecycle.LiveData;

import java.util.List;

public interface TodoMsgDao {

    void insertAll(List<TodoMessage> entries);

    void updateAll(List<TodoMessage> entries);

    void deleteAll();

    /**
     * Both updates match on postponeId, so every row sharing it changes.
     */
    void updateWithdrew(long postponeId, int withdrew);

    void updateDeleteStatus(long postponeId, long updateTime, int isDeleted);

    void deleteByPostponeId(long postponeId);

    LiveData<List<TodoMessage>> loadByDeleteStatus(int notDelete);

}
