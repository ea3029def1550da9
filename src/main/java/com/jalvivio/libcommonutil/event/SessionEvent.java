package com.jalvivio.libcommonutil.event;

/**
 * Posted on EventBus when the open sessions change; subscribers reload them.
 */
public class SessionEvent {
}
