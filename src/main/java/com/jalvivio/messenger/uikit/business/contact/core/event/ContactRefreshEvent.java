package com.jalvivio.messenger.uikit.business.contact.core.event;

/**
 * Posted on the event bus when the contact list should load again.
 */
public class ContactRefreshEvent {
}
