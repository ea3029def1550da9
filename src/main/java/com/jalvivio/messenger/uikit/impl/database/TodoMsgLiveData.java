package com.jalvivio.messenger.uikit.impl.database;

import android.arch.lifecycle.ComputableLiveData;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

class TodoMsgLiveData extends ComputableLiveData<List<TodoMessage>> {

  final RoomSQLiteQuery statement;

  final TodoMsgDaoImpl daoImpl;

  /**
   * Kept in a field because the tracker holds observers only weakly; without this strong reference
   * the observer could be collected and updates would stop.
   */
  private InvalidationTracker.Observer invalidationObserver;

  TodoMsgLiveData(TodoMsgDaoImpl daoImpl, RoomSQLiteQuery statement) {
    this.daoImpl = daoImpl;
    this.statement = statement;
  }

  @Override
  protected List<com.jalvivio.messenger.uikit.impl.database.TodoMessage> compute() {
    return loadEntries();
  }

  protected List<TodoMessage> loadEntries() {
    // The null check registers the observer only on the first compute, not again on each reload.
    if (invalidationObserver == null) {
      invalidationObserver = new com.jalvivio.messenger.uikit.impl.database.TodoMsgInvalidationObserver(this, "nim_todo_msg");
      daoImpl.database.getInvalidationTracker().addWeakObserver(invalidationObserver);
    }
    // The statement already carries the delete_status argument bound by loadByDeleteStatus.
    final Cursor _cursor = daoImpl.database.query(statement);
    try {
      // Columns are looked up by name once per load; getColumnIndexOrThrow throws if any is
      // missing, which fails the whole load.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfPostoneId = _cursor.getColumnIndexOrThrow("postone_id");
      final int _cursorIndexOfVersion = _cursor.getColumnIndexOrThrow("version");
      final int _cursorIndexOfSessionId = _cursor.getColumnIndexOrThrow("session_id");
      final int _cursorIndexOfSessionType = _cursor.getColumnIndexOrThrow("session_type");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("message_id");
      final int _cursorIndexOfPostponeTime = _cursor.getColumnIndexOrThrow("postpone_time");
      final int _cursorIndexOfDeleteStatus = _cursor.getColumnIndexOrThrow("delete_status");
      final int _cursorIndexOfCreatedAt = _cursor.getColumnIndexOrThrow("created_at");
      final int _cursorIndexOfUpdatedAt = _cursor.getColumnIndexOrThrow("updated_at");
      final int _cursorIndexOfSendAt = _cursor.getColumnIndexOrThrow("send_at");
      final int _cursorIndexOfIsWithdrew = _cursor.getColumnIndexOrThrow("isWithdrew");
      final int _cursorIndexOfMessageBinary = _cursor.getColumnIndexOrThrow("message_binary");
      final int _cursorIndexOfData1 = _cursor.getColumnIndexOrThrow("data1");
      final int _cursorIndexOfFromAccount = _cursor.getColumnIndexOrThrow("fromAccount");
      final int _cursorIndexOfIsNew = _cursor.getColumnIndexOrThrow("isNew");
      // Sized to the row count so the list does not grow while rows are added.
      final List<TodoMessage> _result = new ArrayList<TodoMessage>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final TodoMessage _item;
        _item = new TodoMessage();
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        _item.setId(_tmpId);
        final long _tmpPostone_id;
        _tmpPostone_id = _cursor.getLong(_cursorIndexOfPostoneId);
        _item.setPostone_id(_tmpPostone_id);
        final long _tmpVersion;
        _tmpVersion = _cursor.getLong(_cursorIndexOfVersion);
        _item.setVersion(_tmpVersion);
        final String _tmpSession_id;
        _tmpSession_id = _cursor.getString(_cursorIndexOfSessionId);
        _item.setSession_id(_tmpSession_id);
        final int _tmpSession_type;
        _tmpSession_type = _cursor.getInt(_cursorIndexOfSessionType);
        _item.setSession_type(_tmpSession_type);
        final String _tmpMessage_id;
        _tmpMessage_id = _cursor.getString(_cursorIndexOfMessageId);
        _item.setMessage_id(_tmpMessage_id);
        final long _tmpPostpone_time;
        _tmpPostpone_time = _cursor.getLong(_cursorIndexOfPostponeTime);
        _item.setPostpone_time(_tmpPostpone_time);
        final int _tmpDelete_status;
        _tmpDelete_status = _cursor.getInt(_cursorIndexOfDeleteStatus);
        _item.setDelete_status(_tmpDelete_status);
        final long _tmpCreated_at;
        _tmpCreated_at = _cursor.getLong(_cursorIndexOfCreatedAt);
        _item.setCreated_at(_tmpCreated_at);
        final long _tmpUpdated_at;
        _tmpUpdated_at = _cursor.getLong(_cursorIndexOfUpdatedAt);
        _item.setUpdated_at(_tmpUpdated_at);
        final long _tmpSend_at;
        _tmpSend_at = _cursor.getLong(_cursorIndexOfSendAt);
        _item.setSend_at(_tmpSend_at);
        final boolean _tmpIsWithdrew;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsWithdrew);
        // Any nonzero stored value maps to true, matching the 1 or 0 the DAO adapters write.
        _tmpIsWithdrew = _tmp != 0;
        _item.setWithdrew(_tmpIsWithdrew);
        final byte[] _tmpMessage_binary;
        // A NULL blob or text column comes back as null, mirroring the bindNull calls on write.
        _tmpMessage_binary = _cursor.getBlob(_cursorIndexOfMessageBinary);
        _item.setMessage_binary(_tmpMessage_binary);
        final String _tmpData1;
        _tmpData1 = _cursor.getString(_cursorIndexOfData1);
        _item.setData1(_tmpData1);
        final String _tmpFromAccount;
        _tmpFromAccount = _cursor.getString(_cursorIndexOfFromAccount);
        _item.setFromAccount(_tmpFromAccount);
        final int _tmpIsNew;
        _tmpIsNew = _cursor.getInt(_cursorIndexOfIsNew);
        _item.setIsNew(_tmpIsNew);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing in finally frees the cursor even when a lookup or setter throws.
      _cursor.close();
    }
  }

  /**
   * Returns the shared query to Room's pool only when this object is garbage collected, because
   * each recompute reuses it until then.
   */
  @Override protected void finalize() {
    statement.release();
  }
}
