package com.jalvivio.messenger.uikit.impl.database;

import android.arch.persistence.room.InvalidationTracker;
import android.support.annotation.NonNull;

import java.util.Set;

/**
 * Any change to the watched tables, whatever set is reported, triggers a full reload of the list.
 */
class TodoMsgInvalidationObserver extends InvalidationTracker.Observer {

  final TodoMsgLiveData liveData;

  TodoMsgInvalidationObserver(TodoMsgLiveData liveData, String tableName, String... more) {
    super(tableName, more);
    this.liveData = liveData;
  }

  @Override public void onInvalidated(@NonNull Set<String> tables) {
    liveData.invalidate();
  }
}
