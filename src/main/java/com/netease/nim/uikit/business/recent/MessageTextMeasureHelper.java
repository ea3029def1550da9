/*
 * Caches an int measurement per message text in an LRU cache held by a lazily created singleton;
 * callers look up with getMessageMeasure and store with putMessageMeasure.
 */
package com.netease.nim.uikit.business.recent;

import android.util.LruCache;

public class MessageTextMeasureHelper {

    /**
     * RESULT_DEF is what a lookup returns for text that is not cached.
     */
    public static final int RESULT_DEF = -1;
    public static final int RESULT_SHORT = 1;
    public static final int RESULT_LONG = 0;

    private static final int MEM_CACHE_SIZE = 2 * 1024 * 1024;

    private LruCache<String, Integer> cacheMap;

    private static MessageTextMeasureHelper INSTANCE;


    public static MessageTextMeasureHelper getInstance() {
        if (null == INSTANCE) {
            synchronized (MessageTextMeasureHelper.class) {
                if (null == INSTANCE) {
                    INSTANCE = new MessageTextMeasureHelper();
                }
            }
        }
        return INSTANCE;
    }

    private MessageTextMeasureHelper() {
        cacheMap = new LruCache<String, Integer>(MEM_CACHE_SIZE) {
            @Override
            protected int sizeOf(String key, Integer value) {
                // An entry costs its text's byte length in the default charset plus one, against a
                // 2 MiB total; e.g. a 10-byte text costs 11, and least recently used entries are
                // evicted past the limit.
                return key.getBytes().length + 1;
            }
        };
    }

    public int getMessageMeasure(String msg) {
        Integer measure = cacheMap.get(msg);
        if (null == measure) {
            return RESULT_DEF;
        } else {
            return measure;
        }
    }

    public void putMessageMeasure(String msg, int measure) {
        cacheMap.put(msg, measure);
    }
}
