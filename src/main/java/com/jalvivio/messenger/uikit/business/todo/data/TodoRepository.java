package com.jalvivio.messenger.uikit.business.todo.data;

import android.arch.lifecycle.LiveData;
import android.util.Log;

import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.impl.database.FlashAppDatabaseHelper;
import com.jalvivio.messenger.uikit.impl.database.TodoMessage;
import com.jalvivio.messenger.uikit.impl.database.TodoMsgDao;

import java.util.ArrayList;
import java.util.List;

public class TodoRepository {

    private TodoMsgDao dao;

    private final LiveData<List<TodoMessage>> todoMessages;

    /**
     * The holder class creates the instance on the first getInstance call, so the DAO is bound to
     * the account current at that moment and never replaced. The LiveData is created once from
     * loadByDeleteStatus(2) and shared by all callers.
     */
    private TodoRepository() {
        dao = FlashAppDatabaseHelper.getDatabase(AppContextHolder.getAccount()).todoMsgDao();
        todoMessages = dao.loadByDeleteStatus(2);
    }

    private static class SingletonHolder {
        private static final TodoRepository instance = new TodoRepository();
    }

    public static TodoRepository getInstance() {
        return SingletonHolder.instance;
    }

    public LiveData<List<TodoMessage>> getAllTodoMessage() {
        return todoMessages;
    }


    public void insert(List<com.jalvivio.messenger.uikit.business.todo.message.TodoMessage> items, Runnable update) {
        Log.i("TodoRepository", "insert  " + items);
        // isInsert is true, so no row ids are set on the entities.
        ArrayList<TodoMessage> entities = TodoModelConverter.toEntities(items, true);
        dao.insertAll(entities);
        if (null != update) {
            update.run();
        }
    }

    public void update(List<com.jalvivio.messenger.uikit.business.todo.message.TodoMessage> todoMessages, Runnable update) {
        // An empty list skips the DAO call but the callback still runs; a model without a row id
        // makes toEntities throw before anything is written.
        if (todoMessages.size() > 0) {
            ArrayList<TodoMessage> entities = TodoModelConverter.toEntities(todoMessages, false);
            Log.i("TodoRepository", "update in db "+todoMessages);
            dao.updateAll(entities);
        }
        if (null != update) {
            update.run();
        }
    }

    public void clearAll() {
        Log.i("TodoRepository", "deleteAll ");
        dao.deleteAll();
    }

    // 撤回消息，设置为待删除
    public void markDeleted(long postponeId) {
        dao.updateWithdrew(postponeId, 1);
    }

    public void updateDeleteStatus(com.jalvivio.messenger.uikit.business.todo.message.TodoMessage model, Runnable update) {
        // Rows are matched by the model's postpone id, not its entityId, and receive its
        // updated_at and delete status.
        dao.updateDeleteStatus(model.getId(), model.getUpdated_at(), model.getDelete_status());
        if (null != update) {
            update.run();
        }
    }

    public void deleteById(long idToDelete, Runnable update) {
        dao.deleteByPostponeId(idToDelete);
        if (null != update) {
            update.run();
        }
    }


}
