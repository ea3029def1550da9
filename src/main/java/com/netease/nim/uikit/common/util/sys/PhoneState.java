/*
 * Keeps one process-wide listener on the telephony call state and forwards ringing events to a
 * single registered callback. registerPhoneState detaches any earlier listener before attaching a
 * new one, so repeated registration does not stack listeners, and unRegisterPhoneState detaches it
 * and clears the callback. The callback sits in a static field that the nested listener reads each
 * time the call state changes.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneState {
    private static String TAG = PhoneState.class.getSimpleName();

    private static PhoneState instance;
    private TelephonyManager mTelephonyManager;
    private PhoneStateListener phoneStateListener;
    private static IPhoneState phoneState;

    private PhoneState() {

    }

    public static PhoneState getInstance() {
        if (instance == null) {
            synchronized (PhoneState.class) {
                instance = new PhoneState();
            }
        }
        return instance;
    }

    public PhoneState registerPhoneState(Context mContext, IPhoneState phoneState) {
        try {
            // Writing through this sets the static field, so each new registration replaces the
            // callback that any listener instance will call.
            this.phoneState = phoneState;
            if (mTelephonyManager != null && phoneStateListener != null) {
                mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
            mTelephonyManager = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            phoneStateListener = new PhoneStateListener();

            mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        } catch (Exception e) {
        }
        return this;
    }

    public void unRegisterPhoneState() {
        try {
            if (mTelephonyManager != null && phoneStateListener != null) {
                mTelephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
                phoneStateListener = null;
                mTelephonyManager = null;
            }
            // The callback is cleared even when no listener was attached, so a state event
            // arriving afterwards finds null and is dropped.
            PhoneState.phoneState = null;
        } catch (Exception e) {
        }
    }

    /**
     * 电话监听状态
     */
    static class PhoneStateListener extends android.telephony.PhoneStateListener {

        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);
            // Only CALL_STATE_RINGING reaches the callback; idle and off-hook states are ignored.
            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING:
                    if (phoneState != null) {
                        phoneState.onPhoneComing();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    public interface IPhoneState {
        void onPhoneComing();

    }


}
