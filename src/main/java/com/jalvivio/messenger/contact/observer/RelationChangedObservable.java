/*
 * Fans out friend-relation events (count, additions, removals, blacklist, mute) to registered
 * listeners on the main thread. Each notify method posts one Runnable to a main-looper Handler.
 * When that Runnable runs, it copies the listener set under the object lock and calls the matching
 * callback on each entry of the copy. The same accounts list object reaches every listener.
 * registerObserver, register, observe and notifyChanged only forward to registerListener and
 * notifyFriendsAdded.
 */
package com.jalvivio.messenger.contact.observer;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class RelationChangedObservable {

    /**
     * A HashSet: registering the same listener twice keeps one entry, and callbacks follow no
     * registration order.
     */
    private Set<RelationChangedListener> listeners = new HashSet<>();

    private Handler handler;

    public RelationChangedObservable(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void registerListener(RelationChangedListener listener, boolean register) {
        if (listener == null) {
            return;
        }
        if (register) {
            listeners.add(listener);
        } else {
            listeners.remove(listener);
        }
    }

    public synchronized void notifyFriendsAdded(final List<String> accounts) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // The set is copied when the task runs, not when it was posted, so a listener
                // registered between post and run still gets this event.
                for (RelationChangedListener listener : snapshotListeners()) {
                    listener.onFriendsAdded(accounts);
                }
            }
        });
    }

    public synchronized void notifyFriendsRemoved(final List<String> accounts) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RelationChangedListener listener : snapshotListeners()) {
                    listener.onFriendsRemoved(accounts);
                }
            }
        });
    }

    public synchronized void notifyBlacklistChanged(final List<String> accounts) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RelationChangedListener listener : snapshotListeners()) {
                    listener.onBlacklistChanged(accounts);
                }
            }
        });
    }

    public synchronized void notifyMuteChanged(final List<String> accounts) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RelationChangedListener listener : snapshotListeners()) {
                    listener.onMuteChanged(accounts);
                }
            }
        });
    }

    public synchronized void notifyCountChanged(final int count) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (RelationChangedListener listener : snapshotListeners()) {
                    listener.onCountChanged(count);
                }
            }
        });
    }

    /**
     * Copying under the same lock as registerListener lets callbacks add or remove listeners
     * without a ConcurrentModificationException on the set being looped over.
     */
    private synchronized List<RelationChangedListener> snapshotListeners() {
        return new ArrayList<>(listeners);
    }

    // The names the kit's screens call registerListener by.
    public void registerObserver(RelationChangedListener listener, boolean register) {
        registerListener(listener, register);
    }

    public void register(RelationChangedListener listener, boolean register) {
        registerListener(listener, register);
    }

    public void observe(RelationChangedListener listener, boolean register) {
        registerListener(listener, register);
    }

    /** Friends added or updated. */
    public void notifyChanged(List<String> accounts) {
        // Listeners receive this as onFriendsAdded.
        notifyFriendsAdded(accounts);
    }
}
