package com.jalvivio.libcommonutil.event;

/**
 * Posted on the event bus when the open screens are to close.
 */
public class KOEvent {
}
