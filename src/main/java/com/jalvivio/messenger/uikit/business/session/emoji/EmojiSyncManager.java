package com.jalvivio.messenger.uikit.business.session.emoji;

import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.business.session.task.EmojiLoadTask;
import com.jalvivio.messenger.uikit.core.AppContextHolder;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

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

    public void enqueue(EmojiLoadTask task, LoadCallback callback) {
        executor.execute(() -> {
            HandlerUtils.post(callback::onStart);
            try {
                EmojiUtil.loadBitmap(AppContextHolder.getContext(), task.getKey()).submit().get();
            } catch (Exception e) {
                // A failed fetch is reported by EmojiUtil's listener; the panel shows the placeholder.
            }
            HandlerUtils.post(callback::onComplete);
        });
    }
}
