/*
 * Keeps a list of change listeners and passes each key-change notification to all of them on the
 * main thread of the supplied context.
 */
package com.jalvivio.messenger.uikit.listener;

import android.content.Context;
import android.os.Handler;

import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class ListenerDispatcher {
    private Handler handler;
    private List<ChangeListener> listeners = new LinkedList<>();

    public ListenerDispatcher(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void registerListener(ChangeListener listener, boolean register) {
        if (register) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public synchronized void dispatch(Set<String> keys) {
        // Posting defers delivery, so dispatch returns at once and the listeners run later on the
        // UI thread, over the list as it is at that moment.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listeners != null) {
                    for (ChangeListener l : listeners) {
                        l.onChanged(keys);
                    }
                }
            }
        });
    }
}
