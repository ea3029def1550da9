package com.jalvivio.messenger.uikit.business.session.event;

/**
 * EventBus event: the record page is to stop recording.
 */
public class RecordStopEvent {
}
