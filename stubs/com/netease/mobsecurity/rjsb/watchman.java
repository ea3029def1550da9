// Stand-in for the Yidun (NetEase) anti-abuse SDK: no risk service, so no token is issued (empty).
package com.netease.mobsecurity.rjsb;

import android.content.Context;

public class watchman {

    private watchman() {
    }

    public static void init(Context context, String productNumber) {
    }

    public static String getToken(String businessId) {
        return "";
    }
}
