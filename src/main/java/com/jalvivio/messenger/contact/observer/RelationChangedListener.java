/*
 * Receives RelationChangedObservable events on the main thread: the affected account ids for each
 * kind of change, or the new friend count.
 */
package com.jalvivio.messenger.contact.observer;

import java.util.List;

/**
 * ContactUserList Change Listener
 */

public interface RelationChangedListener {
    void onCountChanged(int count);

    void onFriendsAdded(List<String> accounts);

    void onFriendsRemoved(List<String> accounts);

    void onBlacklistChanged(List<String> accounts);

    void onMuteChanged(List<String> accounts);
}
