/*
 * Downloads every emoji of a pack through Glide, thumbnail and full size, one image at a time, and
 * reports progress to a callback. download asks EmojiManager for the pack's emoji list, turns it
 * into a key list and hands that to a PackLoadTask, which starts each Glide load from the previous
 * load's callback. Tasks are kept per pack id, so a repeated download call for a running pack only
 * swaps the callback. A task leaves the map when it finishes or aborts. When every key is loaded
 * or cleared, the pack is marked downloaded in ExpressionDatabase.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.PackInfo;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiManager;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Description : 表情下载器
 */
public class ExpressionDownloader {

    private static ExpressionDownloader instance;

    /**
     * One task per pack id. An entry is removed by the task's onTerminated, and an aborted entry
     * is replaced in obtainTask.
     */
    private HashMap<String, PackLoadTask> loadTasks = new HashMap<>();

    public static ExpressionDownloader getInstance() {
        if (instance == null) {
            synchronized (ExpressionDownloader.class) {
                if (instance == null) {
                    instance = new ExpressionDownloader();
                }
            }
        }
        return instance;
    }

    /**
     * The callback is set before the started check, so a caller that re-attaches to a running pack
     * at once gets the current state through notifyCallback.
     */
    public void download(Context context, PackInfo packInfo, DownloadCallback callback) {
        PackLoadTask task = obtainTask(packInfo);
        task.setCallback(callback);
        // Prevents a second loadEmojiPack call while the first pack list request or its image
        // chain is still running.
        if (task.started) {
            return;
        }
        task.started = true;
        EmojiManager.getInstance().loadEmojiPack(packInfo, new EmojiManager.LoadCallback() {
            @Override
            public void onLoaded(List<EmojiInfo> result) {
                loadEmojis(context, result, task);
            }

            @Override
            public void onFail(int code, Object object) {
                // Resets started so the next download call requests the pack list again; the task
                // itself stays in the map.
                task.started = false;
            }
        });
    }

    /**
     * Reuses the stored task unless it is aborted. A new task marks the pack downloaded on finish
     * and removes itself from the map on finish or abort.
     */
    public PackLoadTask obtainTask(PackInfo packInfo) {
        PackLoadTask task = loadTasks.get(packInfo.getPackId());
        if (task == null || task.aborted) {
            task = new PackLoadTask() {
                @Override
                void onFinished() {
                    ExpressionDatabase.getInstance().setPackageDownloaded(packInfo);
                }

                @Override
                void onTerminated() {
                    loadTasks.remove(packInfo.getPackId());
                }
            };
            loadTasks.put(packInfo.getPackId(), task);
        }
        return task;
    }

    /**
     * Two keys per emoji, thumbnail first, so 16 emojis give 32 loads. setLoadSize must run before
     * loadNext, because checkProgress ignores all counts while totalSize is still -1.
     */
    private void loadEmojis(Context context, List<EmojiInfo> result, PackLoadTask task) {
        ArrayList<EmojiLoadKey> loadKeys = new ArrayList<>(result.size() * 2);
        for (EmojiInfo emojiInfo : result) {
            loadKeys.add(EmojiLoadKey.forThumbnail(emojiInfo));
            loadKeys.add(EmojiLoadKey.forEmoji(emojiInfo));
        }
        task.setLoadSize(loadKeys.size());
        task.loadNext(context, loadKeys.iterator());
    }

    public interface DownloadCallback {
        void onProgress(int progress);

        void onComplete();

        void onFailed();
    }

    // Loads the keys of a pack one after another and reports the progress to the callback.
    public static abstract class PackLoadTask extends SimpleTarget {

        /**
         * The value -1 means the key count is not known yet; checkProgress does nothing until
         * setLoadSize replaces it.
         */
        private int totalSize = -1;

        private int loadedCount;

        /**
         * Counts loads that Glide cleared. They count toward finishing but not toward loadedCount.
         */
        private int canceledCount;

        /**
         * Set by any failed item. It stops loadNext from starting further loads and makes
         * obtainTask build a fresh task on the next download.
         */
        private boolean aborted = false;

        private boolean started;

        private DownloadCallback callback;

        @Override
        public void onResourceReady(Object resource, Transition transition) {
            // Glide delivers an Object here, which is cast to Drawable and counted like an item
            // from the chain.
            onItemLoaded((Drawable) resource, transition);
        }

        public int getLoadSize() {
            return totalSize;
        }

        public void setCallback(DownloadCallback callback) {
            this.callback = callback;
            notifyCallback();
        }

        public void onItemLoaded(Drawable resource, Transition<? super Drawable> transition) {
            loadedCount++;
            checkProgress();
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            // After aborting, checkProgress calls onTerminated, which drops the task from the map,
            // and notifyCallback reports onFailed unless every key had already loaded.
            aborted = true;
            checkProgress();
            AppLog.logWarning("ExpressionDownload", "download failed, abort.");
        }

        @Override
        public void onLoadCleared(@Nullable Drawable placeholder) {
            super.onLoadCleared(placeholder);
            // Example: 31 of 32 loaded and 1 cleared meets the finish condition, so the pack is
            // marked downloaded. The callback then gets onProgress(96) rather than onComplete,
            // because loadedCount is not equal to totalSize.
            canceledCount++;
            checkProgress();
            AppLog.logWarning("ExpressionDownload", "download canceled, ignore and skip to next.");
        }

        public void setLoadSize(int totalSize) {
            this.totalSize = totalSize;
            checkProgress();
        }

        /**
         * onFinished runs before onTerminated, so the pack is marked downloaded before the task
         * leaves the map; the callback is told last.
         */
        private synchronized void checkProgress() {
            boolean ready = totalSize >= 0;
            if (ready) {
                boolean finished = loadedCount + canceledCount == totalSize;
                if (finished) {
                    onFinished();
                }
                if (finished || aborted) {
                    onTerminated();
                }
                notifyCallback();
            }
        }

        abstract void onFinished();

        abstract void onTerminated();

        /**
         * Priority is complete, then failed, then progress. A fresh task with totalSize -1 reports
         * onProgress(0).
         */
        void notifyCallback() {
            if (callback != null) {
                if (loadedCount == totalSize) {
                    callback.onComplete();
                } else if (aborted) {
                    callback.onFailed();
                } else {
                    callback.onProgress(getProgress());
                }
            }
        }

        /**
         * Integer percent of loaded keys: 5 of 32 gives 500 / 32 = 15.
         */
        public int getProgress() {
            return loadedCount * 100 / totalSize;
        }

        /**
         * Each item's Glide callback starts the next item, so at most one load of the pack is in
         * flight. The chain ends when the iterator runs out or the task is aborted.
         */
        private void loadNext(Context context, Iterator<EmojiLoadKey> iterator) {
            if (iterator.hasNext() && !aborted) {
                EmojiLoadKey item = iterator.next();
                RequestOptions options = EmojiUtil.buildSizeOptions(item);
                EmojiUtil.loadDrawable(context, item).apply(options).into(new SimpleTarget() {
                    @Override
                    public void onResourceReady(Object resource, Transition transition) {
                        onItemLoaded((Drawable) resource, transition);
                    }

                    public void onItemLoaded(Drawable resource, Transition<? super Drawable> transition) {
                        PackLoadTask.this.onItemLoaded(resource, transition);
                        // The count is updated before the next load starts, so progress never lags
                        // behind the chain.
                        loadNext(context, iterator);
                    }

                    @Override
                    public void onLoadFailed(@Nullable Drawable errorDrawable) {
                        super.onLoadFailed(errorDrawable);
                        // The task is now aborted, so this loadNext call returns without starting
                        // another load.
                        PackLoadTask.this.onLoadFailed(errorDrawable);
                        loadNext(context, iterator);
                    }

                    @Override
                    public void onLoadCleared(@Nullable Drawable placeholder) {
                        super.onLoadCleared(placeholder);
                        PackLoadTask.this.onLoadCleared(placeholder);
                        loadNext(context, iterator);
                    }
                });
            }
        }
    }
}
