/*
 * Wraps a runtime BroadcastReceiver for the system screen-off and screen-on broadcasts. register
 * creates the receiver lazily and registers it for both actions on the given context, while
 * unregister detaches it and drops the reference. Screen off goes to the listener, and screen on
 * hides the RapidButton directly.
 */
package com.jalvivio.messenger.uikit.business.greenchannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalvivio.messenger.uikit.business.greenchannel.floating.RapidButton;

public class ScreenStateObserver {
    private BroadcastReceiver receiver;
    private boolean screenOn = true;
    private ScreenListener listener;

    public ScreenStateObserver(ScreenListener l) {
        listener = l;
    }

    public void register(Context context) {
        registerReceiver(context);
    }

    public void unregister(Context context) {
        unregisterReceiver(context);
    }

    private void registerReceiver(Context context) {
        if (receiver == null) {
            receiver = new ScreenReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // The same context should be given to unregister, since the receiver is registered with
        // the one passed here.
        context.registerReceiver(receiver, filter);
    }


    private void unregisterReceiver(Context context) {
        // The null check makes a repeated unregister a no-op.
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public interface ScreenListener {
        void onScreenOff();
    }

    private class ScreenReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                screenOn = false;
                if(listener != null) listener.onScreenOff();
            }

            // Screen on hides the floating button without notifying the listener.
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                screenOn = true;
                RapidButton.getInstance().hide();
            }
        }
    }
}
