package com.jalvivio.messenger.uikit.business.session.model;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

/**
 * EventBus event: a message was sent to this session from an input panel.
 */
public class SessionTarget {
    public final String sessionId;
    public final SessionTypeEnum sessionType;

    public SessionTarget(String sessionId, SessionTypeEnum sessionType) {
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }
}
