package com.jalvivio.messenger.uikit.business.session.model;

/**
 * EventBus event: the conversation list is to refresh; after a quick reply it names the session
 * and the message replied to.
 */
public class SessionEvent {
    public final int type;
    public final String sessionId;
    public final String messageUuid;

    public SessionEvent() {
        this(0, null, null);
    }

    public SessionEvent(int type, String sessionId, String messageUuid) {
        this.type = type;
        this.sessionId = sessionId;
        this.messageUuid = messageUuid;
    }
}
