/*
 * Exposes the application id as a constant for code outside the build config.
 */
package com.draberen.flashim;

import com.jalvivio.libcommonutil.KeepClass;

public class BuildConfigHelper implements KeepClass {
    public static final String APPLICATION_ID = "com.jalvivio.messenger";
}
