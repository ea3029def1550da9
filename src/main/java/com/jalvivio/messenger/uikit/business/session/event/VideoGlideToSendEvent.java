package com.jalvivio.messenger.uikit.business.session.event;

/**
 * EventBus event: the finger slid onto send while recording a short video.
 */
public class VideoGlideToSendEvent extends RecordReleaseEvent {
}
