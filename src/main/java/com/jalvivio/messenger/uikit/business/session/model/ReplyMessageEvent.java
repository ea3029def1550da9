package com.jalvivio.messenger.uikit.business.session.model;

/**
 * EventBus event posted when a reply was sent from an input panel: the replied message, named by
 * its session (first) and its uuid (second).
 */
public class ReplyMessageEvent {
    public final int type;
    public final String sessionId;
    public final String messageUuid;

    public ReplyMessageEvent(int type, String sessionId, String messageUuid) {
        this.type = type;
        this.sessionId = sessionId;
        this.messageUuid = messageUuid;
    }
}
