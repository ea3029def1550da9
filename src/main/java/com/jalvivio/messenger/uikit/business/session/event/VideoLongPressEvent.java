package com.jalvivio.messenger.uikit.business.session.event;

/**
 * EventBus event: the short video button was long-pressed to start recording.
 */
public class VideoLongPressEvent extends RecordStartEvent {
}
