/*
 * Contract for pulling display text and a parameter map from an IM message.
 */
package com.jalvivio.messenger.uikit.listener;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Map;

public interface MessageExtractor {
    String extractText(IMMessage m);
    Map<String, Object> extractParams(IMMessage m);
}
