package com.jalvivio.messenger.uikit.business.session.event;

/**
 * EventBus event: the record button was released.
 */
public class RecordReleaseEvent {
}
