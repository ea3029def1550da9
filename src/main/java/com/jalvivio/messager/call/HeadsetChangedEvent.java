package com.jalvivio.messager.call;

/**
 * A wired or Bluetooth headset was plugged in or out (posted by GlobalEventReceiver).
 */
public class HeadsetChangedEvent {
}
