package com.jalvivio.messenger.uikit.business.session.emoji;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.business.session.task.EmojiLoadTask;
import com.jalvivio.messenger.uikit.core.AppContextHolder;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

/**
 * Fetches sticker images one after another in the background (into Glide's cache, where the
 * panels then find them), telling the caller on the main thread when each starts and ends.
 */
public class EmojiSyncManager {

    /** Override what is needed; both run on the main thread. */
    public abstract static class LoadCallback {
        public void onStart() {
        }

        public void onComplete() {
        }
    }

    private static final EmojiSyncManager SYNC_INSTANCE = new EmojiSyncManager();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static EmojiSyncManager getSyncInstance() {
        return SYNC_INSTANCE;
    }

    /** Tasks not yet finished, so that a removed sticker's fetches can be dropped. */
    private final Map<EmojiLoadTask, Future<?>> pending = new ConcurrentHashMap<>();

    public void enqueue(EmojiLoadTask task, LoadCallback callback) {
        FutureTask<Void> future = new FutureTask<>(() -> {
            HandlerUtils.post(callback::onStart);
            try {
                EmojiUtil.loadBitmap(AppContextHolder.getContext(), task.getKey()).submit().get();
            } catch (Exception e) {
                // A failed fetch is reported by EmojiUtil's listener; the panel shows the placeholder.
            }
            pending.remove(task);
            HandlerUtils.post(callback::onComplete);
        }, null);
        pending.put(task, future);
        executor.execute(future);
    }

    /** Drops the queued fetches of this sticker; one already running finishes. */
    public void cancelByEmojiId(String emojiId) {
        Iterator<Map.Entry<EmojiLoadTask, Future<?>>> it = pending.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<EmojiLoadTask, Future<?>> entry = it.next();
            if (emojiId != null && emojiId.equals(entry.getKey().getKey().getEmojiProto().getEmojiId())) {
                entry.getValue().cancel(false);
                it.remove();
            }
        }
    }
}
