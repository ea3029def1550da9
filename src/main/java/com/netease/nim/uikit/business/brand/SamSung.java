/*
 * Samsung window-type policy. API 26 and above uses TYPE_APPLICATION_OVERLAY, API 19 to 25 uses
 * TYPE_TOAST, and older releases use TYPE_PHONE.
 */
package com.netease.nim.uikit.business.brand;

import android.os.Build;
import android.view.WindowManager;

public class SamSung extends DefaultBrandImpl {
    /**
     * A singleton field of its own, separate from the parent's field, although getInstance locks
     * on the same DefaultBrandImpl class object.
     */
    private static volatile DefaultBrandImpl mInstance;

    private SamSung(){

    }
    public static DefaultBrandImpl getInstance(){
        if (mInstance == null) {
            synchronized (DefaultBrandImpl.class) {
                if (mInstance == null) {
                    mInstance=new SamSung();
                }
            }
        }
        return mInstance;
    }

    @Override
    public int getImRapidWindowFlag() {
        int flag;
        // For example, API 23 passes the KITKAT check but not the O check, so it gets TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= PLATFORM_O){
                flag = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }else {
                flag = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            flag = WindowManager.LayoutParams.TYPE_PHONE;
        }
        return flag;
    }
}
