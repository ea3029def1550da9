/*
 * Keeps a list of observers and, when notifyPhoneContactDataUpdate is called, posts one task to a
 * Handler bound to the context's main looper. That task calls updateContact on every registered
 * observer on the main thread.
 */
package com.netease.nim.uikit.api.model.contact;

import android.content.Context;
import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class PhoneContactChangeObservable {

    private List<PhoneContactChangeObserver> observers = new ArrayList<>();
    private Handler uiHandler;

    public PhoneContactChangeObservable(Context context) {
        uiHandler = new Handler(context.getMainLooper());
    }

    public void notifyPhoneContactDataUpdate() {
        uiHandler.post(new Runnable() {
            @Override
            public void run() {
                for (PhoneContactChangeObserver observer : observers) {
                    observer.updateContact();
                }
            }
        });
    }

    /**
     * Null observers are ignored. Registering the same observer twice adds it twice, and each
     * unregister call removes only one occurrence.
     */
    public synchronized void registerObserver(PhoneContactChangeObserver observer, boolean register) {
        if (observer != null) {
            if (register) {
                observers.add(observer);
            } else {
                observers.remove(observer);
            }
        }
    }
}
