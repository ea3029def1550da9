/*
 * Vibrates the device for a given time through the system Vibrator obtained from the application
 * context. It uses the VibrationEffect API on Android O and later and the older duration call
 * below that.
 */
package com.jalvivio.libcommonutil.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;

import com.jalvivio.libcommonutil.AppContextHolder;

public class VibrateUtils {

    /**
     * Vibrate the device
     *
     * @param milliseconds duration of vibration
     */
    public static void vibrate(long milliseconds) {
        final Vibrator vibrator = (Vibrator) AppContextHolder.getAPPContext().getSystemService(Context.VIBRATOR_SERVICE);

        if (vibrator != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                vibrateOreo(vibrator, milliseconds);
            } else {
                vibrator.vibrate(milliseconds);
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.O)
    private static void vibrateOreo(Vibrator vibrator, long milliseconds) {
        // Looks up VibrationEffect.get(10) through ReflectUtil; only when that yields null is a
        // one-shot of the requested length at default amplitude used, so otherwise milliseconds
        // has no effect.
        VibrationEffect effect = (VibrationEffect) ReflectUtil.invokeStaticMethodByName(
                "android.os.VibrationEffect", "get", new Class[] { int.class },
                new Object[] { 10 });
        if (effect == null) {
            effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE);
        }
        vibrator.vibrate(effect);
    }
}
