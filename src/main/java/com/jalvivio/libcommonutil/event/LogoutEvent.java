package com.jalvivio.libcommonutil.event;

/**
 * Posted on EventBus; subscribers react to the event itself, it carries nothing.
 */
public class LogoutEvent {
}
