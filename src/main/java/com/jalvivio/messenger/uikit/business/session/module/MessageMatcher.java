package com.jalvivio.messenger.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageMatcher {
    /**
     * Returns true when the message meets this matcher's condition.
     */
    boolean matches(IMMessage message);
}
