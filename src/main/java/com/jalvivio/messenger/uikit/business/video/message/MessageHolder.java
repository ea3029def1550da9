/*
 * Wraps a single IM message in a public field that can be reassigned.
 */
package com.jalvivio.messenger.uikit.business.video.message;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public class MessageHolder {
    public IMMessage message;

    public MessageHolder(IMMessage message) {
        this.message = message;
    }
}
