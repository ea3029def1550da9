// Stand-in for the IM SDK's MixPushService: vendor push switches and quiet hours (push itself is an outside service).
package com.netease.nimlib.sdk.mixpush;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;

public interface MixPushService {
    InvocationFuture<Void> enable(boolean enable);

    boolean isFCMIntent(Intent intent);

    String parseFCMPayload(Intent intent);

    boolean isPushNoDisturbConfigExist();

    InvocationFuture<Void> setPushNoDisturbConfig(boolean enable, String startTime, String stopTime);
}
