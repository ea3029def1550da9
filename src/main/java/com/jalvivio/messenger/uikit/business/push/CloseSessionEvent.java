package com.jalvivio.messenger.uikit.business.push;

/**
 * Posted on the default EventBus to close the open chat screen. Carries no data.
 */
public class CloseSessionEvent {
}
