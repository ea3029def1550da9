/*
 * Runs emoji image loads strictly one at a time through Glide. There are two lazily created
 * singleton queues, one for sync and one for add. enqueue appends a request and calls
 * processQueue. processQueue completes at once any key whose file is already stored, and waits for
 * a connection when offline. Otherwise it removes the head, calls onStart and starts a bitmap or
 * drawable load. Each target callback clears currentTarget and calls processQueue again, which is
 * how the next request starts. The pending list, currentTarget and statusObserver have no locking,
 * so calls are expected on the main thread.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.MainThread;
import android.support.annotation.Nullable;
import android.util.Pair;

import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.expression.EmojiLoadKey;
import com.jalvivio.messenger.uikit.business.session.expression.ExpressionFileStore;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.transition.Transition;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.draberen.libstyle.NetworkUtil;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class OneByOneLoader {

    private String tag;
    private List<Pair<EmojiLoadKey, LoadCallback>> pending = new LinkedList<>();
    /**
     * Non-null only while the queue is waiting for a connection, so at most one online-status
     * observer is registered at a time.
     */
    Observer<StatusCode> statusObserver = null;

    /**
     * Index 0 holds the sync loader and index 1 holds the add loader.
     */
    private static OneByOneLoader[] instances = new OneByOneLoader[2];

    private class BitmapTarget extends SimpleTarget {

        /**
         * Holds the key and callback of the request this target is loading, for logging and for
         * completion.
         */
        private Pair<EmojiLoadKey, LoadCallback> request = null;

        public BitmapTarget(Pair<EmojiLoadKey, LoadCallback> request) {
            this.request = request;
        }

        @Override
        public void onResourceReady(Object resource, @Nullable Transition transition) {
            onBitmapLoaded((Bitmap) resource, transition);
        }

        public void onBitmapLoaded(Bitmap resource, Transition<? super Bitmap> transition) {
            if (resource == null) {
                AppLog.logWarning(getTag(), "load " + this.request.first.getEmojiProto().getEmojiId() +
                        " fail isThumbnail=" + this.request.first.isOriginal());
            }
            AppLog.logError(getTag(), "end load");
            // currentTarget must be cleared before processQueue, or that method's guard would see
            // a load still running and the queue would stop.
            currentTarget = null;
            // A null resource is logged but does not call onComplete.
            if (resource != null && this.request.second != null) {
                this.request.second.onComplete();
            }
            processQueue();
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            AppLog.logWarning(getTag(), "load " + this.request.first.getEmojiProto().getEmojiId() +
                    " fail isThumbnail=" + this.request.first.isOriginal());
            currentTarget = null;
            // A failed load still calls onComplete, so callers cannot tell success from failure
            // through LoadCallback.
            if (this.request.second != null) {
                this.request.second.onComplete();
            }
            processQueue();
        }
    }

    /**
     * Works like BitmapTarget but receives a Drawable, and is used for non-original keys.
     */
    private class DrawableTarget extends SimpleTarget  {

        private Pair<EmojiLoadKey, LoadCallback> request = null;

        public DrawableTarget(Pair<EmojiLoadKey, LoadCallback> request) {
            this.request = request;
        }

        @Override
        public void onResourceReady(Object resource, @Nullable Transition transition) {
            onDrawableLoaded((Drawable) resource, transition);
        }

        public void onDrawableLoaded(Drawable drawable, Transition<? super Drawable> transition) {
            if (drawable == null) {
                AppLog.logWarning(getTag(), "load " + this.request.first.getEmojiProto().getEmojiId() +
                        " fail isThumbnail=" + this.request.first.isOriginal());
            }
            AppLog.logError(getTag(), "end load");
            currentTarget = null;
            if (drawable != null && this.request.second != null) {
                this.request.second.onComplete();
            }
            processQueue();
        }

        @Override
        public void onLoadFailed(@Nullable Drawable errorDrawable) {
            super.onLoadFailed(errorDrawable);
            AppLog.logWarning(getTag(), "load " + this.request.first.getEmojiProto().getEmojiId() +
                    " fail isThumbnail=" + this.request.first.isOriginal());
            currentTarget = null;
            if (this.request.second != null) {
                this.request.second.onComplete();
            }
            processQueue();
        }
    }

    private Target currentTarget;

    private OneByOneLoader(int typeForSync) {
        switch (typeForSync) {
            case 0:
                tag = "GlideOneByOneLoaderForSync";
                break;
            case 1:
                tag = "GlideOneByOneLoaderForAdd";
                break;
        }
    }

    private String getTag() {
        return tag;
    }

    @MainThread
    public static OneByOneLoader getAddInstance() {
        if (instances[1] == null) {
            instances[1] = new OneByOneLoader(1);
        }
        return instances[1];
    }

    @MainThread
    public static OneByOneLoader getSyncInstance() {
        if (instances[0] == null) {
            instances[0] = new OneByOneLoader(0);
        }
        return instances[0];
    }

    /**
     * The request may start before this method returns if nothing is loading and the key is
     * already stored or the device is online.
     */
    public void enqueue(EmojiLoadKey emojiLoadKey, LoadCallback callback) {
        pending.add(new Pair<>(emojiLoadKey, callback));
        processQueue();
    }

    /**
     * Only removes requests still waiting, not one already loading, and stops after removing two
     * matches.
     */
    public void cancelByEmojiId(String emojiId) {
        Iterator<Pair<EmojiLoadKey, LoadCallback>> iterator = pending.iterator();
        int count = 0;
        while (iterator.hasNext()) {
            if (iterator.next().first.getEmojiProto().getEmojiId().equals(emojiId)) {
                iterator.remove();
                count++;
            }
            if (count >= 2) {
                break;
            }
        }
    }

    private void processQueue() {
        // Does nothing while a load is running. The next call comes from that load's target
        // callback.
        if (null == currentTarget && pending.size() > 0) {
            Pair<EmojiLoadKey, LoadCallback> request = pending.get(0);
            EmojiLoadKey key = request.first;
            LoadCallback callback= request.second;

            //已下载
            if (key.isOriginal() && ExpressionFileStore.getInstance().isDownloaded(key.getEmojiProto())) {
                if (null != callback) {
                    callback.onComplete();
                }
                pending.remove(0);
                processQueue();
                return;
            } else if (!key.isOriginal() && ExpressionFileStore.getInstance().hasEmoji(key.getEmojiProto())) {
                if (null != callback) {
                    callback.onComplete();
                }
                pending.remove(0);
                processQueue();
                return;
            }

            // Offline: wait for the connection status to change, then retry
            if (!NetworkUtil.isNetworkAvailable(AppContextHolder.getContext())) {
                // The head stays in pending while offline, so it is retried when the connection
                // changes.
                if (statusObserver == null) {
                    statusObserver = new Observer<StatusCode>() {
                        @Override
                        public void onEvent(StatusCode statusCode) {
                            // Only the CONNECTING status triggers a retry. The observer
                            // unregisters itself first, so if the device is still offline, the
                            // retry registers a fresh one.
                            if (statusCode == StatusCode.CONNECTING) {
                                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
                                statusObserver = null;
                                processQueue();
                            }
                        }
                    };
                    NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
                }
                return;
            }
            // The head is removed before the load starts, so a load that fails is not retried by
            // the queue.
            pending.remove(0);
            AppLog.logError(getTag(), "start load " + request.first.getEmojiProto().getEmojiId());
            if (null != callback) {
                callback.onStart();
            }
            RequestOptions emojiloadSize = EmojiUtil.buildSizeOptions(request.first);
            // Original keys load as bitmaps, while thumbnails load as drawables. Both use the size
            // options built from the emoji's dimensions.
            if (request.first.isOriginal()) {
                currentTarget = new BitmapTarget(request);
                EmojiUtil.loadBitmap(AppContextHolder.getContext(),
                        request.first)
                        .apply(emojiloadSize).into((SimpleTarget<Bitmap>) currentTarget);
            } else {
                currentTarget = new DrawableTarget(request);
                EmojiUtil.loadDrawable(AppContextHolder.getContext(),
                        request.first)
                        .apply(emojiloadSize).into(new DrawableTarget(request));
            }
        }
    }

    /**
     * Both methods do nothing by default, so callers override only what they need.
     */
    public static class LoadCallback {
        public void onStart() {}
        public void onComplete() {}
    }
}
