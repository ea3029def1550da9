package com.jalvivio.messenger.uikit.business.session.event;

/**
 * EventBus event: the red packet count badge is to show.
 */
public class ShowRedCountEvent {
}
