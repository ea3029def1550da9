/*
 * Downloads media attachments of queued chat messages one at a time on a background thread. The
 * run loop takes the next message id from DownloadManager2 and loads the message. Videos go
 * through an OkDownload task; files and images go through the NIM SDK's attachment download. Every
 * outcome ends in skipMessage, onDownloadSuccess or onDownloadFailed, which set ready so the loop
 * takes the next id. The loop ends when the queue gives an empty id or stopped is set. Success and
 * failure counts live in the message's local extension, and finished or abandoned ids are removed
 * from the auto-download database.
 */
package com.jalvivio.messenger.uikit.business.download;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.messenger.uikit.business.download.db.AutoDownloadDbManager;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.FileUtils;
import com.jalvivio.messenger.uikit.common.util.message.FileAttachmentUtil;
import com.jalvivio.messenger.uikit.common.util.message.MediaMessageUtil;
import com.liulishuo.okdownload.DownloadTask;
import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.libdownloader.DownloadBuilder;
import smartisan.cloud.im.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AutoDownloadThread extends Thread {
    /**
     * Set only by cancelDownload(false). The loop checks it before taking the next id, so a
     * download already in flight still reports its outcome.
     */
    private volatile boolean stopped = false;
    /**
     * True when no download is in flight. run clears it before each task and every finishing path
     * sets it back, so at most one task runs at a time.
     */
    private volatile boolean ready = true;

    /**
     * Reset to true for each task. cancelMessage clears it, so the next failure pins failedCount
     * at 3 and the message is dropped instead of requeued.
     */
    private boolean allowRetry = true;
    /**
     * Reset to true for each task. cancelDownload clears it, so a cancelled attempt leaves
     * failedCount unchanged while the message is still requeued.
     */
    private boolean countFailure = true;

    /**
     * Only one of this and nativeDownloader is set per task: this one for files and images, the
     * other for videos. Both are cleared when a task finishes.
     */
    private AbortableFuture downloadFuture;
    private DownloadTask nativeDownloader;

    /**
     * Callbacks compare their uuid with this message, so a late callback from an earlier task is
     * ignored.
     */
    private volatile IMMessage currentMessage;

    @Override
    public void run() {
        while (!stopped) {
            // 上一个任务未结束时空转等待
            if (!ready) {
                continue;
            }
            ready = false;
            // A null or empty id means the queue is drained, so the thread exits instead of
            // waiting for new ids.
            final String messageId = DownloadManager2.getInstance().nextMessageId();
            if (TextUtils.isEmpty(messageId)) {
                break;
            }
            FlashimLog.info("autoDownload", "message will be downloaded: " + messageId);
            // The per-task flags are reset here, so a cancellation only affects the task that was
            // running when it happened.
            allowRetry = true;
            countFailure = true;
            downloadMessage(messageId);
        }
        FlashimLog.info("autoDownload", "download thread finish");
    }

    /**
     * keepThread true cancels only the current task and lets the loop go on; false also ends the
     * loop. For a NIM download, failure is reported right after abort, with countFailure cleared
     * so the cancel does not count as a failed attempt.
     */
    void cancelDownload(boolean keepThread) {
        if (!keepThread) {
            stopped = true;
        }
        countFailure = false;
        if (downloadFuture != null) {
            downloadFuture.abort();
            if (currentMessage != null) {
                onDownloadFailed(currentMessage.getUuid());
            }
        }
        if (nativeDownloader != null) {
            nativeDownloader.cancel();
        }
    }

    /**
     * Acts only when messageId is the in-flight message; ids still waiting in the queue are not
     * touched here.
     */
    void cancelMessage(String messageId) {
        if (messageId == null || currentMessage == null || !messageId.equals(currentMessage.getUuid())) {
            return;
        }
        allowRetry = false;
        cancelDownload(true);
    }

    /**
     * A lookup that returns anything other than exactly one message, or a type other than video,
     * file or image, is skipped and its id removed from the database.
     */
    private void downloadMessage(String messageId) {
        final List<String> uuidList = new ArrayList<>();
        uuidList.add(messageId);
        final List<IMMessage> messages = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuidList);
        if (messages != null && messages.size() == 1) {
            IMMessage message = messages.get(0);
            if (!shouldDownload(message)) {
                return;
            }
            if (message.getMsgType() == MsgTypeEnum.video) {
                downloadNativeFile(message);
                return;
            } else if (message.getMsgType() == MsgTypeEnum.file) {
                // Files get their extension restored after download; images keep the SDK's path.
                downloadNeteaseAttachment(message, true);
                return;
            } else if (message.getMsgType() == MsgTypeEnum.image) {
                downloadNeteaseAttachment(message, false);
                return;
            }
        }
        FlashimLog.info("autoDownload", "message illegal, execute next task, messageId: " + messageId);
        skipMessage(messageId);
    }

    /**
     * Skips a message already marked successfulDownloaded or with failedCount of 3 or more. Both
     * cases call skipMessage here, so the caller only returns.
     */
    private boolean shouldDownload(IMMessage message) {
        boolean result = true;
        final Map<String, Object> extension = message.getLocalExtension();
        if (extension != null && extension.get("successfulDownloaded") instanceof Boolean  && (boolean) extension.get("successfulDownloaded")) {
            FlashimLog.info("autoDownload", "message has been successfully downloaded, execute next task, messageId: " + message.getUuid());
            skipMessage(message.getUuid());
            result = false;
        } else if (extension != null && extension.get("failedCount") instanceof Integer && (int) extension.get("failedCount") >= 3) {
            FlashimLog.info("autoDownload", "message has download failed 3 times, execute next task, messageId: " + message.getUuid());
            skipMessage(message.getUuid());
            result = false;
        }
        return result;
    }

    /**
     * currentMessage is set before the download starts so that cancel and callback matching work.
     * With renameWithExtension, the save path is the file directory plus the display name without
     * its extension. For example, report.pdf with extension pdf gives report, and after success
     * the file becomes report.pdf with the stored path updated.
     */
    private void downloadNeteaseAttachment(final IMMessage message, final boolean renameWithExtension) {
        if (FileAttachmentUtil.fileExists(message)) {
            FlashimLog.info("autoDownload", "message attachment is already downloaded");
            skipMessage(message.getUuid());
            return;
        }
        FlashimLog.info("autoDownload", "netease download start------------");
        currentMessage = message;
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        if (renameWithExtension) {
            final String saveFile  = DeviceStorage.getInstance().getDirectoryPath(StorageParams.TYPE_FILE);
            String displayName = attachment.getDisplayName();
            final String extension = "." + attachment.getExtension();
            // Only a trailing extension is dropped.
            if (displayName.endsWith(extension)) {
                displayName = displayName.substring(0, displayName.length() - extension.length());
            }
            // getName keeps only the last path segment of the display name, so a/b gives b.
            attachment.setPath(saveFile + new File(displayName).getName());
            message.setAttachment(attachment);
            NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
        }
        downloadFuture = NIMClient.getService(MsgService.class).downloadAttachment(message, false);
        downloadFuture.setCallback(new RequestCallback() {
            @Override
            public void onSuccess(Object param) {
                if (renameWithExtension) {
                    final String oldPath = attachment.getPath();
                    renameWithExtension(oldPath, attachment.getExtension());
                    final File renamed = new File(oldPath + "." + attachment.getExtension());
                    // The stored path changes only if the rename actually happened: the old file
                    // is gone and the new one exists.
                    if (!new File(oldPath).exists() && renamed.exists()) {
                        attachment.setPath(renamed.getPath());
                        message.setAttachment(attachment);
                        NIMClient.getService(MsgService.class).updateIMMessageStatus(message);
                    }
                }
                onDownloadSuccess(message.getUuid());
            }

            @Override
            public void onFailed(int code) {
                FlashimLog.info("autoDownload", "netease download failed: " + code);
                onDownloadFailed(message.getUuid());
            }

            @Override
            public void onException(Throwable exception) {
                FlashimLog.info("autoDownload", "netease download error, exception: " + exception.getMessage());
                onDownloadFailed(message.getUuid());
            }
        });
    }

    /**
     * Skips non-file attachments, files already present, and messages missing a URL, save path or
     * file name. It downloads into the parent folder of getPathForSave under a .part name and
     * renames on completion. For example, save path /v/abc with file name clip.mp4 downloads to
     * /v/clip.mp4.part and ends as /v/clip.mp4.
     */
    private void downloadNativeFile(final IMMessage message) {
        if (!(message.getAttachment() instanceof FileAttachment)) {
            skipMessage(message.getUuid());
            return;
        }
        if (FileAttachmentUtil.fileExists(message)) {
            FlashimLog.info("autoDownload", "message attachment is already downloaded");
            skipMessage(message.getUuid());
            return;
        }
        currentMessage = message;
        final FileAttachment attachment = (FileAttachment) message.getAttachment();
        final String fileUrl = MediaMessageUtil.getFileUrl(message);
        final String saveFile  = attachment.getPathForSave();
        final String fileName = attachment.getFileName();
        // A null or empty name is passed through unchanged, so the check below skips the message.
        final String displayName = TextUtils.isEmpty(fileName) ? fileName : new File(fileName).getName();
        if (TextUtils.isEmpty(fileUrl) || TextUtils.isEmpty(saveFile) || TextUtils.isEmpty(displayName)) {
            skipMessage(message.getUuid());
            return;
        }
        final File saveFileFolder = new File(saveFile).getParentFile();
        final String tempFileName = displayName + ".part";
        final String tempFilePath = saveFileFolder + "/" + tempFileName;
        final String fileSourcePath = saveFileFolder + "/" + displayName;
        nativeDownloader = new DownloadTask.Builder(fileUrl, saveFileFolder)
                .setFilename(tempFileName)
                .build();
        nativeDownloader.enqueue(new DownloadBuilder.DownloaderListener() {
            @Override
            public void onDownloadStart(File downloadFolder, String fileName, long responseContentLength) {
                FlashimLog.info("autoDownload", "native download start------------");
            }

            @Override
            public void onDownloadCanceled(File downloadFolder, String fileName, String downloadInfo, boolean slice) {
                FlashimLog.info("autoDownload", "native download canceled, fileName: " + fileName);
                onDownloadFailed(message.getUuid());
            }

            @Override
            public void onDownloadComplete(File downloadFolder, String fileName, String downloadInfo) {
                // The rename happens before onDownloadSuccess marks the message as downloaded.
                FileUtils.renameFile(tempFilePath, fileSourcePath);
                onDownloadSuccess(message.getUuid());
            }

            @Override
            public void onProgress(long currentOffset, long totalLength) {
            }

            @Override
            public void onDownloadError(Exception exception) {
                FlashimLog.info("autoDownload", "native download error, exception: " + exception.getMessage());
                onDownloadFailed(message.getUuid());
            }
        });
    }

    /**
     * Ends the current task without a download: frees the loop and removes the id from the
     * database.
     */
    private void skipMessage(String messageId) {
        ready = true;
        AutoDownloadDbManager.removeMessage(messageId);
    }

    /**
     * A callback whose uuid differs from currentMessage is ignored. The successfulDownloaded flag
     * set here is what shouldDownload later reads to skip the message.
     */
    private void onDownloadSuccess(String sourceMessageId) {
        if (currentMessage != null && !sourceMessageId.equals(currentMessage.getUuid())) {
            return;
        }
        FlashimLog.info("autoDownload", "download success, execute next task, successId: " + sourceMessageId);
        if (currentMessage != null) {
            // 标记为已下载并从数据库中移除
            Map<String, Object> extension = currentMessage.getLocalExtension();
            if (extension == null) {
                extension = new HashMap<>();
            }
            extension.put("successfulDownloaded", true);
            currentMessage.setLocalExtension(extension);
            NIMClient.getService(MsgService.class).updateIMMessage(currentMessage);
            AutoDownloadDbManager.removeMessage(currentMessage.getUuid());
        }
        ready = true;
        // 下载结束
        downloadFuture = null;
        nativeDownloader = null;
        currentMessage = null;
    }

    /**
     * A callback for another uuid is ignored here too. State is cleared and ready set before the
     * bookkeeping, working on a local copy, because once ready is true the loop may start the next
     * task and overwrite currentMessage.
     */
    private void onDownloadFailed(String sourceMessageId) {
        if (currentMessage != null && !sourceMessageId.equals(currentMessage.getUuid())) {
            return;
        }
        final IMMessage message = currentMessage;
        downloadFuture = null;
        nativeDownloader = null;
        currentMessage = null;
        ready = true;
        if (message != null) {
            int failedCount;
            Map<String, Object> extension = message.getLocalExtension();
            if (extension == null) {
                extension = new HashMap<>();
            }
            if (extension.get("failedCount") != null) {
                failedCount = (int) extension.get("failedCount");
            } else {
                failedCount = 0;
            }
            // A counted failure adds one, a cancelled attempt leaves the count as is, and a
            // failure after cancelMessage sets it to 3. For example, a stored 1 becomes 2 and the
            // message is requeued; a stored 2 becomes 3 and the message is removed from the
            // database.
            if (allowRetry) {
                if (countFailure) {
                    failedCount++;
                }
            } else {
                failedCount = 3;
            }
            extension.put("failedCount", failedCount);
            message.setLocalExtension(extension);
            NIMClient.getService(MsgService.class).updateIMMessage(message);
            if (failedCount < 3) {
                DownloadManager2.getInstance().addMessage(message.getUuid(), message.getTime(), false);
            } else {
                AutoDownloadDbManager.removeMessage(message.getUuid());
            }
        }
    }

    /**
     * Appends the extension only when FileUtil finds none on the path and the file exists.
     * Exceptions are printed and swallowed, so the caller checks the files to see whether the
     * rename worked.
     */
    private void renameWithExtension(String filePath, String extension) {
        try {
            if (TextUtils.isEmpty(FileUtil.getFileExtension(filePath))) {
                final File file = new File(filePath);
                if (file.exists()) {
                    file.renameTo(new File(filePath + "." + extension));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
