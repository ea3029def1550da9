package com.draberen.trackerlib;

import android.content.Context;

import com.jalvivio.libcommonutil.AppContextHolder;

/**
 * The tracker library's hold on the app: the context its events read device and app facts from
 * (the app's global context).
 */
public final class TrackerContext {

    private static final TrackerContext INSTANCE = new TrackerContext();

    private TrackerContext() {
    }

    public static TrackerContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppContextHolder.getAPPContext();
    }
}
