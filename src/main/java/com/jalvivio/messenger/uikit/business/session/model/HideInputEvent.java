package com.jalvivio.messenger.uikit.business.session.model;

/**
 * EventBus event: the open chat screen hides its input panel and keyboard.
 */
public class HideInputEvent {
}
