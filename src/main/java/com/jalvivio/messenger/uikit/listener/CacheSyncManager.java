package com.jalvivio.messenger.uikit.listener;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;

import java.util.ArrayList;
import java.util.List;

/**
 * The sync of the account's data after login: it is done once the IM client is logged in.
 * Observers registered before that are told once, when it is done.
 */
public class CacheSyncManager {
    private static final CacheSyncManager INSTANCE = new CacheSyncManager();

    private final List<Observer<Void>> observers = new ArrayList<>();
    private boolean observing;

    private final Observer<StatusCode> statusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode status) {
            if (status == StatusCode.LOGINED) {
                notifyCompleted();
            }
        }
    };

    public static CacheSyncManager getInstance() {
        return INSTANCE;
    }

    /** Whether the sync is done now; when it is not, the observer is told once it is. */
    public synchronized boolean registerObserver(Observer<Void> observer) {
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            return true;
        }
        observers.add(observer);
        if (!observing) {
            observing = true;
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, true);
        }
        return false;
    }

    private void notifyCompleted() {
        List<Observer<Void>> waiting;
        synchronized (this) {
            waiting = new ArrayList<>(observers);
            observers.clear();
            observing = false;
        }
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(statusObserver, false);
        for (Observer<Void> observer : waiting) {
            observer.onEvent(null);
        }
    }
}
