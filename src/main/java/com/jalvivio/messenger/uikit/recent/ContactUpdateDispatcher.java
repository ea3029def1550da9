package com.jalvivio.messenger.uikit.recent;

import android.content.Context;
import android.os.Handler;

import com.jalvivio.messenger.uikit.business.video.UploadProgress;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts upload progress to registered listeners on the main thread.
 */
public class ContactUpdateDispatcher {
    private Handler handler;
    private List<ContactUpdateListener> listeners;

    public ContactUpdateDispatcher(Context c) {
        listeners = new ArrayList<>();
        handler = new Handler(c.getMainLooper());
    }

    /**
     * Null listeners are ignored. A listener registered twice is called twice per update.
     */
    public synchronized void registerListener(ContactUpdateListener l, boolean b) {
        if(l == null){
            return;
        }
        if(b){
            listeners.add(l);
        }else{
            listeners.remove(l);
        }
    }

    /**
     * The listener list is read when the posted task runs, not when dispatchUpdate is called.
     */
    public synchronized void dispatchUpdate(UploadProgress progress){
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (ContactUpdateListener l :
                        listeners) {
                    l.onUpdate(progress);
                }
            }
        });
    }
}
