/*
 * Reads a remote boolean flag, defaulting to true, in the main app process, and reports the
 * feature as off in any other process.
 */
package com.jalvivio.messenger.uikit.common.util;

import cn.testin.analysis.TestinApi;

import com.jalvivio.messenger.MessengerApp;

/**
 * Feature toggles
 */
public class FeatureFlags {

    public static boolean isAlipayCoinsEnabled() {
        if (MessengerApp.isMainApp) {
            return TestinApi.getBooleanFlag("alipay_coins", true);
        }
        return false;
    }
}
