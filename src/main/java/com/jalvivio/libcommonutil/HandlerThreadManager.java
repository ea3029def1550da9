/*
 * Keeps one started HandlerThread per name inside a lazily created singleton, with the name map
 * guarded by its own lock, and hands out Handlers that post to those threads. Threads are created
 * on first request and are never stopped or removed here. A separate static main-thread Handler is
 * built lazily from the first Context passed in.
 */
package com.jalvivio.libcommonutil;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import java.util.HashMap;

public final class HandlerThreadManager {

    private final HashMap<String, HandlerThread> threadMap = new HashMap<>();

    private static Handler mainHandler;

    /**
     * Only the first call's Context is used; later calls return the cached Handler whatever
     * Context they pass.
     */
    public final static Handler getMainHandler(Context context) {
        if (mainHandler == null) {
            mainHandler = new Handler(context.getMainLooper());
        }
        return mainHandler;
    }

    private static HandlerThreadManager instance;

    public static synchronized HandlerThreadManager getInstance() {
        if (instance == null) {
            instance = new HandlerThreadManager();
        }
        return instance;
    }

    private HandlerThreadManager() {
    }

    /**
     * Returns a new handler bound to the thread with the given name.
     */
    public final Handler getHandler(String name) {
        HandlerThread thread = getOrCreateThread(name);
        // Each call builds a fresh Handler, but every Handler for one name shares the same thread
        // and looper.
        return new Handler(thread.getLooper());
    }

    private final HandlerThread getOrCreateThread(String name) {
        synchronized (threadMap) {
            HandlerThread thread = threadMap.get(name);
            if (thread == null) {
                // The map key is the raw name, so null and "" get separate threads, yet both are
                // named "HT-Default".
                thread = new HandlerThread(threadName(name));
                thread.start();
                threadMap.put(name, thread);
            }
            return thread;
        }

    }

    private final static String threadName(String name) {
        return "HT-" + (TextUtils.isEmpty(name) ? "Default" : name);
    }

}
