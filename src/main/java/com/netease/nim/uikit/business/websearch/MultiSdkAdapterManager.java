/*
 * Chooses an IMultiSdkAdapter implementation based on the running Android API level, behind a
 * lazily created process-wide instance. getInstance uses double-checked locking: the unlocked read
 * skips the lock once the instance exists, and the second read inside the lock stops two threads
 * from both creating one.
 */
package com.netease.nim.uikit.business.websearch;

import android.content.Context;
import android.os.Build;

import com.netease.nim.uikit.business.websearch.sdkadapter.IMultiSdkAdapter;
import com.netease.nim.uikit.business.websearch.sdkadapter.KitkatSdkAdapter;
import com.netease.nim.uikit.business.websearch.sdkadapter.LollipopSdkAdapter;
import com.netease.nim.uikit.business.websearch.sdkadapter.MarshmallowSdkAdapter;
import com.netease.nim.uikit.business.websearch.sdkadapter.OSdkAdapter;

public class MultiSdkAdapterManager {
    private static MultiSdkAdapterManager ourInstance;

    IMultiSdkAdapter multiSdkAdapter;

    private MultiSdkAdapterManager(Context context) {
    }

    public static MultiSdkAdapterManager getInstance(Context context) {
        MultiSdkAdapterManager inst = ourInstance;
        if (inst == null) {
            synchronized (MultiSdkAdapterManager.class) {
                inst = ourInstance;
                if (inst == null) {
                    inst = new MultiSdkAdapterManager(context);
                    ourInstance = inst;
                }
            }
        }
        return ourInstance;
    }

    public IMultiSdkAdapter getSdkAdapter() {
        // Levels are checked from newest to oldest, so the first match is the highest level the
        // device meets; anything below KitKat also gets the KitKat adapter. A new adapter is built
        // on every call and also kept in multiSdkAdapter.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            multiSdkAdapter = new OSdkAdapter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            multiSdkAdapter = new MarshmallowSdkAdapter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            multiSdkAdapter = new LollipopSdkAdapter();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            multiSdkAdapter = new KitkatSdkAdapter();
        } else {
            multiSdkAdapter = new KitkatSdkAdapter();
        }

        return multiSdkAdapter;
    }
}
