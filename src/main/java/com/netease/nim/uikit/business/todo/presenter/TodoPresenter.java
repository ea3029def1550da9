package com.netease.nim.uikit.business.todo.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.reply.MsgServiceUtil;
import com.netease.nim.uikit.business.todo.TodoManager;
import com.netease.nim.uikit.business.todo.model.TodoModel;
import com.netease.nim.uikit.business.todo.view.ITodoView;
import com.netease.nim.uikit.common.mvp.IView;
import com.netease.nim.uikit.common.server.IMServer;
import com.netease.nim.uikit.common.server.ServerCallback;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.ui.toast.NimToast;
import com.netease.nim.uikit.common.util.string.StringUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.ListUtils;

/**
 * @Description 消息写代办相关逻辑
 */
public class TodoPresenter implements ITodoPresenter {

    /**
     * Rows handed to the view: convertToModel and refreshLocalData replace it, insertLabel and
     * server-fetch callbacks add to it, the revoke observer flags its entries, and notifyRefreshUI
     * sorts it in place before each refresh.
     */
    protected List<TodoModel> mTodoModelListCache = new ArrayList<>();

    private static final String TAG = "TodoManager";
    private ITodoView mTodoView;

    @Override
    public void attachView(IView view) {
        // The cast throws ClassCastException for any view that is not an ITodoView.
        mTodoView = (ITodoView) view;
        // Paired with the unregister in detachView so the observer is added once per attach.
        registerObservers(true);
    }

    @Override
    public void detachView() {
        // Every async callback below checks mTodoView for null, so replies arriving after detach
        // change nothing on screen.
        mTodoView = null;
        registerObservers(false);
    }

    /**
     * The view is refreshed with refreshTodoList(false) whatever the outcome; only the tip
     * differs, with result code 300 treated as success and any other code as failure.
     */
    @Override
    public void updatePostpone(Context context, final IMMessage imMessage) {
        DialogMaker.showProgressDialog(context, "更新稍后处理...");
        TodoManager.getInstance(context).updatePostpone(imMessage, new TodoManager.RequestCallback() {
            @Override
            public void onResult(int resultCode, Object data, Throwable exception) {
                // Dismissed before the view check so the dialog closes even when the view has
                // already detached.
                DialogMaker.dismissProgressDialog();
                if (mTodoView == null) return;
                if (resultCode != 300) { // 增加待办失败
                    mTodoView.showFailedTips(R.string.todo_msg_process_failed);
                    mTodoView.refreshTodoList(false);

                } else {
                    mTodoView.showSuccessTips(R.string.todo_msg_process_success);
                    mTodoView.refreshTodoList(false);
                }
            }
        });
    }

    /**
     * Same flow as updatePostpone, but code 400 counts as success and the list is refreshed only
     * on success; a failure shows just the tip.
     */
    @Override
    public void deletePostpone(Context context, final IMMessage imMessage) {
        DialogMaker.showProgressDialog(context, "取消稍后处理...");
        TodoManager.getInstance(context).deletePostpone(imMessage, new TodoManager.RequestCallback() {
            @Override
            public void onResult(int resultCode, Object data, Throwable exception) {
                DialogMaker.dismissProgressDialog();
                if (mTodoView == null) return;
                if (resultCode != 400) { // 取消待办失败
                    mTodoView.showFailedTips(R.string.todo_msg_delete_failed);
                } else {
                    mTodoView.showSuccessTips(R.string.todo_msg_delete_success);
                    mTodoView.refreshTodoList(false);
                }
            }
        });
    }

    @Override
    public void fetchTodoMessageList(boolean addRemote) {
        if (addRemote) {
            pullTodoList();
        } else {
            queryMessage();
        }
    }

    private void pullTodoList() {
        // Uses the context from NimUIKit because none is passed in.
        TodoManager.getInstance(NimUIKit.getContext()).getPostponeList(new TodoManager.RequestCallback() {

            @Override
            public void onResult(int resultCode, Object data, Throwable exception) {

                // Only code 100 counts as success, and a failure shows nothing; the view is asked
                // to refresh rather than handed data here.
                if (resultCode == 100 && mTodoView != null) { //成功
                    mTodoView.refreshTodoList(false);
                }
            }
        });
    }

    private void queryMessage() {
        try {
            // Any exception from the lookup or the query call is caught below and yields a list
            // holding only the label row.
            List<String> ids = TodoManager.getInstance(NimUIKit.getContext()).getTodoMessageUUIDs();
            if (ids != null && ids.size() > 0) {
                NIMClient.getService(MsgService.class).queryMessageListByUuid(ids)
                        .setCallback(new RequestCallbackWrapper<List<IMMessage>>() {
                            @Override
                            public void onResult(int code, List<IMMessage> result, Throwable exception) {
                                // Code 200 with a non-null list is success; otherwise
                                // refreshLocalData shows only the entries that already hold a
                                // message, without the label row.
                                if (code == 200 && result != null) {
                                    ImLogger.log(TAG, "queryMessageListByUuid message size:" + (result == null ? 0 : result.size()));
                                    notifyUI(result);
                                } else {
                                    refreshLocalData();
                                }
                            }
                        });
            } else {
                // With no stored UUIDs, convertToModel still queues every local entry for the
                // server fetch, and the view first gets the label row alone.
                notifyUI(new ArrayList<>());
            }
        } catch (Exception e) {
            notifyUI(new ArrayList<>());
        }
    }

    private void refreshLocalData() {
        mTodoModelListCache = getLocalToModel();
        notifyRefreshUI();
    }

    private List<TodoModel> getLocalToModel() {
        List<TodoModel> messageList = new ArrayList<>();
        List<TodoModel> todoList = TodoManager.getInstance(null).getPostponeProtoList();
        int tmpSize = todoList == null ? 0 : todoList.size();
        for (int i = 0; i < tmpSize; i++) {
            TodoModel todoModel = todoList.get(i);
            // Entries with no attached message are dropped, so only rows with content are shown.
            if (todoModel.getMessage() != null) {
                messageList.add(todoModel);
            }
        }
        return messageList;
    }

    private void notifyUI(List<IMMessage> result) {

        // convertToModel replaces the cache, so insertLabel must run after it or the label would
        // be lost.
        convertToModel(result);

        insertLabel();
        notifyRefreshUI();
    }

    /**
     * 插入分割UI
     */
    private void insertLabel() {
        TodoModel todoModel = new TodoModel();
        long aDefault = -2L;
        todoModel.setId(aDefault);
        mTodoModelListCache.add(0, todoModel);
    }

    /**
     * 把消息内容结合本地属性 转化成 TodoModel
     *
     * @param messageList 消息集合
     */
    private void convertToModel(List<IMMessage> messageList) {
        List<TodoModel> todoModels;
        List<TodoModel> localList = TodoManager.getInstance(null).getPostponeProtoList();
        int tmpSize = localList == null ? 0 : localList.size();
        int msgSize =  messageList == null ? 0 : messageList.size();

        // If either list is empty nothing can be matched: the cache starts empty and every local
        // entry is queued for the server fetch.
        if (tmpSize == 0 || msgSize == 0){
            mTodoModelListCache = new ArrayList<>();
            todoModels = localList;
        } else {
            // The cache refers to localList itself, so the removals below also shrink the cache.
            mTodoModelListCache = localList;
            List<TodoModel> missingList = new ArrayList<>();
            // Example: local [A, B, C] and messages [a, c] give A=a and messages [c]; B finds
            // nothing and moves to missingList, leaving local [A, C]; C=c. The cache ends as [A,
            // C] and B is fetched from the server.
            for (int i = 0; i < tmpSize; i++) {
                TodoModel todoModel = localList.get(i);
                int j;
                for (j = 0; j < msgSize; j++) {
                    if (todoModel.getMessage_id().equals(messageList.get(j).getUuid())) {
                        todoModel.setMessage(messageList.get(j));
                        break;
                    }
                }
                // Removing the matched message shortens later searches and keeps one message from
                // pairing with two entries.
                if (j < msgSize) {
                    messageList.remove(j);
                    msgSize--;
                }
                if (todoModel.getMessage() == null) { // 本地找不到消息内容，就从服务器查
                    missingList.add(localList.get(i));
                    // After removing slot i, the next entry shifts into that slot, so i is stepped
                    // back to visit it.
                    localList.remove(i); // 单独拿出去从服务器拿
                    tmpSize--;
                    i--;
                }
            }
            todoModels = missingList;
        }
        int size = ListUtils.isNotEmpty(todoModels) ? 1 : 0;
        if (size == 1) {
            ImLogger.log(TAG, "queryTodoMessageFromServer size :" + (todoModels == null ? "0" : todoModels.size()));
            final List<TodoModel> pullFromServerList = todoModels;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    fetchTodoMessageListFromServer(pullFromServerList);
                }
            }).start();
        }

    }

    /**
     * For each entry, builds an empty anchor message from its session id, type and send time and
     * passes it to IMServer; a reply is used only when its first message's UUID equals the entry's
     * message id. Each accepted reply appends the entry and refreshes the view, so the list grows
     * by one row per reply.
     */
    public void fetchTodoMessageListFromServer(List<TodoModel> messageList) {
        try {
            for (final TodoModel model : messageList) {
                // Any session type value other than P2P's is treated as Team.
                SessionTypeEnum sessionType = model.getSession_type() == SessionTypeEnum.P2P.getValue() ? SessionTypeEnum.P2P : SessionTypeEnum.Team;
                IMMessage anchor = MessageBuilder.createEmptyMessage(model.getSession_id(), sessionType, model.getSend_at());
                IMServer.queryServerMessageList(anchor, 0L, 1, true, true, new ServerCallback<List<IMMessage>>() {
                    @Override
                    public void onResult(int resultCode, List<IMMessage> messages, Throwable throwable) {
                        if (ListUtils.isNotEmpty(messages)) {
                            if (model.getMessage_id().equals(messages.get(0).getUuid())) {
                                model.setMessage(messages.get(0));
                                // When the cache is empty, a fresh list gets the label row before
                                // the entry is added.
                                if (ListUtils.isEmpty(mTodoModelListCache)) {
                                    mTodoModelListCache = new ArrayList<>();
                                    insertLabel();
                                }
                                mTodoModelListCache.add(model);
                                ImLogger.log(TAG, "queryServerMessageList result :" + (messages == null ? "null" : messages.get(0)));
                                notifyRefreshUI();
                            }
                        }
                    }
                });
            }
        } catch (Exception e) {
            // An exception while issuing requests goes through notifyUI with an empty list, which
            // resets the cache to the label row and queues every local entry for another server
            // fetch.
            notifyUI(new ArrayList<>());
            ImLogger.log(TAG, "queryTodoMessageFromServer exception :" + e);
        }
    }

    protected void notifyRefreshUI() {
        // Without an attached view nothing is sorted or sent and the cache keeps its current
        // order.
        if (mTodoView != null) {
            ImLogger.log(TAG, "refreshUI todo items size:" + (mTodoModelListCache == null ? 0 : mTodoModelListCache.size()));
            sortSessionItemList(mTodoModelListCache);
            mTodoView.refreshTodoList(mTodoModelListCache);
        }
    }

    private void sortSessionItemList(List<TodoModel> todoModels) {
        if (todoModels == null || todoModels.isEmpty()) {
            return;
        }
        Collections.sort(todoModels, new Comparator<TodoModel>() {
            @Override
            public int compare(final TodoModel t1, final TodoModel t2) {
                int val = t1.getDelete_status() - t2.getDelete_status();
                if (val == 0) {
                    val = TodoModel.compare(t2, t1);
                }

                return val;
            }

        });
    }

    protected void registerObservers(boolean register) {
        // true adds and false removes the same observer instance, which is why the observer is
        // kept in a field.
        NIMClient.getService(MsgServiceObserve.class).observeRevokeMessage(mRevokeMessageObserver, register);
    }

    private Observer<RevokeMsgNotification> mRevokeMessageObserver = new Observer<RevokeMsgNotification>() {
        @Override
        public void onEvent(RevokeMsgNotification message) {
            // Notifications without a message or UUID are ignored.
            if (message == null || message.getMessage() == null || TextUtils.isEmpty(message.getMessage().getUuid())) {
                return;
            }

            // 更新消息撤回后的待办列表
            IMMessage msg = message.getMessage();
            boolean update = updateRevokeMsgCache(msg.getSessionId(), msg.getUuid());

            // The view is refreshed only when a cached entry changed.
            if (update) {
                notifyRefreshUI();
            }
        }
    };

    /**
     * 标记撤回消息 更新UI
     *
     * @param messageUuid 撤回消息的 uuid
     */
    private boolean updateRevokeMsgCache(String sessionId, String messageUuid) {
        // Only the first cached entry whose message is loaded and whose message_id equals the UUID
        // is flagged; entries still waiting for their message are skipped.
        boolean update = false;
        if (StringUtil.isEmpty(messageUuid)) {
            return update;
        }
        // message match
        if (!ListUtils.isEmpty(mTodoModelListCache)) {
            for (TodoModel model : mTodoModelListCache) {
                if (model.getMessage() != null && messageUuid.equals(model.getMessage_id())) {
                    model.setWithdrew(true);
                    update = true;
                    break;
                }
            }
        }
        return update;
    }

    /**
     * 发送消息
     *
     * @param message 构建好的 IMMessage
     */
    @Override
    public void sendMessage(IMMessage message) {
        // A toast on success is the only feedback; the failure and exception callbacks do nothing.
        MsgServiceUtil.sendMessage(message, null, new RequestCallback() {
            @Override
            public void onSuccess(Object param) {

                NimToast.makeToast(NimUIKit.getContext(), R.string.send_success, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onFailed(int code) {

            }

            @Override
            public void onException(Throwable exception) {

            }
        });
    }
}
