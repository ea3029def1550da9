/*
 * Listens for screen-off broadcasts. registerScreenOffState builds a receiver that only matches
 * ACTION_SCREEN_OFF, registers it on the application context and returns it. The caller must keep
 * that receiver and later pass it to unRegisterScreenOffState, which unregisters it from the same
 * application context. The IOnScreenOff callback runs for each screen-off broadcast.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import smartisan.cloud.im.log.ImLogger;

public class ScreenState {
    private static String TAG = ScreenState.class.getSimpleName();

    private static boolean sIsRegister = false;

    public static BroadcastReceiver registerScreenOffState(Context context,final IOnScreenOff iOnScreenOff) {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public final void onReceive(Context receiverContext, Intent intent) {
                // Starts as an empty string so that a null intent gives an action that never
                // equals ACTION_SCREEN_OFF, and the callback is skipped.
                String action = "";
                if(intent != null) {
                    action = intent.getAction();
                }

                if(Intent.ACTION_SCREEN_OFF.equals(action)) {
                    if(iOnScreenOff != null) {
                        iOnScreenOff.onScreenOff();
                    }
                }

            }
        };
        // The receiver is bound to the application context, not the passed one, so unregistering
        // must also go through the application context, as unRegisterScreenOffState does.
        context.getApplicationContext().registerReceiver(receiver, filter);
        return receiver;
    }

    public static void unRegisterScreenOffState(Context context, BroadcastReceiver receiver) {
        // A null receiver is only logged as a warning and nothing is thrown.
        if(receiver == null) {
            ImLogger.warn(TAG, "receiver can not null!");
        } else {
            context.getApplicationContext().unregisterReceiver(receiver);
        }
    }

    public interface IOnScreenOff {
        void onScreenOff();
    }

}
