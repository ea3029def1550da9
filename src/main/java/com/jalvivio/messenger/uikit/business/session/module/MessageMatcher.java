package com.jalvivio.messenger.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageMatcher {
    /**
     * Returns true for a message that is to be left out (of forwarding, or of revoking).
     */
    boolean shouldIgnore(IMMessage message);
}
