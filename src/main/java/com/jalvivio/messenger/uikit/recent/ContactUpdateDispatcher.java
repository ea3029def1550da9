/*
 * Holds upload-progress listeners and forwards each UploadProgress to all of them on the context's
 * main thread. Registration ignores null and is synchronized, as is dispatch, but the onUpdate
 * calls themselves run later inside a Runnable posted to the main looper.
 */
package com.jalvivio.messenger.uikit.recent;

import android.content.Context;
import android.os.Handler;

import com.jalvivio.messenger.uikit.business.video.UploadProgress;

import java.util.ArrayList;
import java.util.List;

public class ContactUpdateDispatcher {
    private Handler handler;
    private List<ContactUpdateListener> listeners;

    public ContactUpdateDispatcher(Context context) {
        listeners = new ArrayList<>();
        handler = new Handler(context.getMainLooper());
    }

    public synchronized void registerListener(ContactUpdateListener listener, boolean register) {
        if(listener == null){
            return;
        }
        if(register){
            listeners.add(listener);
        }else{
            listeners.remove(listener);
        }
    }

    public synchronized void dispatchUpdate(UploadProgress progress){
        // The posted Runnable captures the progress object, so listeners receive it after
        // dispatchUpdate has already returned.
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
