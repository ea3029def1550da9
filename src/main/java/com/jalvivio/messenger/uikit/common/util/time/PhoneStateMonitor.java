/*
 * Keeps one shared monitor that registers a PhoneStateListener with TelephonyManager and forwards
 * only the ringing state to a callback. The callback is static so the static nested listener can
 * reach it. listen replaces both the listener and the callback; stopListening unregisters the
 * listener and clears both, so later rings are not delivered.
 */
package com.jalvivio.messenger.uikit.common.util.time;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.jalvivio.messenger.business.base.Logger;

/**
 * 用于监听通话状态。
 */
public class PhoneStateMonitor {
    private TelephonyManager telephonyManager;
    private CallStateListener phoneStateListener;
    private static PhoneStateMonitor instance;
    private static String TAG = "d";
    /**
     * Shared by every listener instance. Each listen call replaces it, and stopListening sets it
     * to null.
     */
    private static CallStateCallback callback;

    private PhoneStateMonitor() {

    }

    public static PhoneStateMonitor getInstance() {
        // The instance is created on the first call and reused on later calls.
        if (instance == null) {
            synchronized (PhoneStateMonitor.class) {
                instance = new PhoneStateMonitor();
            }
        }
        return instance;
    }

    /**
     * An earlier listener is unregistered before the new one is registered.
     * Exceptions are logged and swallowed, and this is returned either way.
     */
    public PhoneStateMonitor listen(Context context, CallStateCallback cb) {
        try {
            callback = cb;
            if (telephonyManager != null && phoneStateListener != null) {
                // LISTEN_NONE unregisters the earlier listener, so two listeners never both fire.
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new CallStateListener();
            // LISTEN_CALL_STATE limits the events delivered to onCallStateChanged.
            telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
            Logger.logThrowable(TAG, e);
        }
        return this;
    }

    public void stopListening() {
        try {
            if (telephonyManager != null && phoneStateListener != null) {
                // 停止对通话状态的监听。
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
                telephonyManager = null;
            }
            // The callback is cleared even when no listener was registered.
            callback = null;
        } catch (Exception e) {
            Logger.logThrowable(TAG, e);
        }
    }

    static class CallStateListener extends PhoneStateListener {
        /**
         * 当电话状态发生改变时会回调此方法
         * 回调的时候会告诉我此时的通话状态
         * 我们只需要在返回来电标记后就可以了
         *
         * @param incomingNumber 来电电话号码（不一定能获取到号码）
         */
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Idle and off-hook states are ignored. Only ringing reaches the callback, and only
            // while a callback is still set.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:// 响铃状态
                    if (PhoneStateMonitor.callback != null) {
                        PhoneStateMonitor.callback.onRinging();
                    }
                    break;
            }
        }
    }

    public interface CallStateCallback {
        void onRinging();
    }
}
