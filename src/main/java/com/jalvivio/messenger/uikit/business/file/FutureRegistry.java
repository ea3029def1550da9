/*
 * Keeps one process-wide table of AbortableFuture objects and a separate table of abort flags,
 * both keyed by the same string. register stores a future so that cancel can later find it by key
 * and abort it. setFlag, getFlag and removeFlag record, query and clear whether a key was aborted.
 * Only removeFlag deletes entries; futures stay in their map until their key is registered again.
 */
package com.jalvivio.messenger.uikit.business.file;

import com.netease.nimlib.sdk.AbortableFuture;

import java.util.HashMap;
import java.util.Map;

/**
 * Abortable Future注册表
 */
public class FutureRegistry {

    /** future的注册表 */
    private Map<String, AbortableFuture> futures = new HashMap<>();

    /** future状态标记（已取消） */
    private Map<String, Boolean> flags = new HashMap<>();

    /** 单例 */
    private static FutureRegistry instance;

    /**
     * 获得注册表的单例
     *
     * @return 单例
     */
    public static FutureRegistry getInstance() {
        // Created lazily on first use; the class lock is taken only while no instance exists yet.
        if (instance == null) {
            synchronized (FutureRegistry.class) {
                if (instance == null) {
                    instance = new FutureRegistry();
                }
            }
        }
        return instance;
    }

    /**
     * 注册一个future到注册表
     *
     * @param key    key
     * @param future future对象
     */
    public void register(String key, AbortableFuture future) {
        if (futures != null) {
            // Registering a key that is already present replaces the earlier future.
            futures.put(key, future);
        }
    }

    /**
     * 取消一个正在执行的任务
     *
     * @param key key
     */
    public void cancel(String key) {
        AbortableFuture future = null;
        // An unknown key, or one registered with a null future, does nothing.
        if (futures != null && futures.containsKey(key)) {
            future = futures.get(key);
        }
        if (future != null) {
            // The entry stays in the map after abort, so a second cancel on the same key aborts
            // the same future again.
            future.abort();
        }
    }

    /**
     * 注册future状态标记
     *
     * @param key     key
     * @param isAbort 是否被abort
     */
    public void setFlag(String key, boolean isAbort) {
        if (flags != null) {
            flags.put(key, isAbort);
        }
    }

    /**
     * 获得future的abort标志
     *
     * @param key key
     * @return abort标志
     */
    public boolean getFlag(String key) {
        boolean result = false;
        if (flags != null && flags.containsKey(key)) {
            // Keys that were never set, or were removed, read as false.
            result = flags.get(key);
        }
        return result;
    }

    /**
     * 移除future状态标记
     *
     * @param key key
     */
    public void removeFlag(String key) {
        if (flags != null) {
            flags.remove(key);
        }
    }
}
