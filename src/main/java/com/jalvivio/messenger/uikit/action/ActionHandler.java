package com.jalvivio.messenger.uikit.action;

import android.content.Context;

/**
 * Callbacks for a selection being made or cancelled, keyed by id and clazz.
 */
public interface ActionHandler {
    void onSelected(Context c, String id, String clazz);

    void onCancelled(Context c, String id, String clazz);
}
