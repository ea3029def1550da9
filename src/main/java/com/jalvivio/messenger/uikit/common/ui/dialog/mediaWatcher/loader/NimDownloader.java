/*
 * Starts NIM attachment downloads and tracks each one as a task in a single shared TaskStore.
 * download() checks its input and the network, uses the media's IMMessage or builds one, asks
 * MsgService for the attachment and wraps the returned future in a NimDownloadTask whose id is the
 * media uuid. The future's callback marks that task done or failed. While startObserve is in
 * effect, SDK progress and status events are matched to tasks by message uuid and pushed into
 * them. stopObserve clears all tasks and unregisters both observers.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.loader;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.draberen.libstyle.NetworkUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model.BaseMediaInfo;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.AttachmentProgress;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libstyle.toast.ToastUtils;

enum NimDownloader {
    INSTANCE;

    private final TaskStore taskManager = new TaskStore();

    /**
     * Both observers are kept in fields so that stopObserve unregisters the same objects that
     * startObserve registered; a fresh method reference might not be the same object.
     */
    private Observer<AttachmentProgress> progressObserver = this::onAttachmentProgress;

    private Observer<IMMessage> messageObserver = this::onMessageStatus;

    private void onAttachmentProgress(AttachmentProgress rsp) {
        if (rsp == null) {
            return;
        }

        DownloadTask task = taskManager.findTask(rsp.getUuid());
        if (task == null) {
            return;
        }

        long total = rsp.getTotal();
        // The fraction is clamped to 1.0 when more bytes are reported than the total, e.g. 512 of
        // 1024 gives 0.5 and 1100 of 1024 gives 1.0.
        float progress = ((float) rsp.getTransferred()) / total;

        task.updateProgress(progress > 1.0f ? 1.0f : progress);
    }

    private void onMessageStatus(IMMessage msg) {
        // Only image messages are considered, even when a task exists under another message's
        // uuid.
        if (msg == null || msg.getMsgType() != MsgTypeEnum.image) {
            return;
        }

        DownloadTask task = taskManager.findTask(msg.getUuid());
        AttachStatusEnum status = msg.getAttachStatus();
        if (task == null || status == null) {
            return;
        }

        FlashimLog.logError("NimDownloader", "nim image download event: " + status + ", id: " + msg.getUuid());

        // Only the transferred and fail statuses change a task; progress while transferring comes
        // from onAttachmentProgress instead.
        switch (status) {
            case transferred:
                task.markCompleted();
                break;
            case fail:
                task.markError(AttachStatusEnum.fail);
                break;
            default:
                break;
        }
    }

    public void startObserve() {
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, true);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, true);
        FlashimLog.logError("NimDownloader", "startObserve: ");
    }

    public void stopObserve() {
        // Tasks are cleared before unregistering, so the logged count is the count after clearing.
        taskManager.clearTasks();
        NIMClient.getService(MsgServiceObserve.class).observeMsgStatus(messageObserver, false);
        NIMClient.getService(MsgServiceObserve.class).observeAttachmentProgress(progressObserver, false);
        FlashimLog.logError("NimDownloader", "stopObserve: nim task count: " + taskManager.taskCount());
    }

    public DownloadTask getTask(String id) {
        return taskManager.findTask(id);
    }

    /**
     * Returns null when context or mediaInfo is null, when there is no network (a toast is then
     * posted through HandlerUtils), when no IMMessage can be obtained, or when the SDK returns no
     * future.
     */
    @Nullable
    public static NimDownloadTask download(Context context, BaseMediaInfo mediaInfo) {
        if (context == null || mediaInfo == null) {
            return null;
        }

        if (!NetworkUtil.isNetworkAvailable(context)) {
            HandlerUtils.post(() -> showNetworkError(context));
            return null;
        }

        IMMessage msg = mediaInfo.getRawInfo();
        if (msg == null) {
            msg = MediaItemConverter.toIMMessage(mediaInfo);
        }

        if (msg == null) {
            return null;
        }

        // setRawInfo copies the message uuid into mediaInfo, so the task id set below matches the
        // uuid that the progress and status observers look up.
        mediaInfo.setRawInfo(msg);

        // The false argument asks for the full attachment rather than its thumbnail.
        AbortableFuture future = NIMClient.getService(MsgService.class).downloadAttachment(msg, false);

        if (future == null) {
            return null;
        }

        NimDownloadTask task = new NimDownloadTask(INSTANCE.taskManager);
        task.setRealTask(future);
        task.setTaskId(mediaInfo.getUuid());
        task.markQueued();

        // Completion or failure can reach the task both through this callback and through the
        // message status observer.
        future.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object result) {
                task.markCompleted();
            }

            @Override
            public void onFailed(int code) {
                task.markError(code);
            }

            @Override
            public void onException(Throwable throwable) {
                task.markError(throwable);
            }
        });

        return task;
    }

    private static void showNetworkError(Context context) {
        ToastUtils.showToastRes(context, R.string.network_is_not_available, Toast.LENGTH_SHORT).show();
    }

    static class NimDownloadTask extends DownloadTask<AbortableFuture> {
        NimDownloadTask(@NonNull TaskStore taskStore) {
            super(taskStore);
        }

        @Override
        public void cancel() {
            // markFailed runs only when a real task exists and abort reports success, so a
            // download that already finished is left as it is.
            boolean canceled = getRealTask() != null && getRealTask().abort();
            FlashimLog.logError("NimDownloader", "canceled? " + canceled);
            if (canceled) {
                markFailed();
            }

        }
    }

}
