// Part of the local IM service standing in for the IM SDK: vendor push settings (push is an outside service: nothing is pushed).
package com.netease.nimlib.local;

import android.content.Intent;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.mixpush.MixPushService;

final class PushImpl implements MixPushService {
    private boolean noDisturbSet;

    /** Nothing is pushed either way. */
    @Override
    public InvocationFuture<Void> enable(boolean enable) {
        return Done.ok(null);
    }

    /** No vendor push reaches this stand-in, so no intent comes from one. */
    @Override
    public boolean isFCMIntent(Intent intent) {
        return false;
    }

    @Override
    public String parseFCMPayload(Intent intent) {
        return null;
    }

    @Override
    public boolean isPushNoDisturbConfigExist() {
        return noDisturbSet;
    }

    @Override
    public InvocationFuture<Void> setPushNoDisturbConfig(boolean enable, String startTime, String stopTime) {
        noDisturbSet = true;
        return Done.ok(null);
    }
}
