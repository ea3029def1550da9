/*
 * Shares one history load per session among callers. A single process-wide instance keys sessions
 * by account plus session type value, tracks whether a load is running or finished, caches the
 * finished result for 5 seconds and queues callbacks until a result exists. load registers the
 * callback, then waits for a running request, answers from a fresh cached result, or starts a new
 * IMServer query. When the query completes, it stores the result, marks the key COMPLETE and calls
 * notifyCallback, which delivers the result to every queued callback in order and empties the
 * queue.
 */
package com.netease.nim.uikit.business.session.module.list;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;
import com.netease.nim.uikit.common.server.IMServer;
import com.netease.nim.uikit.common.server.ServerCallback;
import com.netease.nim.uikit.impl.NimUIKitImpl;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;

import smartisan.cloud.im.util.ListUtils;

public class LoadMessageManager extends Observable {

    /**
     * Cache lifetime in milliseconds, compared against System.currentTimeMillis differences.
     */
    private static final int EFFECTIVE_TIME = 5000;

    private enum LoadStatus {
        LOADING,
        COMPLETE
    }

    /**
     * A missing key means no load has started for that session.
     */
    private Map<String, LoadStatus> mLoadStatus = new HashMap<>();
    private Map<String, LoadResult> mLoadResult = new HashMap<>();
    /**
     * ArrayListMultimap keeps every callback per key in registration order, duplicates included.
     */
    private Multimap<String, RequestCallbackWrapper<List<IMMessage>>> mLoadCallback = ArrayListMultimap.create();

    private IMMessage createEmptyMessage(String account, SessionTypeEnum sessionType) {
        return MessageBuilder.createEmptyMessage(account, sessionType, 0);
    }

    /**
     * The instance is created once, when getInstance first touches Holder.
     */
    private static class Holder {
        private static final LoadMessageManager INSTANCE = new LoadMessageManager();
    }

    public static LoadMessageManager getInstance() {
        return Holder.INSTANCE;
    }

    public String generateKey(String account, SessionTypeEnum sessionType) {
        // For example, account "abc" with a session type whose getValue is 0 gives "abc_0".
        return account + "_" + sessionType.getValue();
    }

    /**
     *
     * @param account 会话account
     * @param sessionType 会话类型
     */
    public void load(final String account, final SessionTypeEnum sessionType){
        // With no callback, this call only starts or reuses a load so later callers can hit the
        // cache.
        load(account, sessionType, null);
    }

    /**
     *
     * @param account 当前会话账户
     * @param sessionType 会话类型
     * @param wrapper 消息获取后回调
     */
    public void load(final String account, final SessionTypeEnum sessionType, RequestCallbackWrapper<List<IMMessage>> wrapper){
        final String generateKey = generateKey(account, sessionType);

        // 保存回调
        if (wrapper != null){
            // The callback is queued before the status check, so a caller arriving during a
            // running load is served when that load finishes.
            mLoadCallback.put(generateKey, wrapper);
        }

        // 消息信息更新状态
        final LoadStatus status = mLoadStatus.get(generateKey);

        // 如果正在更新，则等待更新结束立刻返回此结果
        if (status != null){
            // While loading, return and let the running query's completion deliver the result.
            if (status == LoadStatus.LOADING) {
                return;
            }else{
                LoadResult loadResult = mLoadResult.get(generateKey);
                // 如果过期了，重新去更新数据
                if (System.currentTimeMillis() - loadResult.time < EFFECTIVE_TIME){
                    notifyCallback(generateKey);
                    return;
                }
            }
        }

        // Drop the stale result before marking LOADING, so no caller sees old data while the new
        // query runs.
        mLoadResult.remove(generateKey);
        mLoadStatus.put(generateKey, LoadStatus.LOADING);
        IMServer.queryAllMessageList(createEmptyMessage(account, sessionType),
                NimUIKitImpl.getOptions().messageCountLoadOnce, false, true, true, new ServerCallback<List<IMMessage>>() {
                    @Override
                    public void onResult(int code, List<IMMessage> result, Throwable throwable) {
                        // Failures are stored too, so an error code and throwable are cached for 5
                        // seconds and passed to callbacks just like a success.
                        mLoadResult.put(generateKey, new LoadResult(code, result, throwable, System.currentTimeMillis()));
                        mLoadStatus.put(generateKey, LoadStatus.COMPLETE);
                        notifyCallback(generateKey);
                    }
                });
    }

    public void notifyCallback(String generateKey) {
        LoadStatus status = mLoadStatus.get(generateKey);
        // Nothing is delivered while a load runs or before one starts; queued callbacks stay
        // queued.
        if (status == null || status == LoadStatus.LOADING){
            return;
        }
        LoadResult loadResult = mLoadResult.get(generateKey);
        // An expired result is not delivered, and the queue is kept for the next completed load.
        if ((System.currentTimeMillis() - loadResult.time) > EFFECTIVE_TIME){
            return;
        }
        Collection<RequestCallbackWrapper<List<IMMessage>>> requestCallbacks = mLoadCallback.get(generateKey);
        if (ListUtils.isNotEmpty(requestCallbacks)){
            for (RequestCallbackWrapper<List<IMMessage>> wrapper : requestCallbacks) {
                wrapper.onResult(loadResult.code, loadResult.result, loadResult.throwable);
            }
        }
        // Clearing the queue after delivery makes each registered callback fire once.
        mLoadCallback.removeAll(generateKey);
    }

    /**
     * Fixed snapshot of one query outcome; time is the completion time in milliseconds used for
     * expiry.
     */
    private class LoadResult {
        public final int code;
        public final List<IMMessage> result;
        public final Throwable throwable;
        public final long time;

        public LoadResult(int code, List<IMMessage> result, Throwable throwable, long time) {
            this.code = code;
            this.result = result;
            this.throwable = throwable;
            this.time = time;
        }
    }
}
