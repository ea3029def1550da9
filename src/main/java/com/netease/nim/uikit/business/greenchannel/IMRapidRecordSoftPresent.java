/*
 * Watches the screen-on and screen-off broadcasts for the rapid record activity. registerReceive
 * attaches a receiver to the given context. On screen-off the receiver records the state and calls
 * Callback.screenOff, and on screen-on it records the state and hides IMRapidSoft.
 * unRegisterReceive must be given the same context that was used to register.
 */
package com.netease.nim.uikit.business.greenchannel;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.netease.nim.uikit.business.greenchannel.rapid.IMRapidSoft;

public class IMRapidRecordSoftPresent {

    private Callback mCallback;

    /**
     * Stays true until the first screen-off broadcast arrives after registration.
     */
    private boolean mIsScreenOn = true;
    private BroadcastReceiver mScreenReceive;

    public interface Callback {
        void screenOff();
    }

    private class ScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The two action checks are independent, and any one broadcast matches at most one of
            // them.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                mIsScreenOn = false;
                if (mCallback != null) {
                    mCallback.screenOff();
                }
            }
            if (Intent.ACTION_SCREEN_ON.equals(action)) {
                mIsScreenOn = true;
                IMRapidSoft.getInstance().hiden();
            }
        }
    }

    public IMRapidRecordSoftPresent(Callback callback) {
        mCallback = callback;
    }

    private void registerScreenReceive(Context context) {
        // An existing receiver instance is reused, but each call registers it again with the
        // context.
        if (mScreenReceive == null) {
            mScreenReceive = new ScreenBroadcastReceiver();
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        context.registerReceiver(mScreenReceive, filter);
    }

    private void unRegisterScreenReceive(Context context) {
        // The null check makes repeated calls no-ops, and clearing the field lets a later register
        // build a fresh receiver.
        if (mScreenReceive != null) {
            context.unregisterReceiver(mScreenReceive);
            mScreenReceive = null;
        }
    }

    public boolean isScreenOn() {
        return mIsScreenOn;
    }

    public void registerReceive(Context context) {
        registerScreenReceive(context);
    }

    public void unRegisterReceive(Context context) {
        unRegisterScreenReceive(context);
    }
}
