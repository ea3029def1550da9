/*
 * Receives an item and its position when a registered view is clicked.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview;

import android.support.annotation.NonNull;

public abstract class ItemClickCallback<R> {

    public abstract void onClick(@NonNull R item, int position);
}
