// Stand-in for the IM SDK's NIMSDK: shortcuts to the services of NIMClient.
package com.netease.nimlib.sdk;

import com.netease.nimlib.sdk.mixpush.MixPushService;

public final class NIMSDK {
    private NIMSDK() {
    }

    public static MixPushService getMixPushService() {
        return NIMClient.getService(MixPushService.class);
    }
}
