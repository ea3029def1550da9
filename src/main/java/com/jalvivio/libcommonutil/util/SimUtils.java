/*
 * Reports whether a SIM card is usable by reading the SIM state from the system TelephonyManager
 * through the application context, and logs the outcome.
 */
package com.jalvivio.libcommonutil.util;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.logger.Logger;

/**
 * 
 * 类描述： sim卡相关
 */
public class SimUtils {
    
    private static Context getApplicationContext() {
        return AppContextHolder.getAPPContext();
    }
    
    /** 
     * @return true,存在SIM卡；否則false;
     */ 
    public static boolean hasSimCard() { 
    	TelephonyManager tm = (TelephonyManager)getApplicationContext()
                .getSystemService(Context.TELEPHONY_SERVICE);
        // Not ready, absent and unknown count as no card; every other state, including locked
        // ones, returns true.
        switch (tm.getSimState()) {
            case TelephonyManager.SIM_STATE_NOT_READY:
            case TelephonyManager.SIM_STATE_ABSENT:
            case TelephonyManager.SIM_STATE_UNKNOWN: {
                Logger.logError("无SIM卡");
                return false;
            }
        }
        Logger.logError("有SIM卡");
        return true; 
    } 

}
