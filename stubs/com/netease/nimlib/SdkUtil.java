// Stand-in for the IM SDK's internal SdkUtil: the account logged in to the local IM service.
package com.netease.nimlib;

import com.netease.nimlib.local.Client;

public final class SdkUtil {
    private SdkUtil() {
    }

    public static String getCurrentAccount() {
        return Client.current().getAccount();
    }
}
