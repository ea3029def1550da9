/*
 * Wraps a screen-bright wake lock created on the application context. A held flag makes repeated
 * acquire or release calls no-ops. acquire uses a timeout, and ON_AFTER_RELEASE keeps the screen
 * on briefly after release.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.PowerManager;

/**
 * 唤醒锁
 */
public class WakeLocker {

    /**
     * 在业务需要的地方初始化，然后根据需要加锁解锁。
     *
     * @param context 上下文
     * @return WakeLocker
     */
    public static WakeLocker create(Context context) {
        return new WakeLocker(context);
    }

    private Context context;
    private PowerManager.WakeLock wakeLock;
    /**
     * 15 hours: 60 * 60 * 1000 * 15 = 54,000,000 ms; the long cast on the first factor keeps the
     * product in long arithmetic.
     */
    private long timeoutMillis = (long) 60 * 60 * 1000 * 15;
    private boolean held = false;

    private WakeLocker(Context context) {
        this.context = context.getApplicationContext();
        PowerManager pm = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "WakeLocker");
    }

    @SuppressLint("Wakelock")
    public void acquire() {
        if (!held) {
            // The lock is acquired with the 15-hour timeout, and held is set only after acquire
            // returns.
            wakeLock.acquire(timeoutMillis);
            held = true;
        }
    }

    public void release() {
        if (held) {
            wakeLock.release();
            held = false;
        }
    }


}
