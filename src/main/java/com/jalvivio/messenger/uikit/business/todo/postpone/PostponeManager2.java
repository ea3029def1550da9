/*
 * Keeps an in-memory map of to-do items, keyed by message id, that mirrors the repository's
 * observed list, and sends every change to the server from one background worker thread. The
 * public add, delete, status, withdraw and attachment calls each post work to that worker. The
 * worker calls the server, moves the version in VersionManager, writes the result to the
 * repository and posts a result code to the caller's Callback2. When the server answers with code
 * 22, the operation is wrapped in a PostponeTask, queued on TaskQueue, and a pull is scheduled;
 * the pull fetches page after page and, once the server reports it is done, asks TaskQueue to run
 * the next task. Repository changes come back through the observer, which rebuilds the map,
 * publishes it to LiveData and starts a pass that builds missing attachments or looks up missing
 * messages.
 */
package com.jalvivio.messenger.uikit.business.todo.postpone;

import android.arch.lifecycle.MutableLiveData;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.BatchUpdateResponse;
import com.jalvivio.chat.grpc.GetPostponesResponse;
import com.jalvivio.chat.grpc.PostponeProto;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.business.todo.body.MessageBody;
import com.jalvivio.messenger.uikit.business.todo.data.TodoModelConverter;
import com.jalvivio.messenger.uikit.business.todo.data.TodoMessageQuery;
import com.jalvivio.messenger.uikit.business.todo.data.TodoRepository;
import com.jalvivio.messenger.uikit.business.todo.message.TodoMessage;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import smartisan.cloud.im.account.GrpcClientManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Lazily created singleton. Creating it starts a worker thread and a permanent repository
 * observer.
 */
public class PostponeManager2 {
    private final static String LOG_TAG = "TodoManager";
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile PostponeManager2 instance;

    /**
     * Receives each rebuilt list through setValue, which LiveData only allows on the main thread.
     */
    private MutableLiveData<List<TodoMessage>> todoListData = new MutableLiveData<>();

    /**
     * Becomes true after the first repository emission, even an empty one; until then
     * WorkerHandler postpones every sync request.
     */
    private volatile boolean initialized = false;
    private TodoRepository repository;
    private Map<String, TodoMessage> todoMap = new ConcurrentHashMap<>();
    /**
     * Server ids already sent for message lookup, so repeated data changes never query the same
     * item twice; only reset clears it. Every access happens on the worker thread.
     */
    private Set<Long> pendingIds = new HashSet<>();

    private WorkerHandler workerHandler;
    /**
     * The only message the worker handles. Most senders check hasMessages first so that syncs do
     * not pile up.
     */
    private static final int MSG_SYNC_FROM_SERVER = 10;

    /**
     * observeForever must be called on the main thread, so the first getInstance call has to
     * happen there; the observer is never removed.
     */
    private PostponeManager2() {
        repository = TodoRepository.getInstance();

        // All server calls and the attachment pass run on this single thread, so they run one at a
        // time in the order they were posted.
        HandlerThread thread = new HandlerThread("TODO_WORKER");
        thread.start();
        workerHandler = new WorkerHandler(thread.getLooper());

        // 监听数据模型变化
        repository.getAllTodoMessage().observeForever(list -> handleDataChange(list));
    }

    /**
     * Called by the repository observer. It rebuilds the uuid map from the converted list,
     * publishes a snapshot and posts the attachment pass. When the list is empty it clears the
     * stored version.
     */
    private void handleDataChange(List list) {
        List<TodoMessage> targetList=list!=null?TodoModelConverter.toModels(list):Collections.emptyList();

        if (targetList.size() == 0) {
            // 本地没有数据时清除版本号
            VersionManager.getInstance().clearVersion();
        }

        // If two items share a message id, the later one wins. Each item needs a non-null message
        // id, since ConcurrentHashMap rejects null keys.
        Map<String, TodoMessage> tempMap = new ConcurrentHashMap<>();
        for (TodoMessage model : targetList) {
            tempMap.put(model.getMessage_id(), model);
        }
        this.todoMap = tempMap;
        // The snapshot follows the map's iteration order, not the repository's order. The same
        // list goes both to the worker pass and to LiveData.
        ArrayList<TodoMessage> values = new ArrayList<>(todoMap.values());
        Logger.logInfoTagged(LOG_TAG, " data change total size " + values.size());
        // Posted before the list is published, so the attachment pass runs on the worker and not
        // on the observer's thread.
        workerHandler.post(() -> refreshModels(values));
        todoListData.setValue(values);

        initialized = true;
    }

    /**
     * Adapter that lets the posted lambda pass the snapshot to updateModelsIfNeed.
     */
    private void refreshModels(ArrayList values) {
        updateModelsIfNeed(values);
    }

    /**
     * Double-checked locking: the second null check inside the lock stops two racing threads from
     * both constructing an instance.
     */
    public static PostponeManager2 getInstance() {
        if (instance == null) {
            synchronized (PostponeManager2.class) {
                if (instance == null) {
                    instance = new PostponeManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Moves withdraw handling onto the worker so that it is ordered with the other server calls.
     */
    public void onMessageWithdraw(IMMessage imMessage) {
        workerHandler.post(() -> handleWithdraw(imMessage));
    }

    /**
     * Ignores an empty uuid or an unknown item. Otherwise it flags the item as withdrawn in
     * memory, marks it deleted locally and then posts the server update, which runs after this
     * runnable returns.
     */
    private void handleWithdraw(IMMessage imMessage) {
        String uuid = imMessage.getUuid();
        if (TextUtils.isEmpty(uuid)) return;
        TodoMessage todoMessage = todoMap.get(uuid);
        if (todoMessage != null) {
            todoMessage.setWithdrew(true);

            long id = todoMessage.getId();
            repository.markDeleted(id);
            enqueueWithdrewUpdate(todoMessage);
        }

    }

    /**
     * The 100 ms delay merges bursts: any call made while a sync is still pending finds it through
     * hasMessages and adds nothing.
     */
    public void requestSync() {
        Logger.logInfoTagged(LOG_TAG, "syncPostponesFromServer");
        if (!workerHandler.hasMessages(MSG_SYNC_FROM_SERVER)) {
            workerHandler.sendEmptyMessageDelayed(MSG_SYNC_FROM_SERVER, 100);
        }
    }

    public MutableLiveData<List<TodoMessage>> getTodoList() {
        return todoListData;
    }

    /**
     * Drops every queued runnable and message on the worker, pending syncs and uploads included,
     * then clears the version, the repository and pendingIds on the worker. A call already running
     * on the worker finishes first.
     */
    public void reset() {
        workerHandler.removeCallbacksAndMessages(null);
        workerHandler.post(this::resetLocalState);
    }

    private void resetLocalState() {
        VersionManager.getInstance().clearVersion();
        repository.clearAll();
        pendingIds.clear();
    }

    /**
     * Expects a message uuid, not a server id.
     */
    public boolean containsMessage(String messsageId) {
        return todoMap.containsKey(messsageId);
    }

    /**
     * Fetches one page. The new version is set in memory at once, but it is persisted only when
     * the local write for that page completes, or at once if the page is empty. If the page is not
     * the last, the next page is requested immediately; on the last page a queued TaskQueue task
     * runs. Example: pages with versions 10 (not done) and 20 (done) lead to two pulls and then
     * one queued task. A null response stops the chain without retrying.
     */
    private void pullFromServer() {
        ApiResult<GetPostponesResponse> postponeListFromServer = PostponeManager.getInstance().getPostponeListFromServer();
        GetPostponesResponse response = postponeListFromServer.getData();
        if (response != null) {
            List<PostponeProto> itemsList = response.getItemsList();
            long nextPageVersion = response.getNextPageVersion();
            VersionManager.getInstance().updateVersion(nextPageVersion);
            Logger.logInfoTagged(LOG_TAG, "syncPostponeListFromServer success, size:" + itemsList.size()+" version "+nextPageVersion);

            if (CollectionUtil.isNotEmpty(itemsList)) {
                syncPostponesToLocal(itemsList, () -> saveVersion(nextPageVersion));
            } else {
                VersionManager.getInstance().saveVersion(nextPageVersion);
            }
            if (response.getIsDone()) {
                TaskQueue.getInstance().runNext();
            } else {
                workerHandler.sendEmptyMessage(MSG_SYNC_FROM_SERVER);
            }
        }
    }

    /**
     * Persists the version. Used as the completion callback of a page insert.
     */
    private static void saveVersion(long nextPageVersion) {
        VersionManager.getInstance().saveVersion(nextPageVersion);
    }



    // 上传模型信息
    public void updateAttachments(List<TodoMessage> list) {
        // Public entry point, also used by updateLocalAttachments and by the TASK_UPDATE_MODEL
        // retry. The upload itself runs on the worker.
        workerHandler.post(() -> uploadAttachments(list));
    }

    /**
     * An empty list returns at once. On success the version moves in memory, the returned items
     * are marked new, and the version is persisted after that repository write. On code 22 the
     * whole list is queued for retry and a sync is started. Other failure codes are only logged.
     */
    private void uploadAttachments(List<TodoMessage> list) {
        if (list.size() == 0) return;
        Logger.logInfoTagged(LOG_TAG, "updateAttachmentToServer " + list.size());
        ApiResult<BatchUpdateResponse> apiResult = PostponeManager.getInstance().updatePostpones(TodoModelConverter.toProtos(list));
        BatchUpdateResponse response = apiResult.getData();
        if (response != null) {
            Logger.logInfoTagged(LOG_TAG, "updateAttachmentToServer Success from server size " + list.size() + " version " + response.getMaxVersion());
            VersionManager.getInstance().updateVersion(response.getMaxVersion());
            markItemsNew(response, () -> applyServerVersion(response));
        } else {
            long code = apiResult.getCode();
            Logger.logInfoTagged(LOG_TAG, "updateAttachmentToServer onFailed from server code " + code);
            if (code == 22) {
                // 需要先同步数据，保存至本地，然后再发送
                Logger.logInfoTagged(LOG_TAG, "updateAttachmentToServer onFailed should be sync first");
                // The task is run by TaskQueue.runNext once a pull reaches its last page, and it
                // then posts the upload again.
                TaskQueue.getInstance().enqueue(new PostponeTask(PostponeTask.TASK_UPDATE_MODEL, list, null));
                if (!workerHandler.hasMessages(MSG_SYNC_FROM_SERVER)) {
                    workerHandler.sendEmptyMessage(MSG_SYNC_FROM_SERVER);
                }
            }
        }
    }

    /**
     * Only updates the in-memory version. It runs after the repository write in markItemsNew.
     */
    private static void applyServerVersion(BatchUpdateResponse response) {
        VersionManager.getInstance().updateVersion(response.getMaxVersion());
    }


    /**
     *  判断是否需要查询附加信息
     */
    private void updateModelsIfNeed(List<TodoMessage> list) {
        // For each item with isNew 0 and no attachment, it either builds the attachment from the
        // loaded message or, when no message is loaded, sends the item for a lookup, at most once
        // per id. The attachment is set on every item that qualifies, but only the first 50 are
        // written and uploaded in one pass. Example: 60 such items all get attachments in memory,
        // and 50 are uploaded.
        if (list.size() == 0){ Logger.logDebug(LOG_TAG," updateModelsIfNeed list size is 0"); return;}
        ArrayList<TodoMessage> modelNeedUpdate = new ArrayList<>();
        ArrayList<TodoMessage> modelNeedQuery = new ArrayList<>();
        {
            Logger.logDebug(LOG_TAG," print begin --------------------------------------------------------------------------------\n");
            for (TodoMessage model : list) {
                IMMessage message = model.getMessage();
                if (model.getIsNew() == 0) {
                    if (model.getAttachment() == null) {
                        if (message != null) {
                            MessageBody attachment = null;
                            // If building the attachment throws, the item is left unchanged, so
                            // the next pass tries again.
                            try {
                                attachment = TodoModelConverter.buildAttachment(message);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            if (attachment != null) {
                                model.setAttachment(attachment);
                                model.setFromAccount(message.getFromAccount());
                                if (modelNeedUpdate.size() < 50) {
                                    modelNeedUpdate.add(model);
                                }
                            }
                        } else {
                            // pendingIds makes the lookup one-shot per id. An item whose lookup
                            // fails is not looked up again until reset.
                            if (!pendingIds.contains(model.getId())) {
                                modelNeedQuery.add(model);
                                pendingIds.add(model.getId());
                            }
                        }
                    } else {
                        Logger.logWarning(LOG_TAG, "wtf " + model);
                    }
                }
                Logger.logInfoTagged(LOG_TAG, "model " + model);
            }
            Logger.logDebug(LOG_TAG," print end --------------------------------------------------------------------------------\n");

        }

        Logger.logInfoTagged(LOG_TAG, " updateLocalAttachment list " + modelNeedUpdate);
        Logger.logInfoTagged(LOG_TAG, " queryMessage list " + modelNeedQuery);
        // Lookups run first. Local hits are attached and written at once; server lookups answer
        // later through onQueryResult.
        queryMissingMessages(modelNeedQuery);
        updateLocalAttachments(modelNeedUpdate);
    }

    /**
     * Looks up messages by uuid locally, attaches any found, and removes those items from the
     * list. Each remaining item is then queried from the server one by one. Example: three items
     * with two local hits lead to one server query.
     */
    private void queryMissingMessages(ArrayList<TodoMessage> modelNeedQuery) {
        List<IMMessage> imMessages = TodoMessageQuery.queryByUuids(modelNeedQuery);
        if (imMessages != null) {
            attachMessages(imMessages);
            for (IMMessage message : imMessages) {
                //只保留需要从远端查询的消息
                for (Iterator<TodoMessage> iterator = modelNeedQuery.iterator(); iterator.hasNext(); ) {
                    TodoMessage tempModel = iterator.next();
                    if (tempModel.getMessage_id().equals(message.getUuid())) {
                        iterator.remove();
                    }
                }
            }
        }
        for (final TodoMessage todoMessage : modelNeedQuery) {
            TodoMessageQuery.queryFromServer(todoMessage,(code, result, exception) -> onQueryResult(todoMessage,code,result,exception));
        }
    }

    /**
     * Uses only the first result, and only if its uuid matches the item; the code and the
     * exception are ignored. On any other outcome nothing is attached.
     */
    private void onQueryResult(TodoMessage todoMessage,int code, List<IMMessage> result, Throwable exception) {
        if (CollectionUtil.isNotEmpty(result)&&todoMessage.getMessage_id().equals(result.get(0).getUuid())) {
            attachMessages(Collections.singletonList(result.get(0)));
            Logger.logInfoTagged(LOG_TAG, "queryServerMessageList result :" + result.get(0));
        }
    }



    /**
     * Writes the new attachments locally first. updateAttachments then posts the upload, which
     * runs after the current pass ends.
     */
    private void updateLocalAttachments(List<TodoMessage> list) {
        repository.update(list, null);
        updateAttachments(list);
    }

    /**
     * Delivers results through HandlerUtils.post. This file uses 200 (added or already present)
     * and 201 for add, 300 and 301 for status, and 400 (also sent for a null item) and 401 for
     * delete.
     */
    public abstract static class Callback2 {
        private void postCallback(int code, String msg, Throwable exception) {
            HandlerUtils.post(() -> dispatchResult(code, msg, exception));
        }

        private void dispatchResult(int code, String msg, Throwable exception) {
            onResult(code, msg, exception);
        }

        protected abstract void onResult(int code, String msg, Throwable exception);
    }

    /**
     * Works on a copy with delete_status 2, so the in-memory item stays unchanged until the server
     * confirms the delete.
     */
    public void deleteFromMessage(TodoMessage todoMessage, Callback2 callback) {
        if (todoMessage == null) {
            Logger.logInfoTagged(LOG_TAG, "deletePostponeFromMessage not found ");
            if (callback != null) {
                callback.postCallback(400, "", null);
            }
        } else {
            TodoMessage todoMessageCopy = TodoMessage.copyOf(todoMessage);
            todoMessageCopy.setDelete_status(2);
            enqueueDelete(todoMessageCopy, callback);
        }
    }

    /**
     * Also called by the TASK_DELETE retry; the server call runs on the worker.
     */
    public void enqueueDelete(final TodoMessage model, Callback2 callback) {
        workerHandler.post(() -> performDelete(model, callback));
    }

    /**
     * On success it removes the local row by the first returned id and persists the version once
     * that delete completes. On code 22 the item and the callback are queued for retry, so the
     * caller only hears back after that retry.
     */
    private void performDelete(final TodoMessage model,Callback2 callback) {
        Logger.logInfoTagged(LOG_TAG, "deletePostpone model is " + model);
        ApiResult<BatchUpdateResponse> apiResult = PostponeManager.getInstance().updatePostpone(TodoModelConverter.toBaseProto(model, false));
        BatchUpdateResponse response = apiResult.getData();
        if (response != null) {
            Logger.logInfoTagged(LOG_TAG, "deletePostponeFromMessage Success from server ");
            VersionManager.getInstance().updateVersion(response.getMaxVersion());
            removeLocal(response);
            if (callback != null) {
                callback.postCallback(400, "", null);
            }
        } else {
            long code = apiResult.getCode();
            Logger.logInfoTagged(LOG_TAG, "deletePostponeFromMessage onFailed from server code " + code);
            if (code == 22) {
                Logger.logInfoTagged(LOG_TAG, "deletePostponeFromMessage onFailed should be sync first");
                TaskQueue.getInstance().enqueue(new PostponeTask(PostponeTask.TASK_DELETE, Collections.singletonList(model), callback));
                if (!workerHandler.hasMessages(MSG_SYNC_FROM_SERVER)) {
                    workerHandler.sendEmptyMessage(MSG_SYNC_FROM_SERVER);
                }
            } else {
                if (callback != null) {
                    callback.postCallback(401, "", null);
                }
            }
        }
    }

    // 这种情况下，这个消息需要服务器分配消息ID
    public void addFromMessage(IMMessage message,final Callback2 callback) {
        // If the uuid is already in the map, it reports 200 without a server call. Otherwise a new
        // item is built from the message and the ids from GrpcClientManager. The message and its
        // uuid must be non-null, because the map lookup rejects null keys.
        TodoMessage oldModel = getItemByMessageId(message.getUuid());
        if (oldModel != null) {
            if (callback != null) {
                callback.postCallback(200, "", null);
            }
        }else {
            enqueueAdd(TodoMessage.fromIMMessage(message, GrpcClientManager.getInstance().getIds(),false),callback);
        }
    }

    /**
     * Also called by the TASK_ADD retry; the server call runs on the worker.
     */
    public void enqueueAdd(final TodoMessage model,final Callback2 callback) {
        workerHandler.post(() -> performAdd(model, callback));
    }

    /**
     * Takes the server-assigned id from the first returned item, so the response must hold at
     * least one item. The version is persisted as the insert's completion callback, and 200 is
     * posted as soon as the insert is requested. An item with delete_status 2 is not inserted, so
     * its version stays in memory only.
     */
    private void performAdd(final TodoMessage model,final Callback2 callback) {
        PostponeProto response = TodoModelConverter.toProto(model);
        Logger.logInfoTagged(LOG_TAG, "update postponeProto  " + response);
        ApiResult<BatchUpdateResponse> apiResult = PostponeManager.getInstance().updatePostpone(response);
        BatchUpdateResponse data = apiResult.getData();
        if (data != null) {
            Logger.logInfoTagged(LOG_TAG, "addPostponesFromMessage Success from server size " + data.getItemsList().size());
            model.setId(data.getItems(0).getId());
            long maxVersion = data.getMaxVersion();
            Logger.logInfoTagged(LOG_TAG, "update version " + maxVersion);

            VersionManager.getInstance().updateVersion(maxVersion);
            syncItemToLocal(model, () -> persistVersion(maxVersion));
            if (callback != null) {
                callback.postCallback(200, "", null);
            }
        } else {
            long code = apiResult.getCode();
            if (code == 22) {
                Logger.logInfoTagged(LOG_TAG, "addPostponesFromMessage onFailed should be sync first");
                TaskQueue.getInstance().enqueue(new PostponeTask(PostponeTask.TASK_ADD, Collections.singletonList(model), callback));
                if (!workerHandler.hasMessages(MSG_SYNC_FROM_SERVER)) {
                    workerHandler.sendEmptyMessage(MSG_SYNC_FROM_SERVER);
                }
            } else {
                if (callback != null) {
                    callback.postCallback(201, "", null);
                }
            }
        }
    }

    /**
     * Persists the version. Used as the completion callback of the add insert.
     */
    private static void persistVersion(long maxVersion) {
        VersionManager.getInstance().saveVersion(maxVersion);
    }


    // 标记为完成或未完成
    public void updateStatus(TodoMessage model, Callback2 callback) {
        // Flips delete_status between 0 and 1 on a copy, so status 1 is sent as 0. Any other
        // status, such as 2, reports 301 without a server call.
        if (model == null) {
            if (callback != null) {
                callback.postCallback(301, "此条消息已不存在", null);
            }
        }else {
            int update_status;
            switch (model.getDelete_status()) {
                case 0:
                    update_status=1;
                    break;
                case 1:
                    update_status=0;
                    break;
                default:
                    if (callback != null) {
                        callback.postCallback(301,"",null);
                    }
                    return;
            }
            TodoMessage modelCopy = TodoMessage.copyOf(model);
            modelCopy.setDelete_status(update_status);
            enqueueStatusUpdate(modelCopy,callback);
        }
    }

    /**
     * Also called by the TASK_UPDATE_STATUS retry.
     */
    public void enqueueStatusUpdate(TodoMessage model,Callback2 callback) {
        workerHandler.post(() -> performStatusUpdate(model,callback));
    }

    /**
     * On success the server's updatedAt is applied and the status is written locally, and the
     * version is persisted after that write. Status 300 is posted without waiting for the write.
     */
    private void performStatusUpdate(TodoMessage model,Callback2 callback) {
        Logger.logInfoTagged(LOG_TAG, "updatePostponeStatus  " + model);
        ApiResult<BatchUpdateResponse> apiResult = PostponeManager.getInstance().updatePostpone(TodoModelConverter.toBaseProto(model, false));
        BatchUpdateResponse data = apiResult.getData();
        if (data != null) {
            Logger.logInfoTagged(LOG_TAG, "updatePostponeStatusFromMessage  Success  ");
            VersionManager.getInstance().updateVersion(data.getMaxVersion());
            updateLocalItem(model, data, () -> saveServerVersion(data));
            if (callback != null) {
                callback.postCallback(300, "", null);
            }
        } else {
            long code = apiResult.getCode();
            Logger.logInfoTagged(LOG_TAG, "updatePostponeStatus  Failed code " + code);
            if (code == 22) {
                TaskQueue.getInstance().enqueue(new PostponeTask(PostponeTask.TASK_UPDATE_STATUS, Collections.singletonList(model), callback));
                if (!workerHandler.hasMessages(MSG_SYNC_FROM_SERVER)) {
                    workerHandler.sendEmptyMessage(MSG_SYNC_FROM_SERVER);
                }
            } else {
                if (callback != null) {
                    callback.postCallback(301, "", null);
                }
            }
        }
    }

    /**
     * Persists the maximum version. Used as the completion callback of updateLocalItem.
     */
    private static void saveServerVersion(BatchUpdateResponse data) {
        VersionManager.getInstance().saveVersion(data.getMaxVersion());
    }

    /**
     * Also called by the TASK_WITHDRAW retry. A withdraw never has a callback.
     */
    public void enqueueWithdrewUpdate(TodoMessage model) {
        workerHandler.post(() -> updateWithdrew(model));
    }

    /**
     * Persists the version only when the response carries items. Failures other than code 22 are
     * only logged.
     */
    private void updateWithdrew(TodoMessage model) {
        ApiResult<BatchUpdateResponse> apiResult = PostponeManager.getInstance().updatePostpone(TodoModelConverter.toBaseProto(model, false));
        BatchUpdateResponse data = apiResult.getData();
        if (data != null) {
            Logger.logInfoTagged(LOG_TAG, "updatePostponeStatusFromMessage  Success  ");
            if (data.getItemsCount() > 0) {
                VersionManager.getInstance().saveVersion(data.getMaxVersion());
            }
        } else {
            long code = apiResult.getCode();
            Logger.logInfoTagged(LOG_TAG, "updatePostponeWithdrew  Failed  code " + code);
            if (code == 22) {
                TaskQueue.getInstance().enqueue(new PostponeTask(PostponeTask.TASK_WITHDRAW, Collections.singletonList(model), null));
                if (!workerHandler.hasMessages(MSG_SYNC_FROM_SERVER)) {
                    workerHandler.sendEmptyMessage(MSG_SYNC_FROM_SERVER);
                }
            }
        }
    }

    /**
     * Sets the message on the live in-memory items found by uuid and skips unknown uuids. The
     * repository update runs even when nothing matched.
     */
    public void attachMessages(List<IMMessage> messages) {
        ArrayList<TodoMessage> list = new ArrayList<>();
        for (IMMessage message : messages) {
            TodoMessage item = getItemByMessageId(message.getUuid());
            if (item != null) {
                // 附加消息数据信息
                item.setMessage(message);
                list.add(item);
            }
        }
        repository.update(list, null);
    }
    /**
     * Uses the id of the first returned item. The version is persisted only when the local delete
     * completes.
     */
    private void removeLocal(BatchUpdateResponse data) {
        long id = data.getItems(0).getId();
        repository.deleteById(id, () -> deleteLocalData(id, data));
    }

    private static void deleteLocalData(long id, BatchUpdateResponse data) {
        Logger.logInfoTagged(LOG_TAG, "deleteLocalData id is  " + id + " version " + data.getMaxVersion());
        VersionManager.getInstance().saveVersion(data.getMaxVersion());
    }

    /**
     * Writes only when the returned id matches the model's id. On a mismatch the runnable never
     * runs, so the version stays in memory only.
     */
    private void updateLocalItem(TodoMessage model, BatchUpdateResponse data, Runnable runnable) {
        long serverId = data.getItems(0).getId();
        long serverUpdatedAt = data.getItems(0).getUpdatedAt();
        if (model.getId() == serverId) {
            model.setUpdated_at(serverUpdatedAt);
            repository.updateDeleteStatus(model, runnable);
        }
    }

    /**
     * Items missing from the map are skipped. isNew 1 keeps these items out of later attachment
     * passes, which only consider isNew 0.
     */
    private void markItemsNew(BatchUpdateResponse data, Runnable runnable) {
        List<BatchUpdateResponse.Item> items = data.getItemsList();
        List<TodoMessage> result = new ArrayList<>();
        for (BatchUpdateResponse.Item item : items) {
            TodoMessage model = getItemById(item.getId());
            if (model != null) {
                model.setIsNew(1);
                result.add(model);
            }
        }
        Logger.logInfoTagged(LOG_TAG, "update to NEW_VERSION list  " + result);
        repository.update(result, runnable);
    }

    /**
     * Items with delete_status 2 are never inserted, and their runnable never runs.
     */
    private void syncItemToLocal(TodoMessage model, Runnable runnable) {
        if (model.getDelete_status() == 2) return;
        Logger.logInfoTagged(LOG_TAG, "syncPostpones to local id " + model.getId());
        repository.insert(Collections.singletonList(model), runnable);
    }

    /**
     * Example: for server ids 1 (known locally), 2 (new, status 0) and 3 (new, status 2), item 1
     * is updated, item 2 is inserted and item 3 is dropped. Updates keep the local entityId and
     * withdrawn flag. Only the insert receives the runnable, so it fires once the insert
     * completes.
     */
    private void syncPostponesToLocal(List<PostponeProto> protos, Runnable runnable) {
        // 处理从服务器上查询到的数据：本地已有的更新，本地没有且未删除的插入
        if (protos.size() == 0) {
            runnable.run();
            return;
        }
        List<TodoMessage> insertList = new ArrayList<>();
        List<TodoMessage> updateList = new ArrayList<>();
        for (PostponeProto proto : protos) {
            Logger.logInfoTagged(LOG_TAG, "syncPostpones protos " + proto);
            TodoMessage localModel = getItemById(proto.getId());
            if (localModel != null) {
                TodoMessage model = TodoModelConverter.toModelFromProto(proto);
                model.setEntityId(localModel.getEntityId());
                model.setWithdrew(localModel.isWithdrew());
                updateList.add(model);
            } else {
                // 这个消息在服务器上已经删除了，直接丢弃
                if (proto.getDeleteStatusValue() == 2) {
                    Logger.logInfoTagged(LOG_TAG, "syncPostpones proto is delete " + proto.getId());
                } else {
                    insertList.add(TodoModelConverter.toModelFromProto(proto));
                }
            }
        }

        Logger.logInfoTagged(LOG_TAG, "syncPostpones UPDATE model " + updateList);
        Logger.logInfoTagged(LOG_TAG, "syncPostpones INSERT model " + insertList);
        repository.update(updateList, null);
        repository.insert(insertList, runnable);
    }

    private TodoMessage getItemByMessageId(String messageId) {
        return todoMap.get(messageId);
    }

    /**
     * Linear scan over the current map, because the map is keyed by uuid and not by server id.
     */
    private TodoMessage getItemById(long id) {
        for (TodoMessage model : todoMap.values()) {
            if (model.getId() == id) {
                return model;
            }
        }
        return null;
    }

    /**
     * Inner class so that it can read initialized and call pullFromServer on the manager.
     */
    private class WorkerHandler extends Handler {

        public WorkerHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_SYNC_FROM_SERVER:
                    // Waits for the first local data so that syncPostponesToLocal can match
                    // existing items; until then it retries every second.
                    if (initialized) {
                        pullFromServer();
                    } else {
                        sendEmptyMessageDelayed(MSG_SYNC_FROM_SERVER, 1000);
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    }

}
