package com.jalvivio.messenger.uikit.business.contact.model.event;

/**
 * Posted on the event bus about a contact: type 2 asks an open chat to switch to the session
 * with account (peer is the session it switches from).
 */
public class ContactEvent {
    public static final int TYPE_SESSION_CHANGE = 2;

    public final int type;
    public final String account;
    public final String peer;

    public ContactEvent(int type, String account, String peer) {
        this.type = type;
        this.account = account;
        this.peer = peer;
    }
}
