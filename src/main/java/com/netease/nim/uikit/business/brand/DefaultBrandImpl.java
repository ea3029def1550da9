/*
 * Default window-type policy, kept as a lazily created singleton. API 26 and above gets
 * TYPE_APPLICATION_OVERLAY; older releases get TYPE_SYSTEM_ALERT.
 */
package com.netease.nim.uikit.business.brand;

import android.os.Build;
import android.view.WindowManager;

public class DefaultBrandImpl implements BrandImpl {
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile DefaultBrandImpl mInstance;
    /**
     * Protected so that SamSung can extend this class.
     */
    protected DefaultBrandImpl(){

    }
    public static DefaultBrandImpl getInstance(){
        if (mInstance == null) {
            synchronized (DefaultBrandImpl.class) {
                if (mInstance == null) {
                    mInstance=new DefaultBrandImpl();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getImRapidWindowFlag() {
        int flag;
        if (Build.VERSION.SDK_INT >= PLATFORM_O) {
            flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            flag = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        return flag;
    }
}
