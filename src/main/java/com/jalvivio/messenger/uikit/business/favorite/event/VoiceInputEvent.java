package com.jalvivio.messenger.uikit.business.favorite.event;

/**
 * Posted when voice input starts from a recent-session reply. Carries no data.
 */
public class VoiceInputEvent {
}
