/*
 * Keeps contact-update listeners and replays each notifyContactsUpdated call to all of them on the
 * main thread. Registering and removing go through one synchronized method, while notifying posts
 * a task to a main-looper Handler, so callbacks run later and never on the caller's stack.
 */
package com.jalvivio.messenger.contact.observer;

import android.content.Context;
import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PhoneContactObservable {
    /**
     * A list, not a set: registering one listener twice calls it twice, and remove drops one copy.
     */
    private List<ContactUpdateListener> listeners = new CopyOnWriteArrayList<>();

    private Handler handler;

    public PhoneContactObservable(Context context) {
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void registerListener(ContactUpdateListener listener, boolean register) {
        if(listener == null){
            return;
        }

        if(register){
            listeners.add(listener);
        }else {
            listeners.remove(listener);
        }
    }

    public void notifyContactsUpdated() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                // Walks the copy-on-write list as it stands when the task runs, so a listener may
                // unregister inside updateContact.
                for (ContactUpdateListener listener: listeners) {
                    listener.updateContact();
                }
            }
        });
    }

    public void register(ContactUpdateListener listener, boolean register) {
        registerListener(listener, register);
    }
}
