/*
 * Holds a process-wide singleton, created lazily through the holder class, that keeps a set of
 * change listeners and calls onChanged on each one when notifyListeners runs. The set keeps each
 * listener at most once; calling order is unspecified.
 */
package com.jalvivio.messenger.uikit.common.util;

import java.util.HashSet;
import java.util.Set;

/**
 * 回调的单例注册表。
 */
public class CallbackRegistry {
    public interface Callback2 {
        void onChanged();
    }

    private Set<Callback2> listeners;

    private CallbackRegistry() {
        listeners = new HashSet<>();
    }

    public static CallbackRegistry getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        public static CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    public void addListener(Callback2 listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Callback2 listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }

    public void notifyListeners() {
        // Listeners must not add or remove listeners from inside onChanged, since changing a
        // HashSet while iterating over it throws ConcurrentModificationException.
        for (Callback2 listener : listeners) {
            if (listener != null) {
                listener.onChanged();
            }
        }
    }
}
