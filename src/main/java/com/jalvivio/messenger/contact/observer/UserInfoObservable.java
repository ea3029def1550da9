package com.jalvivio.messenger.contact.observer;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Observer UserInfoListener
 */

public class UserInfoObservable {
    /**
     * Copy-on-write lets the main-thread loop run while listeners register or unregister. A
     * listener registered twice gets each callback twice.
     */
    private List<UserInfoListener> listeners = new CopyOnWriteArrayList<>();

    private Handler handler;

    public UserInfoObservable(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void registerListener(UserInfoListener listener, boolean register) {
        if(listener == null){
            return;
        }

        if(register){
            listeners.add(listener);
        }else {
            listeners.remove(listener);
        }
    }

    /**
     * Listeners run later on the main thread and receive this same list instance.
     */
    public synchronized void notifyUserInfoChanged(final List<String> accounts) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (UserInfoListener listener : listeners) {
                    listener.onUserInfoChanged(accounts);
                }
            }
        });
    }

    // The names the kit's screens call registerListener by.
    public void observe(UserInfoListener listener, boolean register) {
        registerListener(listener, register);
    }

    public void registerObserver(UserInfoListener listener, boolean register) {
        registerListener(listener, register);
    }
}
