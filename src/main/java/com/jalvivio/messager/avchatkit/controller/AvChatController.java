package com.jalvivio.messager.avchatkit.controller;

import android.os.SystemClock;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * State of the running call that the call screens share: whether the peer's video is open, and
 * the chronometer base of the call (the moment the controller was made for it).
 */
public class AvChatController {

    public final AtomicBoolean remoteVideoOpen = new AtomicBoolean(false);

    private final long timeBase = SystemClock.elapsedRealtime();

    public long getTimeBase() {
        return timeBase;
    }
}
