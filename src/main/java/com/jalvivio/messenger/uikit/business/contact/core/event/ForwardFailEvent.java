package com.jalvivio.messenger.uikit.business.contact.core.event;

/**
 * Posted on the event bus when forwarding a message failed: the kind of failure, and the session
 * and message it concerns.
 */
public class ForwardFailEvent {
    public final int type;
    public String sessionId;
    public String uuid;

    public ForwardFailEvent(int type) {
        this.type = type;
    }
}
