package com.jalvivio.messenger.uikit.business.session.event;

/**
 * EventBus event: a short video recording started from the chat was cancelled.
 */
public class VideoRecordCancelEvent extends RecordStopEvent {
}
