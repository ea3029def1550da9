package com.jalvivio.messenger.uikit.business.shortvideo.event;

/**
 * Posted when the short-video recorder's camera preview is ready. Carries no data.
 */
public class ShortVideoReadyEvent {
}
