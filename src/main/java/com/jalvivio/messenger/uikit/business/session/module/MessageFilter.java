package com.jalvivio.messenger.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface MessageFilter {
    /**
     * Returns true for a message that should be kept.
     */
    boolean accept(IMMessage message);
}
