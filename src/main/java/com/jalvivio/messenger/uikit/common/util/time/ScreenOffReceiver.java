/*
 * Registers a receiver for the screen-off broadcast on the application context and returns it, so
 * the caller keeps it and later passes it to unregister.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.jalvivio.libcommonutil.log.FlashimLog;

public class ScreenOffReceiver {
    private static boolean isRegistered;
    private static String TAG = "e";

    public static BroadcastReceiver register(Context context, final ScreenOffListener listener) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // A null intent is mapped to an empty action, so the equals check is false and
                // nothing fires.
                final String action = intent == null ? "" : intent.getAction();
                if (Intent.ACTION_SCREEN_OFF.equals(action) && listener != null) {
                    listener.onScreenOff();
                }
            }
        };
        // The application context is used so the receiver outlives the context passed in.
        // unregister uses the same application context.
        context.getApplicationContext().registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unregister(Context context, BroadcastReceiver receiver) {
        if (receiver == null) {
            // A null receiver logs a warning and returns instead of reaching unregisterReceiver.
            FlashimLog.logWarning(TAG, "receiver can not null!");
            return;
        }
        context.getApplicationContext().unregisterReceiver(receiver);
    }

    public interface ScreenOffListener {
        void onScreenOff();
    }
}
