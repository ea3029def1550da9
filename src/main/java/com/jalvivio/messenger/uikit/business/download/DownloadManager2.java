package com.jalvivio.messenger.uikit.business.download;

import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.business.download.db.AutoDownloadDbManager;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * The queue of received attachments (video, file, image) that are downloaded by themselves while
 * the chat setting "auto download on Wi-Fi" is on: messages received since the setting was turned
 * on are queued newest first and kept in the account's AutoDownloadDB, so the queue outlives the
 * process. While AutoDownloadService runs, one AutoDownloadThread takes them one at a time.
 */
public class DownloadManager2 {

    private static final DownloadManager2 instance = new DownloadManager2();

    /** Queued message ids with their times, newest first. */
    private final List<String> ids = new ArrayList<>();
    private final List<Long> times = new ArrayList<>();

    private boolean running;
    private AutoDownloadThread thread;

    public static DownloadManager2 getInstance() {
        return instance;
    }

    /** Messages just received: queues those the setting covers. */
    public void handleMessages(List<IMMessage> messages) {
        queueWanted(messages);
    }

    /** Messages shown in a chat: queues those the setting covers that are not queued yet. */
    public void syncDownloads(List<IMMessage> messages) {
        queueWanted(messages);
    }

    private void queueWanted(List<IMMessage> messages) {
        if (messages == null || !MessengerPrefs.getWifiAutoDownload()) {
            return;
        }
        long since = MessengerPrefs.getWifiAutoDownloadTime();
        for (IMMessage message : messages) {
            MsgTypeEnum type = message.getMsgType();
            boolean media = type == MsgTypeEnum.video || type == MsgTypeEnum.file || type == MsgTypeEnum.image;
            if (media && message.getDirect() == MsgDirectionEnum.In && message.getTime() >= since
                    && !isQueued(message.getUuid())) {
                addMessage(message.getUuid(), message.getTime(), true);
            }
        }
    }

    private synchronized boolean isQueued(String messageId) {
        return ids.contains(messageId);
    }

    /**
     * Queues a message by its time; save also writes it to the database (a message given back by
     * the thread for another try is there already).
     */
    public synchronized void addMessage(String messageId, long time, boolean save) {
        if (messageId == null || ids.contains(messageId)) {
            return;
        }
        int index = 0;
        while (index < times.size() && times.get(index) >= time) {
            index++;
        }
        ids.add(index, messageId);
        times.add(index, time);
        if (save) {
            AutoDownloadDbManager.insertMessage(messageId, time);
        }
        startThreadIfIdle();
    }

    /** The next message to download, newest first; null when the queue is empty. */
    public synchronized String nextMessageId() {
        if (ids.isEmpty()) {
            thread = null;
            return null;
        }
        times.remove(0);
        return ids.remove(0);
    }

    /** The message is deleted or withdrawn: it leaves the queue, and a running download of it stops. */
    public synchronized void cancelDownload(String messageId) {
        int index = ids.indexOf(messageId);
        if (index >= 0) {
            ids.remove(index);
            times.remove(index);
        }
        AutoDownloadDbManager.removeMessage(messageId);
        if (thread != null) {
            thread.cancelMessage(messageId);
        }
    }

    /** The user downloads or pauses the message by hand: the automatic download leaves it alone. */
    public void notifyDownloadChanged(String messageId) {
        cancelDownload(messageId);
    }

    /** AutoDownloadService started: the saved queue is loaded and worked through. */
    public void start() {
        synchronized (this) {
            running = true;
        }
        AutoDownloadDbManager.loadAllMessages(messageIds -> {
            for (String id : messageIds) {
                // queued after the messages already waiting, in the database's newest-first order
                addMessage(id, Long.MIN_VALUE, false);
            }
            synchronized (DownloadManager2.this) {
                startThreadIfIdle();
            }
        });
    }

    /** AutoDownloadService stopped: the running download stops; the queue stays saved. */
    public synchronized void stop() {
        running = false;
        if (thread != null) {
            thread.cancelDownload(false);
            thread = null;
        }
    }

    private void startThreadIfIdle() {
        if (running && thread == null && !ids.isEmpty()) {
            thread = new AutoDownloadThread();
            thread.start();
        }
    }
}
