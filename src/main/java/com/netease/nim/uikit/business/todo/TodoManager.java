package com.netease.nim.uikit.business.todo;

import android.content.Context;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeProto;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.todo.model.TodoModel;
import com.netease.nim.uikit.common.util.file.FileUtil;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

import smartisan.cloud.im.ImCallback;
import smartisan.cloud.im.ImContext;
import smartisan.cloud.im.ImPreferences;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

public class TodoManager {

    /**
     * The hundreds digit names the operation (1 list fetch, 2 add, 3 toggle, 4 delete). The last
     * digit is 0 for success and 1 for failure.
     */
    public static final short RES_SUCCESS = 100;

    public static final short RES_FAILED = 101;

    public static final short RES_ADD_SUCCESS = 200;

    public static final short RES_ADD_FAILED = 201;

    public static final short RES_PROCESS_SUCCESS = 300;

    public static final short RES_PROCESS_FAILED = 301;

    public static final short RES_DELETE_SUCCESS = 400;

    public static final short RES_DELETE_FAILED = 401;

    private static final String TAG = "TodoManager";

    /**
     * Read at each use, from the account logged in at that time.
     */
    private static String getFileName() {
        return NimUIKit.getAccount() + ".obj";
    }

    /**
     * This is created lazily by getInstance with double-checked locking on lock.
     */
    private static TodoManager instance;

    private static Object lock = new Object();

    /**
     * This is always the application context taken in getInstance, never the caller's own context.
     */
    private Context context;

    /**
     * The list can become null after a fetch (see getPostponeList), so readers go through getSize,
     * checkNull or explicit null checks.
     */
    private ArrayList<TodoModel> postponeProtoList;

    public interface RequestCallback {
        void onResult(int code, Object data, Throwable throwable);
    }

    /**
     * File saves and loads are handed to this pool as Runnables.
     */
    private TodoTaskPool executeTaskPool;

    /**
     * Only the context from the first call is used. Later calls ignore the argument.
     */
    public static TodoManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new TodoManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private TodoManager(Context context) {
        this.context = context;
        postponeProtoList = new ArrayList<>();
        executeTaskPool = new TodoTaskPool();
    }

    /**
     * A message that is already in the local list reports success with no server call. Otherwise
     * id -1 with status 0 creates a new entry. An empty response reports failure to the
     * callback.
     */
    public void addPostpone(final IMMessage message, final RequestCallback callback) {
        TodoModel model = getModel(message);
        if (model != null) {
            if (callback != null) {
                callback.onResult(TodoManager.RES_ADD_SUCCESS, null, null);
            }
        } else {
            // delete status 0: normal
            TodoPostponeManager.getInstance().updatePostpone(message, -1L, 0, new ImCallback<BatchUpdateResponse>() {
                @Override
                public void onSuccess(BatchUpdateResponse res) {
                    if (res == null || res.getItemsCount() <= 0) {
                        if (callback != null) {
                            callback.onResult(TodoManager.RES_ADD_FAILED, null, null);
                        }
                        return;
                    }
                    // The first item's id from the response becomes the local entry's id, so later
                    // toggles and deletes by message can address it on the server.
                    TodoModel todoModel = TodoModel.createTodoModelFromMessage(message, res.getItems(0).getId(), false);
                    TodoManager.this.addPostpone(todoModel);
                    if (callback != null) {
                        callback.onResult(TodoManager.RES_ADD_SUCCESS, null, null);
                    }

                }

                @Override
                public void onFailed(String error) {
                    // An error text containing "22" triggers a full list refetch with no callback
                    // before failure is reported. The update and delete paths do the same.
                    if (error != null && error.contains("22")) {
                        getPostponeList(null);
                    }
                    if (callback != null) {
                        callback.onResult(TodoManager.RES_ADD_FAILED, null, null);
                    }
                }
            });
        }
    }

    /**
     * The message must already have a local entry. Its status toggles between 0 and 1 on the
     * server. Any other status fails at once without a request.
     */
    public void updatePostpone(final IMMessage message,
                               final RequestCallback callback) {
        TodoModel model = getModel(message);
        if (model == null) {
            callback.onResult(TodoManager.RES_PROCESS_FAILED, null, null);
        } else {
            long id = model.getId();
            int deleteStatus;
            // toggle between normal (0) and completed (1)
            switch (model.getDelete_status()) {
                case 0:
                    deleteStatus = 1;
                    break;
                case 1:
                    deleteStatus = 0;
                    break;
                default:
                    callback.onResult(TodoManager.RES_PROCESS_FAILED, null, null);
                    return;
            }
            TodoPostponeManager.getInstance().updatePostpone(message, id, deleteStatus, new ImCallback<BatchUpdateResponse>() {
                @Override
                public void onSuccess(BatchUpdateResponse response) {
                    if (response != null && response.getItemsCount() > 0) {
                        // The local status is changed only after the server confirms, and only
                        // when the response carries items.
                        TodoManager.this.updateLocalData(response);
                    }
                    if (callback != null) {
                        callback.onResult(TodoManager.RES_PROCESS_SUCCESS, null, null);
                    }
                }

                @Override
                public void onFailed(String error) {
                    if (error != null && error.contains("22")) {
                        getPostponeList(null);
                    }
                    if (callback != null) {
                        callback.onResult(TodoManager.RES_PROCESS_FAILED, null, null);
                    }
                }
            });

        }
    }

    /**
     * The new status is not read from the response. A local 1 becomes 0, and any other value
     * becomes 1. Only the updated time comes from the first response item.
     */
    private void updateLocalData(BatchUpdateResponse response) {

        TodoModel model = getModel(response.getItems(0).getId());
        if (model != null) {
            int delete_status;
            if (model.getDelete_status() == 1) {
                delete_status = 0;
            } else {
                delete_status = 1;
            }
            model.setDelete_status(delete_status);

            model.setUpdated_at(response.getItems(0).getUpdatedAt());
            saveTodoListFile();

        }
    }

    public void deletePostpone(IMMessage message, final RequestCallback callback) {
        TodoModel model = getModel(message);
        if (model == null) {
            if (callback != null) {
                callback.onResult(TodoManager.RES_DELETE_FAILED, null, null);
            }
            return;
        }
        long id = model.getId();
        // delete status 2: permanently deleted
        TodoPostponeManager.getInstance().updatePostpone(message, id, 2, new ImCallback<BatchUpdateResponse>() {
            @Override
            public void onFailed(String error) {
                if (error != null && error.contains("22")) {
                    getPostponeList(null);
                }
                if (callback != null) {
                    callback.onResult(TodoManager.RES_DELETE_FAILED, null, null);
                }
            }

            @Override
            public void onSuccess(BatchUpdateResponse response) {
                if (response != null && response.getItemsCount() > 0) {
                    long id = response.getItems(0).getId();
                    deleteLocalData(id);
                }
                if (callback != null) {
                    callback.onResult(TodoManager.RES_DELETE_SUCCESS, null, null);
                }
            }
        });
    }

    /**
     * Removes only the first entry with this id, then saves the file.
     */
    private void deleteLocalData(long id) {
        checkNull();
        int size = getSize();
        int pos = -1;
        for (int i = 0; i < size; i++) {
            TodoModel model = postponeProtoList.get(i);
            if (model.getId() == id) {
                pos = i;
                break;
            }
        }
        if (pos >= 0) {
            postponeProtoList.remove(pos);
            saveTodoListFile();
        }
    }

    /**
     * Any entry with the same id is replaced. An entry with status 2 ends up removed and not
     * re-added. The file is saved only when the new entry is added.
     */
    private void addPostpone(TodoModel todoModel) {
        TodoModel model = getModel(todoModel.getId());
        if (model != null) {
            postponeProtoList.remove(model);
        }

        if (todoModel.getDelete_status() != 2) {
            postponeProtoList.add(todoModel);
            saveTodoListFile();
        }
    }

    /**
     * Merges one server item by id without saving. getPostponeList saves once after its loop.
     */
    private void addPostpone(PostponeProto postponeProto) {
        TodoModel model = getModel(postponeProto.getId());
        if (model != null) {
            postponeProtoList.remove(model);
        }

        if (postponeProto.getDeleteStatusValue() != 2) {
            postponeProtoList.add(TodoModel.createTodoModelFromPostponeProto(postponeProto));
        }
    }

    /**
     * Matches by message uuid, and the first match wins. The result is null when nothing matches.
     */
    private TodoModel getModel(IMMessage message) {
        checkNull();
        TodoModel postponeProto = null;
        for (TodoModel model : postponeProtoList) {
            if (model.getMessage_id().equals(message.getUuid())) {
                postponeProto = model;
                break;
            }
        }
        return postponeProto;
    }

    private TodoModel getModel(long postponeId) {
        checkNull();
        TodoModel postponeProto = null;
        for (TodoModel model : postponeProtoList) {
            if (model.getId() == postponeId) {
                postponeProto = model;
                break;
            }
        }
        return postponeProto;
    }

    private void checkNull() {
        if (postponeProtoList == null) {
            postponeProtoList = new ArrayList<>();
        }
    }

    public void getPostponeList(final RequestCallback callback) {
        // The version is read before the request. It is the only thing used to decide, in the
        // callback, whether an empty server result clears the list.
        final long version = ImPreferences.get(ImContext.getContext()).getLong("postpone_version");
        TodoPostponeManager.getInstance().getPostponeList(new ImCallback<GetPostponesResponse>() {
            @Override
            public void onFailed(String error) {
                super.onFailed(error);
                if (callback != null) {
                    callback.onResult(TodoManager.RES_FAILED, null, null);
                }
            }

            @Override
            public void onSuccess(GetPostponesResponse response) {
                GetPostponesResponse data = response;
                if (data != null) {
                    List<PostponeProto> list = data.getItemsList();
                    // With a non-empty local list, each server item is merged by id. With an empty
                    // list, the converted server list replaces it wholesale.
                    if (ListUtils.isNotEmpty(list)) {
                        int size = getSize();
                        if (size > 0) {
                            for (PostponeProto proto : list) {
                                addPostpone(proto);
                            }
                        } else {
                            postponeProtoList = TodoModel.createTodoModelFromPostponeProto(list);
                        }
                    } else {
                        // An empty server list with a stored version of 0 sets the list to null,
                        // and the save below then writes nothing.
                        if (version == 0) {
                            postponeProtoList = null;
                        }
                    }
                    // Every non-null response is saved, even when nothing changed.
                    saveTodoListFile();
                }
                if (callback != null) {
                    callback.onResult(TodoManager.RES_SUCCESS, null, null);
                }
            }
        });
    }

    // data save
    private void saveTodoListFile() {
        final ArrayList<TodoModel> snapshot = postponeProtoList == null ? null : (ArrayList<TodoModel>) postponeProtoList.clone();
        executeTaskPool.execute(new Runnable() {
            @Override
            public void run() {
                // getSize reads the live list at run time, so the logged size can differ from the
                // snapshot's.
                ImLogger.log(TAG, "save todo into " + getFileName() + " size:" + getSize());
                if (snapshot != null) {
                    // The clone is taken on the caller thread. The file gets a snapshot, and later
                    // changes to the list do not affect it.
                    FileUtil.saveTodoModelList(context, getFileName(), snapshot);
                }
            }
        });

    }

    // data retrieve
    public void getTodoListFromFile() {
        executeTaskPool.execute(new Runnable() {
            @Override
            public void run() {
                long version = ImPreferences.get(ImContext.getContext()).getLong("postpone_version");
                // A version of 0 or below means no trustworthy local file. The list is cleared and
                // a server fetch with no callback repopulates it.
                if (version > 0) {
                    ArrayList<TodoModel> modelList = FileUtil.getTodoModelList(context, getFileName());
                    // The file's contents replace the list reference entirely.
                    postponeProtoList = modelList;
                    ImLogger.log(TAG, "get todo into " + getFileName() + " size:" + getSize());
                } else {
                    clearTodoList();
                    getPostponeList(null);
                }

            }
        });

    }

    /**
     * Skips entries with status 2 and repeated uuids, keeping the first-seen order.
     */
    public List<String> getTodoMessageUUIDs() {
        List<String> uuids = new ArrayList<>();
        if (postponeProtoList != null) {
            for (TodoModel model : postponeProtoList) {
                if (model.getDelete_status() == 2) {
                    continue;
                }
                if (uuids.contains(model.getMessage_id())) {
                    continue;
                }
                uuids.add(model.getMessage_id());
            }
        }
        ImLogger.log(TAG, "get local not permanent deleted todoMessageUUIDs size:" + uuids.size());
        return uuids;
    }

    public List<TodoModel> getPostponeProtoList() {
        List<TodoModel> modelArrayList = new ArrayList<>();
        if (postponeProtoList != null) {
            for (TodoModel model : postponeProtoList) {
                if (model.getDelete_status() == 2) {
                    continue;
                }
                if (modelArrayList.contains(model)) {
                    continue;
                }
                modelArrayList.add(model);
            }
        }
        ImLogger.log(TAG, "getPostponeProtoList size:" + modelArrayList.size());
        return modelArrayList;
    }

    private int getSize() {
        return postponeProtoList == null ? 0 : postponeProtoList.size();
    }

    private void clearTodoList() {
        if (postponeProtoList != null) {
            postponeProtoList.clear();
        }
    }

    /**
     * Only the first entry with a non-null message and a matching id is marked. The file is saved
     * even when nothing matched.
     */
    public void onRevokeMessage(IMMessage message) {
        if (message == null || getSize() == 0) {
            return;
        }
        for (TodoModel model : postponeProtoList) {
            if (model.getMessage() != null && !StringUtil.isEmpty(model.getMessage_id()) && model.getMessage_id().equals(message.getUuid())) {
                model.setWithdrew(true);
                break;
            }
        }
        saveTodoListFile();
    }
}
