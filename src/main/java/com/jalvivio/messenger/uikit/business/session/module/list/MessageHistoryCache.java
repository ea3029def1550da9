/*
 * Shares one history load per session between chat screens and keeps each result for five seconds.
 * loadHistory queues the caller's callback under a key made from the session id and type. It then
 * starts a load unless one is already running or a fresh result is held. notifyCallbacks hands the
 * cached result to every queued callback. load prefetches without a callback, so a chat opened
 * within five seconds is served from the cache.
 */
package com.jalvivio.messenger.uikit.business.session.module.list;

import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.messenger.uikit.common.message.MessageHistoryLoader;
import com.jalvivio.messenger.uikit.common.message.ResultCallback;
import com.jalvivio.messenger.uikit.impl.UIKitImpl;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

/**
 * 消息历史缓存
 */
public class MessageHistoryCache extends Observable {

    /**
     * Per key: absent means no load was started or the result was already delivered, LOADING while
     * the request runs, and COMPLETE once a result is cached.
     */
    private Map<String, LoadState> loadStates = new HashMap<>();
    private Map<String, CachedResult> results = new HashMap<>();
    /**
     * Callbacks waiting per key. Several can queue while one load runs, and all of them get the
     * same result.
     */
    private Multimap<String, RequestCallbackWrapper<List<IMMessage>>> pendingCallbacks = ArrayListMultimap.create();

    public static MessageHistoryCache getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * The holder class is loaded, and the single instance built, on the first getInstance call.
     */
    private static class InstanceHolder {
        private static final MessageHistoryCache instance = new MessageHistoryCache();
    }

    /**
     * 提前加载历史消息
     */
    public void load(String sessionID, SessionTypeEnum sessionTypeEnum) {
        loadHistory(sessionID, sessionTypeEnum, null);
    }

    /**
     * 加载历史消息，结果缓存5秒；加载中或缓存有效时不重复加载
     */
    public void loadHistory(String sessionID, SessionTypeEnum sessionTypeEnum, RequestCallbackWrapper<List<IMMessage>> callback) {
        final String key = buildKey(sessionID, sessionTypeEnum);
        if (callback != null) {
            pendingCallbacks.put(key, callback);
        }

        // Example: a prefetch finishes at t=300 ms and a chat asks at t=2000 ms. Since 1700 <
        // 5000, the cached result is delivered without a new load. Asked at t=6000 ms instead, the
        // result is dropped and loaded again.
        LoadState state = loadStates.get(key);
        if (state != null) {
            // A callback queued during a running load is served when that load's result arrives.
            if (state == LoadState.LOADING) {
                return;
            } else {
                // 5秒内，直接用缓存数据
                CachedResult result = results.get(key);
                if (System.currentTimeMillis() - result.timestamp < 5000L) {
                    notifyCallbacks(key);
                    return;
                }
            }
        }

        // Reached with no state or with a stale result; the old result is dropped before the key
        // is marked LOADING.
        results.remove(key);
        loadStates.put(key, LoadState.LOADING);
        MessageHistoryLoader.loadMessagesFilled(createEmptyMessage(sessionID, sessionTypeEnum),
                UIKitImpl.getOptions().messageLoadCount, false, true, true, new ResultCallback() {
                    @Override
                    public void onResult(int code, Object result, Throwable exception) {
                        onLoaded(code, (List) result, exception);
                    }

                    public void onLoaded(int code, List<IMMessage> messages, Throwable exception) {
                        // Failures are cached too, and kept for 5 seconds like successes.
                        results.put(key, new CachedResult(code, messages, exception, System.currentTimeMillis()));
                        loadStates.put(key, LoadState.COMPLETE);
                        notifyCallbacks(key);
                    }
                });
    }

    /**
     * The key is the session id, an underscore and the type's numeric value, so one id used with
     * two session types gets two separate entries.
     */
    public String buildKey(String sessionID, SessionTypeEnum sessionTypeEnum) {
        return sessionID + "_" + sessionTypeEnum.getValue();
    }

    /**
     * Does nothing while no result is held or while the held one is more than five seconds old. In
     * that case the callbacks stay queued until a later load delivers.
     */
    public void notifyCallbacks(String key) {
        LoadState state = loadStates.get(key);
        if (state == null || state == LoadState.LOADING) {
            return;
        }

        CachedResult result = results.get(key);
        if (System.currentTimeMillis() - result.timestamp > 5000L) {
            // 过期数据
            return;
        }

        Collection<RequestCallbackWrapper<List<IMMessage>>> callbacks = pendingCallbacks.get(key);
        if (CollectionUtil.isNotEmpty(callbacks)) {
            for (RequestCallbackWrapper<List<IMMessage>> callback : callbacks) {
                callback.onResult(result.code, result.messages, result.throwable);
            }
            // The chats that asked take the result; the next ask loads anew, with what came since.
            loadStates.remove(key);
        }
        // The queue for the key is cleared whether or not any callback ran.
        pendingCallbacks.removeAll(key);
    }

    private enum LoadState {
        LOADING,
        COMPLETE
    }

    private class CachedResult {

        public final int code;
        public final List<IMMessage> messages;
        public final Throwable throwable;
        public final long timestamp;

        public CachedResult(int code, List<IMMessage> messages, Throwable throwable, long timestamp) {
            this.code = code;
            this.messages = messages;
            this.throwable = throwable;
            this.timestamp = timestamp;
        }
    }

    /**
     * An empty message of the session with time 0 is the anchor handed to the loader.
     */
    private IMMessage createEmptyMessage(String sessionId, SessionTypeEnum sessionType) {
        return MessageBuilder.createEmptyMessage(sessionId, sessionType, 0L);
    }
}
