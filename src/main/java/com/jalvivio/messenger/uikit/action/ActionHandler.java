/*
 * Receives selection and cancellation callbacks for an item identified by id and class.
 */
package com.jalvivio.messenger.uikit.action;

import android.content.Context;

public interface ActionHandler {
    void onSelected(Context context, String id, String clazz);

    void onCancelled(Context context, String id, String clazz);
}
