/*
 * Vibrates the device once for the given number of milliseconds, using the Vibrator service of the
 * shared UIKitImpl context, and does nothing when that service is unavailable.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.Context;
import android.os.Vibrator;

import com.jalvivio.messenger.uikit.impl.UIKitImpl;

public class VibrateUtil {
    public static void vibrate(long millSec) {
        Vibrator vibrator = (Vibrator)UIKitImpl.getContext().getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(millSec);
        }
    }

}
