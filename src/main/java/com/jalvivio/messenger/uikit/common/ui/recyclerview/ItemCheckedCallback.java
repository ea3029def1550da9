/*
 * Receives an item, its position and its new checked state when a registered button toggles.
 */
package com.jalvivio.messenger.uikit.common.ui.recyclerview;

import android.support.annotation.NonNull;

public abstract class ItemCheckedCallback<R> {

    public abstract void onChecked(@NonNull R item, int position, boolean isChecked);
}
